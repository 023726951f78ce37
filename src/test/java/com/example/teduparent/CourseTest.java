/*
 * Robolectric tests, in a landscape configuration, of the Course tab's web timetable and four
 * class screens. Before each test the user signs in, TIMManager and TRTCCloud are reset, and a
 * listener copies received group texts into group. Helpers open a screen with a classHourId and an
 * optional parent extra, act as the teacher by sending group texts as TEACHER or entering the TRTC
 * room, and read private fields by reflection. Tests then assert on views, dialogs, toasts, group
 * members and the registered message listeners.
 */
package com.example.teduparent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.teduparent.Dialog.WaitDialog;
import com.example.teduparent.Dialog.XiakeDialog;
import com.example.teduparent.Ui.Course.CourseFragment;
import com.example.teduparent.Ui.Course.CourseMonitorActivity;
import com.example.teduparent.Ui.Course.CoursingActivity;
import com.example.teduparent.Ui.Course.CoursingOpenActivity;
import com.example.teduparent.Ui.Course.CoursingProxyActivity;
import com.example.teduparent.Ui.Home.VideoActivity;
import com.example.teduparent.Ui.MainActivity;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Course tab and the live classes (landscape screens), the teacher played through the IM and TRTC stand-ins. */
@Config(qualifiers = "w780dp-h360dp-land")
public class CourseTest extends JobTest {
    /**
     * The sender id the screens are expected to obey; tests that send the same command as stu_1003
     * check that it is ignored.
     */
    private static final String TEACHER = "t_9001";
    /** The texts of the class group, as every member receives them. */
    private final List<String> group = new ArrayList<>();

    @Before
    public void standIns() {
        signIn();
        TIMManager.reset();
        TRTCCloud.reset();
        // the phone's player ignores a call in the wrong state (the trophy sound has no file)
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Added right after TIMManager.reset, which is why listeners() expects this listener at
        // index 0 and the open screen's listener at index 1.
        TIMManager.getInstance().addMessageListener(msgs -> {
            // Only the first element of the first message in each batch is kept, and it must be a
            // TIMTextElem or the cast throws.
            group.add(((TIMTextElem) msgs.get(0).getElement(0)).getText());
            return false;
        });
    }

    // ------------------------------------------------------------------ helpers

    private static <T extends Activity> ActivityController<T> open(Class<T> cls, String id, String parent) {
        // The parent extra is added only when one is given, so a screen opened with null sees no
        // parent at all; setup() takes the activity through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("classHourId", id);
        if (parent != null) intent.putExtra("parent", parent);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static ActivityController<MainActivity> courseTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Tapping the tab button builds the fragment, and waitFor holds until its WebView is
        // inside fl_web.
        main.get().findViewById(R.id.rb_course).performClick();
        waitFor(() -> web(main.get()) != null);
        // Clearing the started activities means follow() later sees only screens started by link
        // taps.
        shadowOf(main.get()).clearNextStartedActivities();
        return main;
    }

    private static WebView web(Activity main) {
        ViewGroup fl = main.findViewById(R.id.fl_web);
        // Returns null both before fl_web exists and while it is empty, so callers can wait on it;
        // the first child is taken to be the WebView.
        return fl == null || fl.getChildCount() == 0 ? null : (WebView) fl.getChildAt(0);
    }

    private static CourseFragment tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseFragment) return (CourseFragment) f;
        }
        throw new AssertionError("no course tab");
    }

    /** The page taps a link: what the WebViewClient does with it, and the screen it starts (or null). */
    private static Intent follow(Activity main, String url) {
        WebView web = web(main);
        // Every URL passed here must be claimed by the client. getNextStartedActivity then gives
        // the started Intent, or null when the link was handled in place, as with type=5 or the
        // feedback page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        return shadowOf(main).getNextStartedActivity();
    }

    private static List<String> links(String page) throws Exception {
        try (InputStream in = new URL(page).openStream()) {
            Matcher m = Pattern.compile("href=\"(rms://[^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<String> links = new ArrayList<>();
            while (m.find()) links.add(m.group(1));
            return links;
        }
    }

    private static void teacherSays(String room, String text) {
        TIMManager.getInstance().sendGroupTextAs(TEACHER, room, text);
        idle(10);
    }

    private static List<String> members(String room) {
        List<String> users = new ArrayList<>();
        // Only onSuccess adds users, so a failed lookup also yields an empty list; the list is
        // returned after idle(10) with whatever had been added by then.
        TIMGroupManager.getInstance().getGroupMembers(room, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> list) {
                for (TIMGroupMemberInfo m : list) users.add(m.getUser());
            }
        });
        idle(10);
        return users;
    }

    private static void say(Activity a, String text) {
        // Types the text and taps send; sending an empty string is how the open-class test reaches
        // the empty-message toast.
        type(a, R.id.et_massege, text);
        a.findViewById(R.id.rl_send).performClick();
        idle(10);
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, so a field declared in a
            // superclass is not found and the test fails with an AssertionError.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The IM stand-in's message listeners: the run's own (group) first. */
    @SuppressWarnings("unchecked")
    private static List<TIMMessageListener> listeners() {
        // Reads the private messageListeners list. Its size shows whether a screen removed its
        // listener on leaving: 2 while one is open and 1 after.
        return (List<TIMMessageListener>) field(TIMManager.getInstance(), "messageListeners");
    }

    /** A message from the teacher, as the IM SDK hands it over (several may come in one batch). */
    private static TIMMessage msg(String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        // The sender is written by reflection so these messages count as the teacher's, which the
        // teacher-only commands require.
        ReflectionHelpers.setField(msg, "sender", TEACHER);
        return msg;
    }

    private static boolean boardUp(Activity a) {
        // Exactly one child, the board's render view; resumeAndBack relies on the count staying at
        // 1 after a resume replaces the board.
        return ((ViewGroup) a.findViewById(R.id.board_view_container)).getChildCount() == 1;
    }

    // ------------------------------------------------------------------ the Course tab

    @Test
    public void courseTabLoadsTheTimetableAndReloadsItAfterAClass() throws Exception {
        // The loaded URL must end with the timetable path and the signed-in token, and the page's
        // second rms link must start CoursingOpenActivity for class hour 304 with parent "0".
        ActivityController<MainActivity> main = courseTab();
        WebView web = web(main.get());
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.endsWith("page/timetable?sdk_token=seed-token-1001"));
        List<String> links = links(page);
        assertEquals(3, links.size());
        Intent intent = follow(main.get(), links.get(1));
        assertEquals(CoursingOpenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("304", intent.getStringExtra("classHourId"));
        assertEquals("0", intent.getStringExtra("parent"));

        // main is paused before the class screen opens and resumed after it closes; assertNotSame
        // then requires the tab to have put a new WebView in fl_web.
        main.pause();
        CoursingOpenActivity cls = Robolectric.buildActivity(CoursingOpenActivity.class, intent).setup().get();
        cls.findViewById(R.id.iv_back2).performClick();
        assertTrue(cls.isFinishing());
        main.resume();
        assertNotSame(web, web(main.get()));
    }

    @Test
    public void timetableLinksOpenTheScreenOfTheirTypeAndThePageSetsTheTitle() throws Exception {
        MainActivity main = courseTab().get();
        // Each row holds the link type, the screen it must start and the parent extra it must
        // carry (null for none). For example, type 4-3 starts CoursingOpenActivity with "1" and
        // type 3 starts it with "0". The type is used as the assert message, so a failing row
        // names itself.
        String[][] routes = {{"1", CoursingActivity.class.getName(), null}, {"2", CoursingActivity.class.getName(), null},
                {"4-1", CourseMonitorActivity.class.getName(), null}, {"4-2", CourseMonitorActivity.class.getName(), null},
                {"4-3", CoursingOpenActivity.class.getName(), "1"}, {"3", CoursingOpenActivity.class.getName(), "0"},
                {"6", CoursingProxyActivity.class.getName(), "0"}, {"4-6", CoursingProxyActivity.class.getName(), "1"}};
        for (String[] r : routes) {
            Intent intent = follow(main, "rms://openClass?class_hour_id=303&type=" + r[0]);
            assertEquals(r[0], r[1], intent.getComponent().getClassName());
            assertEquals("303", intent.getStringExtra("classHourId"));
            assertEquals(r[0], r[2], intent.getStringExtra("parent"));
        }
        for (String kind : new String[]{"ready", "playback"}) {
            // The whole value after ready= or playback= becomes VideoUrl, including its own ?t=1
            // query.
            Intent intent = follow(main, "rms://openClass?" + kind + "=http://127.0.0.1/media/ready11.mp4?t=1");
            assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("http://127.0.0.1/media/ready11.mp4?t=1", intent.getStringExtra("VideoUrl"));
        }
        // Type 5 starts nothing; an http link to the feedback page starts nothing either but is
        // loaded into the same WebView.
        assertNull(follow(main, "rms://openClass?class_hour_id=303&type=5"));
        String feedback = server.baseUrl() + "page/feedback";
        assertNull(follow(main, feedback));
        assertEquals(feedback, shadowOf(web(main)).getLastLoadedUrl());

        CourseFragment tab = tab(main);
        // An empty title with "0" hides the second title bar.
        tab.SetTitle("", "0");
        assertEquals(View.GONE, shown(main, R.id.ll_title_bar2));
        // The bridge call runs on a plain thread, as the page makes it; get() rethrows anything it
        // threw, and the visibility change is waited for rather than asserted at once.
        FutureTask<?> bridge = new FutureTask<>(() -> tab.SetTitle("我的课表", "1"), null);   // the page calls on its own thread
        new Thread(bridge).start();
        bridge.get();
        waitFor(() -> shown(main, R.id.ll_title_bar2) == View.VISIBLE);
        assertEquals("我的课表", text(main, R.id.tv_title2));
    }

    // ------------------------------------------------------------------ oral evaluation

    @Test
    public void oralEvaluationStartsStopsAndHandsTheResultToThePage() {
        // Recording and then stopping, with no scored result, must hand the page a score of 0.0
        // and an empty audio URL through mobilSystem.
        MainActivity main = courseTab().get();
        CourseFragment tab = tab(main);
        tab.selfTestingRecord("How are you?");
        idle(10);
        tab.selfTestingStopRecord();
        waitFor(() -> shadowOf(web(main)).getLastLoadedUrl().equals("javascript:mobilSystem(0.0,'')"));

        // a scored answer (the stand-in scores nothing) and its recording, played twice
        TAIOralEvaluationRet ret = new TAIOralEvaluationRet();
        ret.suggestedScore = 85;
        ret.pronAudioUrl = server.baseUrl() + "media/rec.mp3";
        ((TAIOralEvaluationListener) field(field(tab, "oral"), "listener")).onEvaluationData(null, ret, new TAIError());
        // The result went straight to the listener held in the private oral field; the page must
        // then get 85.0 and the recording's URL.
        waitFor(() -> shadowOf(web(main)).getLastLoadedUrl().equals("javascript:mobilSystem(85.0,'" + ret.pronAudioUrl + "')"));
        // Registering the recording's URL with a 1000 ms duration and no preparation delay lets
        // ShadowMediaPlayer prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ret.pronAudioUrl), new ShadowMediaPlayer.MediaInfo(1000, 0));
        tab.selfTestingPlay();
        // The player from selfTestingPlay is kept; starting background music next must release it,
        // which ShadowMediaPlayer reports as END.
        MediaPlayer first = (MediaPlayer) field(tab, "mPlayer");
        tab.playBgMusic(ret.pronAudioUrl);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    // ------------------------------------------------------------------ the student's own class

    @Test
    public void studentClassJoinsDrawsChatsAndLeaves() {
        // Class hour 303 with no parent is the student's own class. Once the board is up, the
        // student must be a member of 30303, both student slots must carry names, the chat and
        // colour bars must show, and Hawk's resh flag must be true.
        CoursingActivity cls = open(CoursingActivity.class, "303", null).get();
        waitFor(() -> boardUp(cls));
        assertTrue(members("30303").contains("stu_1001"));
        assertEquals(View.VISIBLE, shown(cls, R.id.cv01));
        assertEquals("Tom", text(cls, R.id.tv_stud01));
        assertEquals("Lily", text(cls, R.id.tv_stud02));
        assertEquals(View.VISIBLE, shown(cls, R.id.ll_send));
        assertEquals(View.VISIBLE, shown(cls, R.id.ll_color2));
        assertTrue(Hawk.get("resh"));

        // The teacher entering TRTC is what shows tv_teacher with the teacher's name.
        TRTCCloud.remoteUserEnter(TEACHER, true, true);
        idle(10);
        assertEquals(View.VISIBLE, shown(cls, R.id.tv_teacher));
        assertEquals("Anna", text(cls, R.id.tv_teacher));

        // The blue swatch must set the board controller's brush colour and mark itself as
        // selected.
        cls.findViewById(R.id.iv_blue).performClick();
        assertEquals(0xFF1E88E5, ((TEduBoardController) field(cls, "mBoard")).getBrushColor());
        assertTrue(cls.findViewById(R.id.iv_blue).isSelected());

        say(cls, "Hello");
        teacherSays("30303", "Good morning");
        // The input is cleared after sending, and the list must show both texts and the teacher's
        // name.
        assertEquals("", text(cls, R.id.et_massege));
        waitFor(() -> shows(cls.findViewById(R.id.rv), "Good morning") && shows(cls.findViewById(R.id.rv), "Hello"));
        assertTrue(shows(cls.findViewById(R.id.rv), "Anna"));

        // Back finishes the screen and takes the student out of the group.
        cls.findViewById(R.id.iv_back2).performClick();
        assertTrue(cls.isFinishing());
        assertFalse(members("30303").contains("stu_1001"));
    }

    // ------------------------------------------------------------------ watching a class

    @Test
    public void parentWatchesTheClassOnceTheTeacherStarts() {
        try {
            // Class hour 305 has not started, so the monitor learns its RoomId but must not join,
            // and xk_1001 is not yet a member.
            CourseMonitorActivity mon = open(CourseMonitorActivity.class, "305", null).get();
            waitFor(() -> field(mon, "RoomId") != null);
            assertFalse(members("30305").contains("xk_1001"));
            // After the server marks the class as started and idle(5000) has run, the monitor must
            // raise the board, show a count of 3, keep a WaitDialog showing and have sent
            // code:10012, with the slot 02 controls visible and ll_jiangbei01 gone.
            server.setClassStart("305", 1);
            idle(5000);
            waitFor(() -> boardUp(mon) && "3".equals(text(mon, R.id.tv_num02)));
            assertTrue(ShadowDialog.getLatestDialog() instanceof WaitDialog && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(group.contains("code:10012"));
            assertEquals(View.VISIBLE, shown(mon, R.id.ll_jiangbei02));
            assertEquals(View.VISIBLE, shown(mon, R.id.iv_jinmai02));
            assertEquals(View.VISIBLE, shown(mon, R.id.iv_jinppt02));
            assertEquals(View.GONE, shown(mon, R.id.ll_jiangbei01));

            // A student entering TRTC fills the second slot, while the first stays INVISIBLE
            // rather than GONE.
            TRTCCloud.remoteUserEnter("stu_1003", true, true);
            idle(10);
            assertEquals("Lily", text(mon, R.id.tv_stud02));
            assertEquals(View.VISIBLE, shown(mon, R.id.cv02));
            assertEquals(View.INVISIBLE, shown(mon, R.id.cv01));
            TRTCCloud.remoteUserEnter(TEACHER, true, true);
            idle(10);
            assertEquals("Anna", text(mon, R.id.tv_teacher));
            assertEquals(View.VISIBLE, shown(mon, R.id.tv_teacher));
        } finally {
            // Resetting in finally keeps 305 unstarted for other tests, including the one that
            // expects the not-started toast there.
            server.setClassStart("305", 0);
        }
    }

    // ------------------------------------------------------------------ the open class and the large class

    @Test
    public void openClassShowsTheTeacherAndChatWithEmoji() {
        // Class hour 304 with parent "0" opens the open class as the student.
        CoursingOpenActivity cls = open(CoursingOpenActivity.class, "304", "0").get();
        waitFor(() -> boardUp(cls));
        TRTCCloud.remoteUserEnter(TEACHER, true, true);
        idle(10);
        assertEquals("Anna", text(cls, R.id.tv_teacher));
        assertEquals(View.VISIBLE, shown(cls, R.id.tv_teacher));

        say(cls, "Hi teacher");
        waitFor(() -> shows(cls.findViewById(R.id.rv), "Hi teacher"));
        assertTrue(shows(cls.findViewById(R.id.rv), "Tom"));
        // An empty message is refused with a toast instead of being sent.
        say(cls, "");
        assertEquals("不能发空消息", ShadowToast.getTextOfLatestToast());

        // The emoji panel holds 8 items; tapping index 2 closes it and sends face:2, the latest
        // text in group, and the chat's second row must show it as a picture.
        cls.findViewById(R.id.rl_bq).performClick();
        RecyclerView bq = cls.findViewById(R.id.rv_bq);
        assertEquals(View.VISIBLE, bq.getVisibility());
        waitFor(() -> bq.getChildCount() == 8);
        bq.getChildAt(2).performClick();
        idle(10);
        assertEquals(View.GONE, bq.getVisibility());
        assertEquals("face:2", group.get(group.size() - 1));
        RecyclerView chat = cls.findViewById(R.id.rv);
        waitFor(() -> chat.getChildCount() == 2);
        assertEquals(View.VISIBLE, chat.getChildAt(1).findViewById(R.id.iv_face).getVisibility());
        // A batch of two goes straight to the screen's listener at index 1; both must appear, so
        // each message in a batch is handled, not only the first.
        listeners().get(1).onNewMessages(Arrays.asList(msg("One"), msg("Two")));
        waitFor(() -> shows(chat, "One") && shows(chat, "Two"));
    }

    @Test
    public void largeClassRaisesHandLinksTheMicAndListsWhoIsOnline() {
        // Parent "0" on hour 303 opens the large class; its online line must go from 2 to 3 when
        // another member joins the group, and that student must appear in the avatar list.
        CoursingProxyActivity cls = open(CoursingProxyActivity.class, "303", "0").get();
        waitFor(() -> boardUp(cls) && text(cls, R.id.tv_online).contains("2人"));
        TIMManager.getInstance().joinGroupAs("stu_1003", "30303");
        idle(10);
        assertEquals("在线学生(3人)", text(cls, R.id.tv_online));
        waitFor(() -> shows(cls.findViewById(R.id.rv_avatar), "Lily"));
        TRTCCloud.remoteUserEnter(TEACHER, true, true);
        idle(10);
        assertEquals("Anna", text(cls, R.id.tv_teacher));

        // Raising the hand swaps iv_hr for iv_hrn and sends code:10015 with the student's id; the
        // teacher's 10016 for that id opens ll_lianmai with both names, and 10017 closes it and
        // adds a closing line to the chat.
        cls.findViewById(R.id.iv_hr).performClick();
        idle(10);
        assertEquals(View.GONE, shown(cls, R.id.iv_hr));
        assertEquals(View.VISIBLE, shown(cls, R.id.iv_hrn));
        assertTrue(group.contains("code:10015:stu_1001"));
        teacherSays("30303", "code:10016:stu_1001");
        assertEquals(View.VISIBLE, shown(cls, R.id.ll_lianmai));
        assertEquals("Tom", text(cls, R.id.tv_Sname));
        assertEquals("Anna", text(cls, R.id.tv_Tname));
        teacherSays("30303", "code:10017:stu_1001");
        assertEquals(View.GONE, shown(cls, R.id.ll_lianmai));
        waitFor(() -> shows(cls.findViewById(R.id.rv), "连麦结束"));

        // Another student's face:7 must show as a picture, not as text, and that student entering
        // TRTC with false as the first argument opens ll_lianmai with their name.
        TIMManager.getInstance().sendGroupTextAs("stu_1003", "30303", "face:7");
        idle(10);
        TRTCCloud.remoteUserEnter("stu_1003", false, true);
        idle(10);
        assertEquals(View.VISIBLE, shown(cls, R.id.ll_lianmai));
        assertEquals("Lily", text(cls, R.id.tv_Sname));
        waitFor(() -> shows(cls.findViewById(R.id.rv), "Anna正在与Lily连麦中"));
        assertFalse(shows(cls.findViewById(R.id.rv), "face:7"));   // the emoji line stays a picture
        assertTrue(find(cls.findViewById(R.id.rv), v -> v.getId() == R.id.iv_face && v.getVisibility() == View.VISIBLE) != null);
    }

    // ------------------------------------------------------------------ the teacher's text commands

    @Test
    public void classOverFromTheTeacherShowsTheDialogAndEndsTheClass() {
        endsOnClassOver(open(CoursingOpenActivity.class, "304", "0").get(), "30304");
        endsOnClassOver(open(CoursingActivity.class, "303", null).get(), "30303");
    }

    private void endsOnClassOver(Activity cls, String room) {
        waitFor(() -> boardUp(cls));
        // A student's exact code:10000 and the teacher's code:10000 with an extra part must not
        // bring up XiakeDialog; only the teacher's exact text does, and after idle(3000) the
        // screen must have finished and left the group.
        TIMManager.getInstance().sendGroupTextAs("stu_1003", room, "code:10000");
        teacherSays(room, "code:10000:later");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog instanceof XiakeDialog && dialog.isShowing());
        teacherSays(room, "code:10000");
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof XiakeDialog && dialog.isShowing());
        idle(3000);
        assertTrue(cls.isFinishing());
        assertFalse(members(room).contains("stu_1001"));
    }

    @Test
    public void monitorFollowsTheTeachersCommands() {
        // Hour 303 on the monitor starts at 2. The teacher's 10001 and 10002 for another student
        // move the count up and down by one, and a batch repeating 10001 adds 2, so both
        // duplicates count.
        CourseMonitorActivity mon = open(CourseMonitorActivity.class, "303", null).get();
        waitFor(() -> boardUp(mon) && "2".equals(text(mon, R.id.tv_num02)));
        teacherSays("30303", "code:10001:stu_1003");
        assertEquals("3", text(mon, R.id.tv_num02));
        teacherSays("30303", "code:10002:stu_1003");
        assertEquals("2", text(mon, R.id.tv_num02));
        listeners().get(1).onNewMessages(Arrays.asList(msg("code:10001:stu_1003"), msg("code:10001:stu_1003")));
        assertEquals("4", text(mon, R.id.tv_num02));
        // Each row holds a command sent for stu_1001, the slot 01 view it drives, and the
        // visibility that view must have afterwards; for example, 10006 shows iv_jinmai01 and
        // 10005 hides it. The command is used as the assert message.
        int[][] pairs = {{10006, R.id.iv_jinmai01, View.VISIBLE}, {10005, R.id.iv_jinmai01, View.GONE},
                {10008, R.id.video_stud01, View.GONE}, {10007, R.id.video_stud01, View.VISIBLE},
                {10009, R.id.iv_jinppt01, View.VISIBLE}, {10010, R.id.iv_jinppt01, View.GONE}};
        for (int[] p : pairs) {
            teacherSays("30303", "code:" + p[0] + ":stu_1001");
            assertEquals("code:" + p[0], p[2], shown(mon, p[1]));
        }
        ViewGroup board = mon.findViewById(R.id.rl_control);
        // The JSON after & contains colons of its own; 10031 must still add a second child to
        // rl_control naming the student, and 10032 must remove it.
        teacherSays("30303", "code:10031:stu_1003:&{\"width\":320,\"initWidth\":320,\"initHeight\":240,\"percentX\":10,\"percentY\":20}");
        assertEquals(2, board.getChildCount());
        assertTrue(shows(board, "Lily"));
        teacherSays("30303", "code:10032:stu_1003");
        assertEquals(1, board.getChildCount());
        // 10011 with a JSON list of two user ids must show both student slots.
        teacherSays("30303", "code:10011:heroes:1700000000000:[{\"tencent_user_id\":\"stu_1003\"},{\"tencent_user_id\":\"stu_1001\"}]");
        assertEquals(View.VISIBLE, shown(mon, R.id.cv01));
        assertEquals(View.VISIBLE, shown(mon, R.id.cv02));
        // After the class-over command the monitor finishes, and only the recorder is left in
        // listeners().
        teacherSays("30303", "code:10000");
        assertTrue(ShadowDialog.getLatestDialog() instanceof XiakeDialog);
        idle(3000);
        assertTrue(mon.isFinishing());
        assertEquals(1, listeners().size());
    }

    @Test
    public void classScreensKeepTheBoardAcrossAResumeAndLeaveOnTheSystemBack() {
        resumeAndBack(open(CoursingOpenActivity.class, "304", "0"), "30304");
        resumeAndBack(open(CoursingProxyActivity.class, "303", "0"), "30303");
    }

    private void resumeAndBack(ActivityController<? extends Activity> cls, String room) {
        Activity a = cls.get();
        waitFor(() -> boardUp(a));
        // The board from before the pause; a resume must replace it, which is checked by
        // reference.
        Object old = field(a, "mBoard");
        cls.pause().resume();
        waitFor(() -> field(a, "mBoard") != old);
        idle(10);
        ViewGroup board = a.findViewById(R.id.board_view_container);
        // The container still holds one view, and it is the new controller's render view, so the
        // old view was removed rather than kept beside it.
        assertEquals(1, board.getChildCount());
        assertSame(((TEduBoardController) field(a, "mBoard")).getBoardRenderView(), board.getChildAt(0));
        // Two listeners are registered while the screen is open; system back followed by destroy
        // must leave the group and remove the screen's listener.
        assertEquals(2, listeners().size());
        a.onBackPressed();
        cls.destroy();
        assertFalse(members(room).contains("stu_1001"));
        assertEquals(1, listeners().size());
    }

    @Test
    public void largeClassTakesHandCommandsOnlyFromTheTeacher() {
        CoursingProxyActivity large = open(CoursingProxyActivity.class, "303", "0").get();
        waitFor(() -> boardUp(large));
        // The hand command from a student changes nothing; from the teacher, true hides iv_hr and
        // false shows it.
        TIMManager.getInstance().sendGroupTextAs("stu_1003", "30303", "code:10014:stu_1001:true");
        idle(10);
        assertEquals(View.VISIBLE, shown(large, R.id.iv_hr));
        teacherSays("30303", "code:10014:stu_1001:true");
        assertEquals(View.GONE, shown(large, R.id.iv_hr));
        teacherSays("30303", "code:10014:stu_1001:false");
        assertEquals(View.VISIBLE, shown(large, R.id.iv_hr));
        // Messages in a batch apply in order, so false followed by true ends with iv_hr hidden.
        listeners().get(1).onNewMessages(Arrays.asList(msg("code:10014:stu_1001:false"), msg("code:10014:stu_1001:true")));
        assertEquals(View.GONE, shown(large, R.id.iv_hr));
        teacherSays("30303", "code:10000");
        assertTrue(ShadowDialog.getLatestDialog() instanceof XiakeDialog);
        // tv_leave in the class-over dialog finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_leave).performClick();
        assertTrue(large.isFinishing());
    }

    @Test
    public void classScreensRefuseWhatTheyCannotOpen() {
        // brought to the front from the recent apps: the new instance closes in onCreate, as the system destroys it
        for (Class<? extends Activity> cls : Arrays.asList(CourseMonitorActivity.class, CoursingOpenActivity.class, CoursingProxyActivity.class)) {
            Intent front = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("classHourId", "303");
            Robolectric.buildActivity(cls, front.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).create().destroy();
        }
        // An empty classHourId gives the incomplete-information toast; hour 301 gives the
        // not-enrolled toast, and nobody joins 30301.
        open(CoursingActivity.class, "", null);
        assertEquals("信息不完整，不能获取教室信息", ShadowToast.getTextOfLatestToast());
        open(CoursingActivity.class, "301", null);
        toast("您未报名该课程");
        assertTrue(members("30301").isEmpty());

        // On 305, which has not started, sending a message is refused with a toast.
        CoursingOpenActivity waiting = open(CoursingOpenActivity.class, "305", "0").get();
        waitFor(() -> field(waiting, "RoomId") != null);
        say(waiting, "hello");
        assertEquals("老师还未开课", ShadowToast.getTextOfLatestToast());

        // Parent "1" on the open class and the large class hides cv_send and joins the group as
        // xk_1001 instead of the student.
        CoursingOpenActivity parent = open(CoursingOpenActivity.class, "304", "1").get();
        waitFor(() -> boardUp(parent));
        assertEquals(View.GONE, shown(parent, R.id.cv_send));
        assertTrue(members("30304").contains("xk_1001"));
        CoursingProxyActivity parent2 = open(CoursingProxyActivity.class, "303", "1").get();
        waitFor(() -> boardUp(parent2));
        assertEquals(View.GONE, shown(parent2, R.id.cv_send));
        assertTrue(members("30303").contains("xk_1001"));
    }
}
