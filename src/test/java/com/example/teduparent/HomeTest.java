/*
 * Robolectric tests that drive the Home tab of MainActivity and the screens it opens against a
 * local HTTP server at BASE, checking the text on screen, the extras of each started intent and
 * the events the server records. Helpers locate views (row, item, page, list), turn a tap into the
 * intent it started (opens), or stand in for finger gestures (pick, loadMore, refresh) by reaching
 * private fields and methods through reflection. State shared across tests includes the static
 * Constant flags reset before each test, the inherited server field, Http.sessionId and
 * Http.client. Holding the server's monitor lets a test keep a request unanswered while it acts on
 * the screen.
 */
package com.example.teduparent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.example.teduparent.Constant.Constant;
import com.example.teduparent.Dialog.Protocol2Dialog;
import com.example.teduparent.Dialog.ReserveDialog;
import com.example.teduparent.Dialog.VersionDialog;
import com.example.teduparent.Dto.HomeDto;
import com.example.teduparent.Ui.Auth.LoginActivity;
import com.example.teduparent.Ui.Home.BookActivity;
import com.example.teduparent.Ui.Home.CultureAllActivity;
import com.example.teduparent.Ui.Home.CultureGlobalFragment;
import com.example.teduparent.Ui.Home.CultureMotherFragment;
import com.example.teduparent.Ui.Home.CulturePublicFragment;
import com.example.teduparent.Ui.Home.CultureParentFragment;
import com.example.teduparent.Ui.Home.GuideActivity;
import com.example.teduparent.Ui.Home.MotherActivity;
import com.example.teduparent.Ui.Home.MotherDetailActivity;
import com.example.teduparent.Ui.Home.MusicListActivity;
import com.example.teduparent.Ui.Home.ParentStudyActivity;
import com.example.teduparent.Ui.Home.PublicActivity;
import com.example.teduparent.Ui.Home.StudyDataActivity;
import com.example.teduparent.Ui.Home.StyleActivity;
import com.example.teduparent.Ui.Home.TeacherActivity;
import com.example.teduparent.Ui.Home.TextBookActivity;
import com.example.teduparent.Ui.Home.VideoActivity;
import com.example.teduparent.Ui.Home.WebViewAiActivity;
import com.example.teduparent.Ui.MainActivity;
import com.example.teduparent.Ui.Mine.InfoActivity;
import com.example.teduparent.Ui.Mine.MessageActivity;
import com.example.teduparent.Ui.WebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.library.http.Http;
import com.library.widget.refreshlayout.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab and the screens it opens, on a freshly seeded server. */
public class HomeTest extends JobTest {
    private static final String BASE = "http://127.0.0.1:" + Integer.getInteger("server.port", 18765) + "/";

    /**
     * Runs before every test; a test that needs the trial-class offer sets reserveLoginNo back to
     * 0 after this has run.
     */
    @Before
    public void shownDialogs() {
        Constant.reserveLoginNo = 1;   // once-per-process dialogs: already shown unless a test resets them
        Constant.reserveLogin = 1;
    }

    /** The Home tab as the app opens on it, once its feed has come in. */
    private static MainActivity home() {
        // setup() takes the activity through create, start and resume; the wait ends only when the
        // culture list shows its first item, which the tests treat as the sign that the whole feed
        // has arrived.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shows(main.findViewById(R.id.rv_culture), "环球文化第1期"));
        return main;
    }

    /**
     * Taps the view, then hands the expected class to the inherited next(), which checks it
     * against the started intent; the intent is returned so callers can check extras or pass it to
     * start().
     */
    private static Intent opens(Activity from, View view, Class<?> cls) {
        tap(view);
        return next(from, cls);
    }

    /**
     * A null intent becomes a bare explicit intent for cls; otherwise the intent from opens() is
     * used, so the screen reads the same extras the tap produced.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).setup().get();
    }

    /** Row i of the list, scrolled into view. */
    private static View row(View list, int i) {
        // RecyclerView binds holders only for rows on screen: first wait until the adapter has
        // more than i items (row 3 needs at least 4), then scroll, then wait for layout to bind a
        // holder for that position.
        RecyclerView rv = (RecyclerView) list;
        waitFor(() -> rv.getAdapter().getItemCount() > i);
        rv.scrollToPosition(i);
        waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The list row that shows the text. */
    private static View item(View rv, String text) {
        // There is no upper bound: once i passes the last row, row()'s wait on the item count
        // decides what happens, so the text must be in the list.
        for (int i = 0; ; i++) if (shows(row(rv, i), text)) return row(rv, i);
    }

    private static int rows(View rv) {
        // Throws if the adapter has not been set yet; callers wrap it in waitFor or call it after
        // a list has loaded.
        return ((RecyclerView) rv).getAdapter().getItemCount();
    }

    /** The list of the tab's fragment. */
    private static View list(FragmentActivity screen, Class<?> fragment) {
        // Takes the first added fragment of that class; get() throws NoSuchElementException if
        // none is added, and the fragment's view must already be created.
        return screen.getSupportFragmentManager().getFragments().stream().filter(fragment::isInstance)
                .findFirst().get().getView().findViewById(R.id.rv);
    }

    /** The page of the banner on show. */
    private static View page(View banner) {
        // The ViewPager's child order is not page order, since it keeps neighbouring pages as
        // children too, so each child's private LayoutParams "position" field is matched against
        // the current item; the loop has no bound and relies on the current page being a child.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        waitFor(() -> pager.getChildCount() > 0);
        for (int i = 0; ; i++) {
            View page = pager.getChildAt(i);
            if (ReflectionHelpers.<Integer>getField(page.getLayoutParams(), "position") == pager.getCurrentItem()) return page;
        }
    }

    private static int lastCommand() {
        // Reads the last broadcast the shadow application recorded, giving -1 when it carries no
        // "command" extra; get() throws if nothing was ever broadcast.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getIntExtra("command", -1);
    }

    /** A field of the first RmsEvents report of the type that the server received, once it has. */
    private static String event(String type, String key) {
        // Waits until at least one event of the type has arrived, then returns the key's value
        // from the first matching one, so a repeated event does not change the answer.
        waitFor(() -> server.events().stream().anyMatch(e -> e.get("event_type").getAsString().equals(type)));
        return server.events().stream().filter(e -> e.get("event_type").getAsString().equals(type)).findFirst().get().get(key).getAsString();
    }

    private static boolean reported(String type) {
        // Checks once, without waiting, so a false answer holds only for what the server had
        // received by the time of the call.
        return server.events().stream().anyMatch(e -> e.get("event_type").getAsString().equals(type));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T dialog(Class<T> cls) {
        // ShadowDialog keeps every dialog shown in the test, dismissed ones included, so this can
        // return an earlier instance that is no longer showing.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(cls::isInstance));
        return (T) ShadowDialog.getShownDialogs().stream().filter(cls::isInstance).findFirst().get();
    }

    /** The wheel of the picker on show (the last shown dialog with one), or null. */
    private static NumberPicker wheel() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the most recently shown dialog back, so a newer picker wins over one still
        // open beneath it; a dismissed dialog is skipped even if its window still holds a wheel.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View wheel = find(shown.get(i).getWindow().getDecorView(), v -> v instanceof NumberPicker && v.isShown());
            if (shown.get(i).isShowing() && wheel != null) return (NumberPicker) wheel;
        }
        return null;
    }

    /** Turns the wheel of the picker on show to row i, as a finger does, and confirms. */
    private static void pick(int i, String shown) {
        waitFor(() -> wheel() != null);
        NumberPicker wheel = wheel();
        // NumberPicker.setValue calls setValueInternal with notify false; passing true makes the
        // picker fire its value-change listener as a finger scroll would, so the screen sees the
        // choice.
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                ClassParameter.from(int.class, i), ClassParameter.from(boolean.class, true));
        // Guards the row index: pick(1, "2025-07-06 10:00") fails here if row 1 of the wheel shows
        // anything else.
        assertEquals(shown, wheel.getDisplayedValues()[wheel.getValue()]);
        // Looks for the "确定" text anywhere in the wheel's window and taps it to confirm the
        // choice.
        tap(find(wheel.getRootView(), "确定"));
    }

    /** Scrolls the list to its end and pulls it further up, as a finger does: the next page. */
    private static void loadMore(View list) {
        RecyclerView rv = (RecyclerView) list;
        rv.scrollToPosition(rows(rv) - 1);
        // canScrollVertically(1) turns false once the last row is fully in view; the drag must
        // start there for the layout to read it as a pull past the end.
        waitFor(() -> !rv.canScrollVertically(1));
        View layout = (View) rv.getParent();
        long t = SystemClock.uptimeMillis();
        for (int s = 0; s <= 4; s++) {
            int action = s == 0 ? MotionEvent.ACTION_DOWN : s == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Five events go to the list's parent, x fixed at 100 and 10 ms apart: DOWN at y 400,
            // MOVEs at 320, 240 and 160, UP at 80, an upward drag of 320 px.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 10, action, 100, 400 - s * 80, 0));
        }
    }

    /** Pulls the list down, through the listener that the screen gave its RefreshLayout: page 1 again. */
    private static void refresh(View rv) {
        // Calls the handler the screen registered on the RefreshLayout directly, without a
        // gesture, so no spinner is started by this call.
        ReflectionHelpers.<RefreshLayout.OnRefreshListener>getField(rv.getParent(), "mListener").onPullDownToRefresh();
    }

    private static ViewGroup.LayoutParams tile(Activity guide, int i) {
        // The image view's layout params hold the size the adapter gave it, which the guide test
        // compares.
        return row(guide.findViewById(R.id.rv), i).findViewById(R.id.item_iv).getLayoutParams();
    }

    @Test
    public void visitorSeesTheFeedAndEveryTapAsksForALogin() {
        // Resets the flag set in the @Before method so this run shows the trial-class offer.
        Constant.reserveLoginNo = 0;
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        for (String s : new String[]{"Level 1 启蒙课", "Lulu妈妈", "家长学院：习惯养成", "Teacher Anna", "Hello Song", "专注力小游戏", "绘本 1", "登录/注册"}) {
            // Passing s as the message makes a failure name the missing text.
            assertTrue(s, shows(root, s));
        }
        assertFalse(main.findViewById(R.id.ll_Study).isShown());
        assertFalse(main.findViewById(R.id.ll_public).isShown());
        assertTrue(main.findViewById(R.id.ll_reserve).isShown());
        // A visitor's view_index report carries an empty sdk_token.
        assertEquals("", event("view_index", "sdk_token"));

        // the first visit offers a trial class, and booking it asks for a login; later visits don't offer it
        ReserveDialog offer = dialog(ReserveDialog.class);
        assertTrue(offer.isShowing());
        opens(main, offer.findViewById(R.id.tv_reserve), LoginActivity.class);
        // A second MainActivity is built; the dialog count checked next stays at 1, so this launch
        // shows no offer.
        start(MainActivity.class, null);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ReserveDialog).count());

        int[] ids = {R.id.iv_avatar, R.id.tv_name, R.id.iv_message, R.id.tv_reserve, R.id.ll_teacherMore, R.id.ll_styleMore,
                R.id.ll_guideMore, R.id.ll_studyData, R.id.ll_cultureMore, R.id.ll_mother};
        // Every header control, signed out, must lead to LoginActivity and nothing else.
        for (int id : ids) opens(main, main.findViewById(id), LoginActivity.class);
        for (int id : new int[]{R.id.rv_recom, R.id.rv_mother, R.id.rv_teacher, R.id.rv_style, R.id.rv_guide, R.id.rv_studyData, R.id.rv_culture}) {
            // Row 0 of each feed list, tapped, also leads to the login screen.
            opens(main, row(main.findViewById(id), 0), LoginActivity.class);
        }
        opens(main, row(main.findViewById(R.id.rv_ai), 0).findViewById(R.id.item_enter), LoginActivity.class);
        opens(main, page(main.findViewById(R.id.banner)), LoginActivity.class);
        // Banner taps made while signed out send no click_index_banner report.
        assertFalse(reported("click_index_banner"));
    }

    @Test
    public void signedInFeedShowsTheChildsStudyCardAndReportsTheTaps() {
        signIn();
        MainActivity main = home();
        // The name shows only after the signed-in user's data arrives, which can come after the
        // feed.
        waitFor(() -> shows(main.findViewById(R.id.tv_name), "Tom_小明"));
        assertTrue(shows(main.findViewById(R.id.ll_Study), "Level 1 启蒙"));
        assertTrue(main.findViewById(R.id.ll_public).isShown());
        assertTrue(shows(page(main.findViewById(R.id.banner_publc)), "英语公开课：动物王国"));
        // The message icon is checked by the resource its drawable was created from, read through
        // the shadow drawable.
        assertEquals(R.mipmap.message_red, shadowOf(((ImageView) main.findViewById(R.id.iv_message)).getDrawable()).getCreatedFromResId());
        assertEquals("seed-token-1001", event("view_index", "sdk_token"));

        // the banner swiped on, a pull to refresh redraws the feed (banner back on page 1) and stops the spinner
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        banner.setCurrentItem(2);
        SwipeRefreshLayout pull = main.findViewById(R.id.refreshLayout);
        // onRefresh() called directly does not start the spinner, so it is set first; the wait
        // below then proves the screen's handler cleared it.
        pull.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        // Both conditions must hold together: the redrawn banner back on page 0 and the spinner
        // stopped.
        waitFor(() -> banner.getCurrentItem() == 0 && !pull.isRefreshing());

        // Row 1 of the recommended list carries course 2; its URL repeats the id as offset_id.
        Intent course = opens(main, row(main.findViewById(R.id.rv_recom), 1), WebViewActivity.class);
        assertEquals(BASE + "page/course/2?from=index&offset_id=2", course.getStringExtra("URL"));
        assertEquals(14, lastCommand());
        assertEquals("2", event("click_index_course", "ele_id"));
        assertEquals("2", event("click_index_course", "offset_id"));
        assertEquals(BASE + "page/banner/1", opens(main, page(main.findViewById(R.id.banner)), WebViewActivity.class).getStringExtra("URL"));
        assertEquals("1", event("click_index_banner", "ele_id"));
        assertEquals("1", event("click_index_banner", "offset_id"));
    }

    @Test
    public void aFeedAnswerAfterTheTabIsLeftThrowsNowhere() {
        signIn();
        MainActivity main;
        synchronized (server) {   // the stand-in answers one request at a time: it holds the feed until the tab is left
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // With the monitor held no feed request is answered, so every tap here works on a
            // screen without data.
            tap(main, R.id.tv_studyPre);   // the study card before its study has come in
            toast("该教材暂无预习视频");
            tap(main, R.id.ll_study);
            // Drains every intent these taps started and asserts each has no component, so no app
            // screen was opened for missing data.
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
            // Leaves the Home tab before the monitor is released, so the feed answer arrives for a
            // tab no longer shown.
            tap(main, R.id.rb_mine);
        }
        Object feed = ReflectionHelpers.getField(main, "mHomeFragment");
        // The fragment's private dataObject being filled, followed by the name appearing, shows
        // that the late answer was applied without an exception.
        waitFor(() -> ReflectionHelpers.getField(feed, "dataObject") != null);
        waitFor(() -> shows(main.findViewById(R.id.tv_name), "Tom_小明"));
    }

    @Test
    public void eachSignedInTapOpensItsScreenWithItsExtras() {
        signIn();
        MainActivity main = home();
        Intent open = opens(main, page(main.findViewById(R.id.banner_publc)), WebViewActivity.class);
        assertEquals(BASE + "page/open_class/101", open.getStringExtra("URL"));
        assertEquals("101", open.getStringExtra("id"));
        // Row 1 of the guest list passes its list index, 1, as "index".
        assertEquals(1, opens(main, row(main.findViewById(R.id.rv_mother), 1), MotherDetailActivity.class).getIntExtra("index", -1));
        Intent study = opens(main, row(main.findViewById(R.id.rv_mother), 3), WebViewActivity.class);   // parent_study follows the guests
        assertEquals(BASE + "page/open_class/401", study.getStringExtra("URL"));
        assertEquals("401", study.getStringExtra("id"));
        assertEquals("world_list", study.getStringExtra("type"));
        assertTrue(study.getBooleanExtra("share", false));
        assertEquals("202", opens(main, row(main.findViewById(R.id.rv_culture), 1), WebViewActivity.class).getStringExtra("id"));
        assertEquals("2", opens(main, row(main.findViewById(R.id.rv_studyData), 1), BookActivity.class).getStringExtra("bookId"));
        Intent video = opens(main, row(main.findViewById(R.id.rv_teacher), 1), VideoActivity.class);
        assertEquals(1, video.getIntExtra("position", -1));
        // The whole list of 3 teachers is passed along with the tapped position.
        assertEquals(3, video.getParcelableArrayListExtra("mTeachData").size());
        assertEquals(3, opens(main, row(main.findViewById(R.id.rv_style), 0), VideoActivity.class).getParcelableArrayListExtra("mStyleData").size());
        assertEquals(3, opens(main, row(main.findViewById(R.id.rv_guide), 0), VideoActivity.class).getParcelableArrayListExtra("mGuideData").size());

        opens(main, main.findViewById(R.id.iv_avatar), InfoActivity.class);
        opens(main, main.findViewById(R.id.iv_message), MessageActivity.class);
        tap(main.findViewById(R.id.tv_name));
        // Signed in, tapping the name opens no app screen: every intent started, if any, has no
        // component.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
        Intent book = opens(main, main.findViewById(R.id.ll_study), TextBookActivity.class);
        assertEquals("Level 1 启蒙", ((HomeDto.StudyBean) book.getSerializableExtra("study")).getTitle());
        Intent pre = opens(main, main.findViewById(R.id.tv_studyPre), VideoActivity.class);
        assertEquals(BASE + "media/ready11.mp4", pre.getStringExtra("VideoUrl"));
        // The default true in getBooleanExtra shows that "share" is set, and set to false.
        assertFalse(pre.getBooleanExtra("share", true));
        Intent game = opens(main, main.findViewById(R.id.tv_studyAfter), WebViewActivity.class);
        assertEquals(BASE + "page/chapters/11", game.getStringExtra("URL"));
        assertTrue(game.getBooleanExtra("gone", false));
        opens(main, main.findViewById(R.id.ll_studyData), StudyDataActivity.class);
        opens(main, main.findViewById(R.id.ll_mother), MotherActivity.class);
    }

    @Test
    public void agreementShowsAndANewerVersionOffersItsDownload() {
        // Not signed in; the agreement dialog shows on this launch.
        home();
        Protocol2Dialog agreement = dialog(Protocol2Dialog.class);
        assertTrue(shows(agreement.findViewById(R.id.tv_content), "用户协议与隐私政策\n\n1. "));
        tap(agreement.findViewById(R.id.tv_agree));
        assertFalse(agreement.isShowing());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VersionDialog));   // the installed version

        // Makes the server report version code 2 named "1.1.0", so the next launch offers an
        // update.
        server.setVersion(2, "1.1.0");
        MainActivity again = home();
        VersionDialog update = dialog(VersionDialog.class);
        assertTrue(shows(update.findViewById(R.id.tv_version), "发现新版本 V1.1.0"));
        tap(update.findViewById(R.id.tv_update));
        // The update button starts an ACTION_VIEW intent whose data is the APK URL on the server.
        Intent download = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(BASE + "media/app-1.1.0.apk", download.getDataString());
    }

    @Test
    public void bookATrialClassAndSeeItInTheSchedule() {
        signIn();
        MainActivity main = home();
        tap(main.findViewById(R.id.tv_reserve));
        pick(1, "2025-07-06 10:00");   // its one seat is taken
        toast("该班报名人数已满");
        // A full class sends no click_index_subscribe report.
        assertFalse(reported("click_index_subscribe"));

        tap(main.findViewById(R.id.tv_reserve));
        pick(0, "2025-07-05 10:00");
        toast("预约成功!");
        // After a successful booking the schedule card shows the class and the reserve entry goes
        // away.
        waitFor(() -> shows(main.findViewById(R.id.ll_schdule), "外教体验课（周六）"));
        assertTrue(shows(main.findViewById(R.id.rv_schedule), "2025-07-05 10:00"));
        assertFalse(main.findViewById(R.id.ll_reserve).isShown());
        assertEquals("seed-token-1001", event("click_index_subscribe", "sdk_token"));
    }

    @Test
    public void aiListOpensTheAiPageWhoseScriptDrivesTheCamera() throws InterruptedException {
        signIn();
        MainActivity main = home();
        // Found by text, since its row position in the AI list is not fixed by this test.
        View row = item(main.findViewById(R.id.rv_ai), "AI 绘本跟读");
        Intent intent = opens(main, row.findViewById(R.id.item_enter), WebViewAiActivity.class);
        assertEquals(BASE + "page/ai/3", intent.getStringExtra("URL"));
        assertEquals(14, lastCommand());

        WebViewAiActivity ai = start(WebViewAiActivity.class, intent);
        // Mixed-content mode is read from the WebView's settings after setup.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) ai.findViewById(R.id.webView)).getSettings().getMixedContentMode());
        // mCamera is static and is set once the screen is set up.
        assertNotNull(WebViewAiActivity.mCamera);
        View camera = ai.findViewById(R.id.rl_camera);
        ai.openCamera();
        // Visibility changes are waited for, as they may be posted to the main looper.
        waitFor(() -> camera.getVisibility() == View.VISIBLE);
        ai.closeCamera();
        waitFor(() -> camera.getVisibility() == View.GONE);
        Thread bridge = new Thread(ai::Finish);   // the page's script calls in on the WebView's own thread
        bridge.start();
        // join() makes Finish() return before the asserts, so the check below sees the state right
        // after the call.
        bridge.join();
        assertNotNull(WebViewAiActivity.mCamera);   // the camera is the main thread's to release
        // The camera is released only after the main thread has processed the finish.
        waitFor(ai::isFinishing);
        assertNull(WebViewAiActivity.mCamera);

        // left with Back, the page never calls Finish: the camera is freed when the screen goes
        ActivityController<WebViewAiActivity> again = Robolectric.buildActivity(WebViewAiActivity.class, intent).setup();
        assertNotNull(WebViewAiActivity.mCamera);
        again.get().onBackPressed();
        // Going back and then down through pause, stop and destroy releases the camera when the
        // screen is torn down.
        again.pause().stop().destroy();
        assertNull(WebViewAiActivity.mCamera);
    }

    @Test
    public void cultureAndMotherPagesPageRefreshAndOpenTheirItems() {
        signIn();
        MainActivity main = home();
        CultureAllActivity culture = start(CultureAllActivity.class, opens(main, main.findViewById(R.id.ll_cultureMore), CultureAllActivity.class));
        waitFor(() -> shows(list(culture, CulturePublicFragment.class), "英语公开课：动物王国"));
        // The tab is a parent of the text view that shows its label, so the parent is tapped.
        tap((View) find(culture.getWindow().getDecorView(), "环球文化").getParent());
        View list = list(culture, CultureGlobalFragment.class);
        // Page 1 of the global list holds 10 rows; loading more appends page 2 to make 12, and a
        // pull down replaces everything with page 1 again.
        waitFor(() -> rows(list) == 10);
        loadMore(list);
        waitFor(() -> rows(list) == 12);
        refresh(list);
        waitFor(() -> rows(list) == 10);
        // Row 2 of the global list opens item 203 with type world_list and sharing on.
        Intent item = opens(culture, row(list, 2), WebViewActivity.class);
        assertEquals(BASE + "page/open_class/203", item.getStringExtra("URL"));
        assertEquals("203", item.getStringExtra("id"));
        assertEquals("world_list", item.getStringExtra("type"));
        assertTrue(item.getBooleanExtra("share", false));

        MotherActivity mother = start(MotherActivity.class, opens(main, main.findViewById(R.id.ll_mother), MotherActivity.class));
        View parents = item(list(mother, CultureParentFragment.class), "家长学院：亲子沟通");
        // Parent-study items pass type "parent_study".
        assertEquals("parent_study", opens(mother, parents, WebViewActivity.class).getStringExtra("type"));
        tap((View) find(mother.getWindow().getDecorView(), "Lulu妈妈会客厅").getParent());
        View kevin = item(list(mother, CultureMotherFragment.class), "Kevin老师");
        MotherDetailActivity guest = start(MotherDetailActivity.class, opens(mother, kevin, MotherDetailActivity.class));
        waitFor(() -> shows(guest.findViewById(R.id.tv_describe), "在家怎样营造英语环境"));
    }

    @Test
    public void cultureListsKeepAPageAnsweredLateAndAskAgainForAFailedOne() throws Exception {
        signIn();
        MainActivity main = home();
        CultureAllActivity culture = start(CultureAllActivity.class, opens(main, main.findViewById(R.id.ll_cultureMore), CultureAllActivity.class));
        View open = list(culture, CulturePublicFragment.class);
        waitFor(() -> rows(open) == 3);
        loadMore(open);   // page 2 (empty) is answered; the screen takes the answer in after a pull down
        while (Http.client.dispatcher().runningCallsCount() > 0) Thread.sleep(20);
        synchronized (server) {
            refresh(open);
            // Idling the main looper runs the queued page-2 callback; with the monitor held the
            // refresh's page-1 request goes unanswered, so the 3 rows show the empty page 2
            // cleared nothing.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, rows(open));
        }

        // a failed page stops the spinner, and the next pull asks for it again
        tap((View) find(culture.getWindow().getDecorView(), "环球文化").getParent());
        View list = list(culture, CultureGlobalFragment.class);
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) list.getParent();
        // A separate MotherActivity gives a second kind of list that can fail while the server is
        // down.
        MotherActivity mother = start(MotherActivity.class, null);
        View parents = list(mother, CultureParentFragment.class);
        waitFor(() -> rows(list) == 10 && rows(parents) == 3);
        // With the server stopped, every later request fails until it is started again.
        server.stop();
        loadMore(list);
        waitFor(() -> !spinner.isRefreshing());
        loadMore(parents);   // the 家长学院 tab
        waitFor(() -> !((SwipeRefreshLayout) parents.getParent()).isRefreshing());
        // The first fragment's page counter is still 1 after the failed load, so the failed page
        // was not counted.
        assertEquals(1, (int) ReflectionHelpers.getField(mother.getSupportFragmentManager().getFragments().get(0), "page"));
        // The shared server field is replaced so later calls, including waits on events, use the
        // new instance.
        server = Server.start(Integer.getInteger("server.port", 18765));
        loadMore(list);
        // Getting to 12 rows shows the failed page 2 was requested again.
        waitFor(() -> rows(list) == 12);
    }

    @Test
    public void parentStudyAndPublicPagesWorkWhenStarted() {
        signIn();
        ParentStudyActivity parent = start(ParentStudyActivity.class, null);
        Intent study = opens(parent, item(parent.findViewById(R.id.rv), "家长学院：学习规划"), WebViewActivity.class);
        assertEquals("403", study.getStringExtra("id"));
        assertEquals("parent_study", study.getStringExtra("type"));
        PublicActivity open = start(PublicActivity.class, null);
        Intent item = opens(open, item(open.findViewById(R.id.rv), "英语公开课：四季"), WebViewActivity.class);
        assertEquals("102", item.getStringExtra("id"));
        // A public-class item passes type "open_list", where the parent-study one above passed
        // "parent_study".
        assertEquals("open_list", item.getStringExtra("type"));
    }

    @Test
    public void aFailedPullStopsTheSpinnerAndGivesThePageBack() {
        signIn();
        MainActivity main = home();
        // Music list screens read a "type" extra; "1" is passed unchanged.
        Intent songs = new Intent(RuntimeEnvironment.getApplication(), MusicListActivity.class).putExtra("type", "1");
        Activity[] lists = {start(ParentStudyActivity.class, null), start(PublicActivity.class, null), start(MusicListActivity.class, songs)};
        // Each list must show data before the server stops, so loadMore has a last row to drag
        // from.
        for (Activity list : lists) waitFor(() -> rows(list.findViewById(R.id.rv)) > 0);
        server.stop();
        for (Activity list : lists) {
            RefreshLayout pull = list.findViewById(R.id.refresh_layout);
            loadMore(list.findViewById(R.id.rv));
            // The spinner starts as soon as the drag ends, before the failed request comes back.
            assertTrue(pull.isRefreshing());
            waitFor(() -> !pull.isRefreshing());
            // Each screen's private page counter stays at 1 after its failed load.
            assertEquals(1, (int) ReflectionHelpers.getField(list, "page"));
        }
        SwipeRefreshLayout feed = main.findViewById(R.id.refreshLayout);
        for (String session : new String[]{"seed-token-1001", ""}) {   // the user's feed and a visitor's
            // Http.sessionId is static, so setting it switches the feed's request between the
            // signed-in user and a visitor.
            Http.sessionId = session;
            feed.setRefreshing(true);
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(feed, "mListener").onRefresh();
            waitFor(() -> !feed.isRefreshing());
        }
    }

    @Test
    public void aTextbookWithoutChaptersListsNone() {
        signIn();
        MainActivity main = home();
        TextBookActivity book = start(TextBookActivity.class, opens(main, main.findViewById(R.id.ll_study), TextBookActivity.class));
        waitFor(() -> rows(book.findViewById(R.id.rv)) == 3);
        // The server's private seed object holds the chapters the server answers with.
        JsonArray chapters = ReflectionHelpers.<JsonObject>getField(server, "seed").getAsJsonArray("chapters");
        // Emptied under the server's monitor so no request reads the array while it changes.
        synchronized (server) {
            while (chapters.size() > 0) chapters.remove(0);
        }
        tap(book, R.id.tv_switch);
        pick(1, "Level 2 进阶");
        // Switching to Level 2 reloads chapters from the emptied seed, giving an empty list.
        waitFor(() -> rows(book.findViewById(R.id.rv)) == 0);
        assertEquals("当前教材：Level 2 进阶", text(book, R.id.tv_title2));
    }

    @Test
    public void aVideoLeftWithAutoRotateOnStopsWatchingTheSensor() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The shadow sensor manager has no accelerometer by default; one is added so the video
        // screen can register a listener.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Turns auto-rotate on in system settings, which this test pairs with the sensor listener
        // being registered.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        Intent intent = new Intent(app, VideoActivity.class).putExtra("VideoUrl", BASE + "media/ready11.mp4");
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        // Exactly one listener is registered once the screen is set up.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        video.pause().stop().destroy();
        // Destroying the screen must leave no sensor listener behind.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void guideTeacherAndStylePagesLoadAndOpenTheirVideos() {
        signIn();
        MainActivity main = home();
        GuideActivity guide = start(GuideActivity.class, opens(main, main.findViewById(R.id.ll_guideMore), GuideActivity.class));
        assertTrue(shows(guide.getWindow().getDecorView(), "走进示例园"));
        // each tile takes the shape that its image's "size=WxH" gives
        waitFor(() -> tile(guide, 1).height > tile(guide, 1).width);
        // Tile 1 must come out taller than wide, tile 0 wider than tall and not zero high.
        assertTrue(tile(guide, 0).height < tile(guide, 0).width && tile(guide, 0).height > 0);
        Intent video = opens(guide, row(guide.findViewById(R.id.rv), 1), VideoActivity.class);
        assertEquals(1, video.getIntExtra("position", -1));
        assertEquals(3, video.getParcelableArrayListExtra("mGuideData").size());

        Intent more = opens(main, main.findViewById(R.id.ll_teacherMore), TeacherActivity.class);
        // Opening the teacher list sends the same command broadcast as opening a course.
        assertEquals(14, lastCommand());
        TeacherActivity teachers = start(TeacherActivity.class, more);
        // Teacher Cathy is the third teacher, so the video screen gets position 2.
        assertEquals(2, opens(teachers, item(teachers.findViewById(R.id.rv), "Teacher Cathy"), VideoActivity.class).getIntExtra("position", -1));

        StyleActivity style = start(StyleActivity.class, opens(main, main.findViewById(R.id.ll_styleMore), StyleActivity.class));
        waitFor(() -> rows(style.findViewById(R.id.rv)) == 3);
        assertTrue(shows(style.findViewById(R.id.tv_title2), "当前教材：全部"));
        waitFor(() -> {   // the textbooks come in with the list
            tap(style.findViewById(R.id.tv_switch));
            // Until the textbooks arrive the switch shows a dialog without a visible wheel; that
            // dialog is dismissed and the tap tried again.
            if (wheel() != null) return true;
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        pick(1, "Level 2 进阶");
        // Only one style video belongs to Level 2, so the list drops from 3 rows to 1.
        waitFor(() -> rows(style.findViewById(R.id.rv)) == 1);
        assertTrue(shows(style.findViewById(R.id.rv), "Colors Song"));
        assertTrue(shows(style.findViewById(R.id.tv_title2), "当前教材：Level 2 进阶"));
    }
}
