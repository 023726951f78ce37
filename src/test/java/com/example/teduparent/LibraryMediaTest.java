/*
 * Robolectric tests that sign in account 1001 and drive the library, book reading, music list and
 * player with its service and floating mini-player, textbook chapters, the teacher video feed with
 * WeChat sharing, and the in-app browser. JUnit runs the base class's @Before first, so each test
 * gets a freshly started server before signIn runs. Screens are mostly built from the intents that
 * earlier screens started, which next and start pop from the shadow queue in order. Music commands
 * are read back from the application's recorded broadcasts, and the mini-player is located among
 * all window roots. The service field links player(), which creates MusicService once, to the
 * @After that destroys it.
 */
package com.example.teduparent;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Music.MusicService;
import com.example.teduparent.Ui.Home.BookActivity;
import com.example.teduparent.Ui.Home.BookListActivity;
import com.example.teduparent.Ui.Home.BookListen2Activity;
import com.example.teduparent.Ui.Home.MusicActivity;
import com.example.teduparent.Ui.Home.MusicListActivity;
import com.example.teduparent.Ui.Home.StudyDataActivity;
import com.example.teduparent.Ui.Home.TextBookActivity;
import com.example.teduparent.Ui.Home.VideoActivity;
import com.example.teduparent.Ui.Home.WorksActivity;
import com.example.teduparent.Ui.MainActivity;
import com.example.teduparent.Ui.WebViewActivity;
import com.example.teduparent.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cn.jzvd.Jzvd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Library, music, textbook, video feed and browser, as account 1001 on a phone-sized screen. */
@Config(qualifiers = "w360dp-h780dp")
public class LibraryMediaTest extends JobTest {
    /**
     * Null until player() first builds the service; JUnit makes a new instance per test, so each
     * test starts with null here.
     */
    private ServiceController<MusicService> service;

    @Before
    public void signedIn() {
        signIn();
        // modeMusic is static and lives as long as the JVM, so a mode chosen in an earlier test
        // would otherwise carry into this one.
        MusicActivity.modeMusic = 0;
    }

    @After
    public void stopMusic() {
        // Tests that never open the player leave service null and have nothing to destroy.
        if (service != null) service.destroy();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Counts the adapter's items, including rows not laid out, unlike item(), which waits on
     * laid-out children.
     */
    private static int count(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount();
    }

    /**
     * Sends a down, up to five evenly spaced moves 16 ms apart, and an up at 100 ms. From 400 to
     * 50 the moves land at 330, 260, 190, 120 and 50. When fromY equals toY no moves are sent, so
     * the gesture is a tap at (x, fromY).
     */
    private static void drag(View view, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // The step is (toY - fromY) * k / 5, so the fifth move lands exactly on toY.
        for (int k = 1; fromY != toY && k <= 5; k++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * k, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * k / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
        // Lets the main looper run whatever the gesture posted before the caller checks the
        // result.
        waitFor(() -> true);
    }

    /** Scrolls the list to its end and drags up, as the user does to load the next page. */
    private static void pullUp(Activity activity) {
        ((RecyclerView) activity.findViewById(R.id.rv)).scrollBy(0, 100000);
        // Without the scroll to the end, an upward drag would only scroll the list and would not
        // reach the refresh layout's load-more.
        drag(activity.findViewById(R.id.refresh_layout), 50, 400, 50);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the text where the user sees it (on the view around it that takes the tap). */
    private static void tapText(View root, String text) {
        // The text must be present: find returns the exact-match TextView, and the loop climbs
        // parents until one has a click listener.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        tap(view);
    }

    /** The music commands that the screens have broadcast. */
    private static List<Integer> commands() {
        // Only broadcasts with this action count, in the order they were sent since the last
        // clear; one without a command extra yields -1.
        return shadowOf(app()).getBroadcastIntents().stream().filter(i -> "MusicService.ACTTION_CONTROL".equals(i.getAction()))
                .map(i -> i.getIntExtra("command", -1)).collect(Collectors.toList());
    }

    private static int lastCommand() {
        // Needs at least one recorded command; an empty list makes get throw.
        List<Integer> c = commands();
        return c.get(c.size() - 1);
    }

    /** The floating mini-player's window, or null when it is not on the screen. */
    private static View floatView() {
        // WindowManagerGlobal holds the root of every window the app added, including ones that
        // belong to no activity. The first root holding both iv_close and iv_cover is taken as the
        // mini-player.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name);
            if (view != null && view.findViewById(R.id.iv_close) != null && view.findViewById(R.id.iv_cover) != null) return view;
        }
        return null;
    }

    private static String media(String name) {
        // media("v.mp4") is the server's base URL followed by "media/v.mp4".
        return server.baseUrl() + "media/" + name;
    }

    private static void addMedia(String prefix, int to, int duration) {
        // Registers prefix1.mp3 up to prefix<to>.mp3 with ShadowMediaPlayer, each lasting duration
        // ms with no preparation delay. addMedia("story", 14, 600000) gives story1 to story14 ten
        // minutes each, which is why the player later shows 10:00.
        for (int i = 1; i <= to; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media(prefix + i + ".mp3")), new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
    }

    /** WeChat is absent: its answer to the share reaches WXEntryActivity as it would. */
    private static void weChatAnswers() {
        // errCode 0 is WeChat's success code, so the app treats the share as done.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        // The entry activity is only created, so onResp runs the app's handling directly, without
        // a real result from WeChat.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        // until the calls of the app's Api (made on the client of the process's first start) are answered
        Retrofit retrofit = ReflectionHelpers.getField(Proxy.getInvocationHandler(Api.HOMEAPI), "this$0");
        waitFor(() -> ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() == 0);
    }

    private static View shareDialog(Activity activity, int share) {
        // A dialog from an earlier step may still be the latest, so the wait also demands that the
        // showing dialog hold ll_moments.
        tap(activity, share);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_moments) != null);
        return dialog();
    }

    private static ActivityController<MainActivity> home() {
        // setup() runs the activity up to resumed. The home screen is ready only once its study
        // title shows "Level", which needs the server's answer.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> shows(main.get().findViewById(R.id.tv_studyTitle), "Level"));
        return main;
    }

    @Test
    public void libraryGridRowsBookReadingAndMyWorks() {
        StudyDataActivity library = Robolectric.buildActivity(StudyDataActivity.class).setup().get();
        assertEquals("智慧图书馆", text(library, R.id.tv_title));
        // The first page holds 12 entries; the pull-up below loads a thirteenth.
        waitFor(() -> count(library) == 12);
        assertTrue(shows(item(library, 0), "绘本 1"));
        tap(item(library, 0));
        // next pops intents in start order, so each tap must be followed by its own next before
        // the following tap.
        Intent book = next(library, BookActivity.class);
        assertEquals("1", book.getStringExtra("categoryId"));
        pullUp(library);
        waitFor(() -> count(library) == 13);
        tap(library, R.id.ll_works);
        Intent stories = next(library, MusicListActivity.class);
        assertEquals("1", stories.getStringExtra("type"));
        assertEquals("MiKi姐姐讲故事", stories.getStringExtra("title"));
        tap(library, R.id.ll_radio);
        assertEquals("2", next(library, MusicListActivity.class).getStringExtra("type"));
        tap(library, R.id.ll_read);
        assertEquals("0", next(library, BookListActivity.class).getStringExtra("categoryId_book"));
        tap(library, R.id.tv_right);
        next(library, WorksActivity.class);

        // a book read to its end becomes a work of the child
        BookActivity detail = Robolectric.buildActivity(BookActivity.class, book).setup().get();
        waitFor(() -> shows(root(detail), "共2页"));
        assertTrue(shows(detail.findViewById(R.id.tv_bookTitle), "绘本 1"));
        // The works link stays hidden for a book the child has not read yet.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_works).getVisibility());
        tap(detail, R.id.tv_start);
        BookListen2Activity reading = start(detail, BookListen2Activity.class).get();
        waitFor(() -> text(reading, R.id.tv_page).equals("1/2"));
        assertEquals("Page 1 of book 1.", text(reading, R.id.tv_content));
        // Submit is hidden on page 1 of 2 and becomes usable after moving to the last page.
        assertEquals(View.GONE, reading.findViewById(R.id.tv_submit).getVisibility());
        tap(reading, R.id.tv_next);
        tap(reading, R.id.tv_submit);
        toast("提交成功");
        WorksActivity works = start(reading, WorksActivity.class).get();
        waitFor(() -> shows(item(works, 0), "绘本 1"));
        tap(item(works, 0));
        // Opening a work broadcasts command 14 to the music service before the reading screen
        // starts.
        assertEquals(14, lastCommand());
        Intent work = next(works, BookListen2Activity.class);
        assertTrue(work.getBooleanExtra("works", false));
        // the work plays its pages one after another
        addMedia("book1_p", 2, 2000);
        BookListen2Activity playing = Robolectric.buildActivity(BookListen2Activity.class, work).setup().get();
        waitFor(() -> text(playing, R.id.tv_page).equals("1/2"));
        idle(2500);
        waitFor(() -> text(playing, R.id.tv_page).equals("2/2"));
        assertEquals(View.GONE, playing.findViewById(R.id.tv_submit).getVisibility());
    }

    @Test
    public void bookFromHomeItsCategoryAndAnUnknownBook() {
        // HomeFragment sends the bookId alone
        Intent open = new Intent(app(), BookActivity.class).putExtra("bookId", "9");
        BookActivity book = Robolectric.buildActivity(BookActivity.class, open).setup().get();
        waitFor(() -> shows(book.findViewById(R.id.tv_bookTitle), "绘本 9"));
        tap(book, R.id.tv_more);
        Intent more = next(book, BookListActivity.class);
        assertEquals("2", more.getStringExtra("categoryId_book"));
        BookListActivity list = Robolectric.buildActivity(BookListActivity.class, more).setup().get();
        // Category 2 holds five books. The chips then filter: one category gives 8 books, and "全部"
        // gives all 12.
        waitFor(() -> count(list) == 5 && shows(root(list), "分级读物"));
        assertTrue(shows(item(list, 0), "绘本 9"));
        tapText(root(list), "启蒙绘本");
        waitFor(() -> count(list) == 8);
        tapText(root(list), "全部");
        waitFor(() -> count(list) == 12);

        // putExtra changes the same intent object, so the new screen asks for book 99, which the
        // server does not know.
        Robolectric.buildActivity(BookActivity.class, open.putExtra("bookId", "99")).setup();
        toast("绘本不存在");
    }

    /** Taps a track of the list; the player starts the service, which the system creates before the list arrives. */
    private MusicActivity player(Activity list, int index) {
        tap(item(list, index));
        Intent intent = next(list, MusicActivity.class);
        assertEquals("1", intent.getStringExtra("type"));
        assertEquals(index, intent.getIntExtra("index", -1));
        // Created only on the first call in a test, and before the activity, so the service
        // already exists when the player starts and talks to it.
        if (service == null) service = Robolectric.buildService(MusicService.class).create();
        MusicActivity player = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
        // The player must have asked the system to start MusicService, not only to broadcast to
        // it.
        assertEquals(MusicService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        return player;
    }

    private static Intent stories() {
        return new Intent(app(), MusicListActivity.class).putExtra("type", "1").putExtra("title", "MiKi姐姐讲故事");
    }

    @Test
    public void storiesPlayThroughTheServiceWithTheMiniPlayer() {
        // With the overlay permission granted up front, the player adds the mini-player without
        // asking.
        addMedia("story", 14, 600000);
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MusicListActivity> list = Robolectric.buildActivity(MusicListActivity.class, stories()).setup();
        assertEquals("MiKi姐姐讲故事", text(list.get(), R.id.tv_title));
        waitFor(() -> count(list.get()) == 12);
        pullUp(list.get());
        // item() indexes laid-out children, so the list is scrolled back to the top to make child
        // 2 the third track.
        waitFor(() -> count(list.get()) == 14);
        ((RecyclerView) list.get().findViewById(R.id.rv)).scrollToPosition(0);

        MusicActivity player = player(list.get(), 2);
        // Index 2 is the third track, whose title ends in 3, since titles count from 1.
        waitFor(() -> "MiKi讲故事 3".equals(text(player, R.id.tv_title)) && MusicActivity.state == 1);
        assertEquals(0, MusicService.getCurrent_status());
        // 600000 ms formats as 10:00, and the label keeps its trailing padding spaces.
        assertEquals("10:00      ", text(player, R.id.tv_duration));
        // Gives the player time to add the mini-player window, which stays hidden while the player
        // itself is in front.
        idle(100);
        View mini = floatView();
        assertEquals(View.GONE, mini.getVisibility());
        tap(player, R.id.iv_control);
        waitFor(() -> MusicActivity.state == 0);
        assertEquals(1, MusicService.getCurrent_status());
        tap(player, R.id.iv_control);
        waitFor(() -> MusicActivity.state == 1);
        tap(player, R.id.iv_next);
        waitFor(() -> "MiKi讲故事 4".equals(text(player, R.id.tv_title)));
        // Two steps back from track 4 land on track 2.
        tap(player, R.id.iv_pre);
        tap(player, R.id.iv_pre);
        waitFor(() -> "MiKi讲故事 2".equals(text(player, R.id.tv_title)));
        tap(player, R.id.iv_list);
        ListView tracks = ShadowDialog.getLatestDialog().findViewById(R.id.lv_music);
        // The track dialog lists all 14 loaded tracks; choosing row 0 jumps to track 1.
        assertEquals(14, tracks.getCount());
        shadowOf(tracks).performItemClick(0);
        waitFor(() -> "MiKi讲故事 1".equals(text(player, R.id.tv_title)));

        // the mini-player shows over ordinary screens while music plays, not over screens with their own sound
        list.pause().resume();
        waitFor(() -> mini.getVisibility() == View.VISIBLE);
        // A video screen hides the mini-player even though the music keeps its state.
        Robolectric.buildActivity(VideoActivity.class, new Intent(app(), VideoActivity.class).putExtra("VideoUrl", media("v.mp4"))).setup();
        waitFor(() -> mini.getVisibility() == View.GONE);
        list.pause().resume();
        waitFor(() -> mini.getVisibility() == View.VISIBLE);
        tap(mini.findViewById(R.id.iv_cover));
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), back.getComponent().getClassName());
        // The cover reopens the player at the track now playing, index 0 after the choice from the
        // list.
        assertEquals(0, back.getIntExtra("index", -1));
        // Closing broadcasts command 15, removes the window and leaves the service with status 2.
        tap(mini.findViewById(R.id.iv_close));
        assertEquals(15, lastCommand());
        waitFor(() -> floatView() == null);
        assertEquals(2, MusicService.getCurrent_status());
    }

    @Test
    public void overlayPermissionRepeatModesAndSeek() {
        addMedia("story", 14, 600000);
        MusicActivity player = player(Robolectric.buildActivity(MusicListActivity.class, stories()).setup().get(), 5);
        waitFor(() -> "MiKi讲故事 6".equals(text(player, R.id.tv_title)));

        // without the permission to draw over other apps the player asks for it, then adds the mini-player
        idle(100);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog(), "前往打开悬浮窗权限吗？"));
        tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.example.teduparent", settings.getData().toString());
        // A cancelled result with the permission still off gives the failure toast and adds no
        // window.
        shadowOf(player).receiveResult(settings, Activity.RESULT_CANCELED, null);
        toast("授权悬浮窗失败");
        assertNull(floatView());
        // The player checks the permission itself when the result arrives, so it is granted before
        // the OK result is delivered.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(player).receiveResult(settings, Activity.RESULT_OK, null);
        toast("授权悬浮窗成功");
        assertNotNull(floatView());

        // single repeat plays the track again at its end; sequential goes on to the next
        tap(player, R.id.iv_mode);
        assertEquals(9, lastCommand());
        int number = MusicService.getCurrent_number();
        // Clearing first makes anyMatch see only the status-3 broadcast sent when this track ends.
        shadowOf(app()).clearBroadcastIntents();
        // Advances exactly one track length of 600000 ms, to the end of the current track.
        idle(600000);
        waitFor(() -> shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> i.getIntExtra("status", -1) == 3)
                && MusicService.getCurrent_status() == 0);
        // Under single repeat the same track plays again, so the number has not moved.
        assertEquals(number, MusicService.getCurrent_number());
        // The second tap sends command 8, and playback goes on to the next track.
        tap(player, R.id.iv_mode);
        assertEquals(8, lastCommand());
        idle(600000);
        // The number counts from 0 while titles count from 1, so the next track's title is number
        // + 2: at number 5 (title 6) the next title is 7.
        waitFor(() -> ("MiKi讲故事 " + (number + 2)).equals(text(player, R.id.tv_title)));

        // the user taps the middle of the bar
        SeekBar seek = player.findViewById(R.id.seek_progress);
        // The bar's maximum is the track length in milliseconds.
        assertEquals(600000, seek.getMax());
        // Equal from and to values make the drag a tap in the middle of the bar, about 300000 ms;
        // the wide range allows for the bar's padding.
        drag(seek, seek.getWidth() / 2f, seek.getHeight() / 2f, seek.getHeight() / 2f);
        assertEquals(11, lastCommand());
        int at = seek.getProgress();
        assertTrue(at > 200000 && at < 400000);
        // The elapsed label is the seek position formatted by the player's durationToString, after
        // five spaces.
        waitFor(() -> text(player, R.id.tv_current).equals("     " + player.durationToString(at)));
    }

    @Test
    public void textbookChaptersAndChoosingAnother() {
        ActivityController<MainActivity> main = home();
        assertTrue(shows(main.get().findViewById(R.id.tv_studyTitle), "Level 1 启蒙"));
        tap(main.get(), R.id.ll_study);
        TextBookActivity book = start(main.get(), TextBookActivity.class).get();
        // Level 1 has three chapters. The first chapter's preview video is ready11.mp4, sent with
        // share off, and its game page is chapters/11.
        waitFor(() -> text(book, R.id.tv_title2).equals("当前教材：Level 1 启蒙") && count(book) == 3);
        tap(item(book, 0).findViewById(R.id.tv_studyPre));
        Intent video = next(book, VideoActivity.class);
        assertEquals(media("ready11.mp4"), video.getStringExtra("VideoUrl"));
        assertFalse(video.getBooleanExtra("share", true));
        // Opening a chapter video also sends command 14 to the music service.
        assertEquals(14, lastCommand());
        tap(item(book, 0).findViewById(R.id.tv_studyAfter));
        Intent game = next(book, WebViewActivity.class);
        assertEquals(server.baseUrl() + "page/chapters/11", game.getStringExtra("URL"));
        assertTrue(game.getBooleanExtra("gone", false));

        // the user turns the picker's wheel to the second textbook
        tap(book, R.id.tv_switch);
        // setValueInternal with true fires the picker's value-change listener as turning the wheel
        // does, which setValue does not.
        ReflectionHelpers.callInstanceMethod(find(dialog(), v -> v instanceof NumberPicker), "setValueInternal",
                ClassParameter.from(int.class, 1), ClassParameter.from(boolean.class, true));
        tapText(dialog(), "确定");
        assertEquals("当前教材：Level 2 进阶", text(book, R.id.tv_title2));
        // The chapter list reloads in the background, so the tap is repeated until the started
        // video is the Level 2 one. Each pass pops the intent it started.
        waitFor(() -> {
            item(book, 0).findViewById(R.id.tv_studyPre).performClick();
            Intent next = shadowOf(book).getNextStartedActivity();
            return next != null && media("ready21.mp4").equals(next.getStringExtra("VideoUrl"));
        });
        // The home screen reads the chosen textbook again when it resumes.
        main.pause().resume();
        waitFor(() -> shows(main.get().findViewById(R.id.tv_studyTitle), "Level 2 进阶"));
    }

    @Test
    public void chaptersWithoutVideoOrGame() {
        ActivityController<MainActivity> main = home();
        tap(main.get(), R.id.ll_study);
        TextBookActivity book = start(main.get(), TextBookActivity.class).get();
        waitFor(() -> count(book) == 3);
        while (shadowOf(book).getNextStartedActivity() != null) ;
        // Cleared so the check on command 14 below sees only broadcasts from these taps.
        shadowOf(app()).clearBroadcastIntents();
        // Chapter 2 has no preview video and chapter 3 has no game, so each tap only shows a toast
        // and sends no music command.
        tap(item(book, 1).findViewById(R.id.tv_studyPre));
        toast("该教材暂无预习视频");
        tap(item(book, 2).findViewById(R.id.tv_studyAfter));
        toast("该教材暂无课后巩固");
        assertNull(shadowOf(book).getNextStartedActivity());
        assertFalse(commands().contains(14));
    }

    @Test
    public void teacherVideosPageAndOnlyAMomentsShareIsReported() {
        ActivityController<MainActivity> main = home();
        RecyclerView teachers = main.get().findViewById(R.id.rv_teacher);
        // Home shows three teacher videos. Tapping the first sends command 14 and opens the feed
        // at teacher1.
        waitFor(() -> teachers.getChildCount() == 3);
        tap(teachers.getChildAt(0));
        assertEquals(14, lastCommand());
        VideoActivity video = start(main.get(), VideoActivity.class).get();
        RecyclerView pages = video.findViewById(R.id.rv);
        assertEquals(3, pages.getAdapter().getItemCount());
        assertEquals(media("teacher1.mp4"), Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl());
        // An upward drag on the feed, then 3000 ms for it to settle, moves playback to the second
        // video.
        drag(pages, 180, 600, 100);
        idle(3000);
        waitFor(() -> media("teacher2.mp4").equals(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()));

        tap(shareDialog(video, R.id.iv_right2).findViewById(R.id.ll_friend));
        weChatAnswers();
        toast("分享成功");
        // A share to a friend is answered as a success but not reported to the server.
        assertEquals(0, server.shares("1001"));
        // Without the reset, toast() would match the earlier "分享成功" at once.
        ShadowToast.reset();
        tap(shareDialog(video, R.id.iv_right2).findViewById(R.id.ll_moments));
        weChatAnswers();
        toast("分享成功");
        // The server starts fresh in each test, so this moments share is the account's only one.
        assertEquals(1, server.shares("1001"));
    }

    @Test
    public void browserTitleShareReplayAndFinish() {
        ActivityController<MainActivity> main = home();
        RecyclerView culture = main.get().findViewById(R.id.rv_culture);
        waitFor(() -> culture.getChildCount() > 0);
        tap(culture.getChildAt(0));
        WebViewActivity page = start(main.get(), WebViewActivity.class).get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(server.baseUrl() + "page/open_class/201", shadowOf(web).getLastLoadedUrl());
        // The web view is set never to load http content into an https page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // the page's own calls
        page.SetTitle("环球文化第1期", "1");
        assertEquals("环球文化第1期", text(page, R.id.tv_title3));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_title_bar3).getVisibility());
        page.SetTitle("", "0");
        assertEquals(View.GONE, page.findViewById(R.id.ll_title_bar3).getVisibility());

        tap(shareDialog(page, R.id.iv_right3).findViewById(R.id.ll_moments));
        weChatAnswers();
        toast("分享成功");
        assertEquals(1, server.shares("1001"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The rms scheme is taken over by the app. The whole value after "playback=", including
        // its own query, becomes the video URL.
        assertTrue(client.shouldOverrideUrlLoading(web, "rms://openClass?playback=" + media("replay1.mp4?t=1")));
        assertEquals(media("replay1.mp4?t=1"), next(page, VideoActivity.class).getStringExtra("VideoUrl"));
        // The page's Finish call closes the screen.
        page.Finish();
        assertTrue(page.isFinishing());
    }

    @Test
    public void linksToAbsentAppsFilesAndOtherPages() {
        String url = server.baseUrl() + "page/open_class/";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app(), WebViewActivity.class).putExtra("URL", url + "101")).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Page 101 has no share button, unlike page 201 opened from home.
        assertEquals(View.GONE, page.findViewById(R.id.iv_right3).getVisibility());
        // Payment links for apps the device lacks are handled by the app, which only shows a toast
        // and starts no screen.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        toast("请下载微信客户端，以便完成支付！");
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startApp?appId=1"));
        toast("请下载支付宝客户端，以便完成支付！");
        assertNull(shadowOf(page).getNextStartedActivity());
        // A file link is handled but not loaded, so the last loaded URL is still page 101.
        assertTrue(client.shouldOverrideUrlLoading(web, "file:///sdcard/secret.html"));
        assertEquals(url + "101", shadowOf(web).getLastLoadedUrl());
        // Another http page loads in the same web view, with no new screen.
        assertTrue(client.shouldOverrideUrlLoading(web, url + "102"));
        assertEquals(url + "102", shadowOf(web).getLastLoadedUrl());
    }
}
