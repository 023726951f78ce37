/*
 * Exercises the Mine tab of MainActivity and the screens it leads to, with each test signed in
 * through signIn before it starts. The helpers build the tab and follow the started Intent to the
 * next activity. They also mimic coming back from a child screen by pausing and resuming the
 * caller, and fill the add-address form so several tests share one address. Tests chain screens:
 * an action on a child activity is followed by back on the caller, and the resumed caller is then
 * checked for the changed data. Examples are the points after a gift exchange and the names after
 * a profile edit.
 */
package com.example.teduparent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.teduparent.Ui.Auth.LoginActivity;
import com.example.teduparent.Ui.Home.VideoActivity;
import com.example.teduparent.Ui.MainActivity;
import com.example.teduparent.Ui.Mine.AddAddressActivity;
import com.example.teduparent.Ui.Mine.AddressActivity;
import com.example.teduparent.Ui.Mine.CourseLastActivity;
import com.example.teduparent.Ui.Mine.FeedbackActivity;
import com.example.teduparent.Ui.Mine.GoodsActivity;
import com.example.teduparent.Ui.Mine.ImageActivity;
import com.example.teduparent.Ui.Mine.InfoActivity;
import com.example.teduparent.Ui.Mine.MessageActivity;
import com.example.teduparent.Ui.Mine.OrderDtailActivity;
import com.library.http.Http;
import com.library.widget.refreshlayout.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and its screens, as account 1001 (seed-token-1001) on a freshly seeded server. */
public class MineTest extends JobTest {

    /**
     * Runs before each test, so every test starts signed in. The visitor half of the first test
     * undoes this by clearing Http.sessionId by hand.
     */
    @Before
    public void signedIn() {
        signIn();
    }

    /**
     * setup() takes MainActivity through create, start and resume before the Mine tab is tapped.
     * The controller is returned rather than the activity so that back can later pause and resume
     * it.
     */
    private static ActivityController<MainActivity> mineTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get(), R.id.rb_mine);
        return main;
    }

    /** The next screen started (MainActivity's permission request aside), or null. */
    private static Intent started(Activity from) {
        // Each getNextStartedActivity call removes one intent from the shadow's queue. The loop
        // drains intents with no component until it reaches one that names an activity or the
        // queue runs dry.
        Intent intent;
        do intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private static void back(ActivityController<?> controller) {
        // Pausing and then resuming the caller plays out a return from a child screen, so whatever
        // the caller refreshes on resume runs. The checks after each back rely on that refresh.
        controller.pause().resume();
        waitFor(() -> true);
    }

    private static View dialogView(String text) {
        // Waits for the text to appear in the latest dialog before looking it up, so find is never
        // asked for a view that isn't shown yet.
        View root = dialog();
        waitFor(() -> shows(root, text));
        return find(root, text);
    }

    /** Fills in an address on the title bar's "添加新地址" of the address list. */
    private static AddAddressActivity newAddress(ActivityController<AddressActivity> list) {
        // The form is filled but not saved. addAddress saves it, while the pull-up test keeps one
        // open so it can press save after the server has stopped.
        tap(list.get(), R.id.tv_right);
        AddAddressActivity add = start(list.get(), AddAddressActivity.class).get();
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_phone, "13912345678");
        type(add, R.id.et_address, "长安街1号");
        tap(add, R.id.ll_area);
        // Confirming the area picker without turning any wheel keeps its first entries, which the
        // next line expects to read 北京市 北京市 东城区.
        tap(dialogView("确定"));
        assertTrue(shows(add.findViewById(R.id.tv_area), "北京市 北京市 东城区"));
        // Ticks the default row, so the saved address later carries the 默认 mark in the list.
        tap(add, R.id.rl_default);
        return add;
    }

    /** Adds an address through the address list, then returns to the list. */
    private static void addAddress(ActivityController<AddressActivity> list) {
        AddAddressActivity add = newAddress(list);
        // Saving finishes the add screen only once the save succeeds, as the toast and isFinishing
        // show. back then lets the list load the new row.
        tap(add, R.id.tv_right);
        toast("添加地址成功");
        assertTrue(add.isFinishing());
        back(list);
    }

    @Test
    public void mineTabShowsTheChildAndLeadsToEachScreen() {
        // An empty session id makes the tab act for a visitor: the name row offers 登录/注册, and the
        // address row leads to LoginActivity instead of the list.
        Http.sessionId = "";
        MainActivity visitor = mineTab().get();
        assertTrue(shows(visitor.findViewById(R.id.tv_name), "登录/注册"));
        tap(visitor, R.id.tv_address);
        start(visitor, LoginActivity.class);

        // Restores the account's token, so a new MainActivity loads the child's name and each row
        // opens its own screen.
        Http.sessionId = "seed-token-1001";
        MainActivity main = mineTab().get();
        waitFor(() -> shows(main.findViewById(R.id.tv_name), "Tom_小明"));
        tap(main, R.id.tv_info);
        start(main, InfoActivity.class);
        tap(main, R.id.tv_message);
        start(main, MessageActivity.class);
        tap(main, R.id.tv_address);
        // peek leaves the intent queued, so start can still follow it. From the Mine tab the
        // address list opens with exchange false or absent.
        assertFalse(shadowOf(main).peekNextStartedActivity().getBooleanExtra("exchange", false));
        start(main, AddressActivity.class);
        tap(main, R.id.tv_course);
        start(main, CourseLastActivity.class);
    }

    @Test
    public void infoSavesNewNamesAndTheHomeHeaderShowsThem() {
        // The avatar here is tapped on the home tab, not the Mine tab. The header joins the
        // English and Chinese names as English_Chinese, so Tom_小明 turns into Jerry_小强 after the
        // save.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> shows(main.get().findViewById(R.id.tv_name), "Tom_小明"));
        tap(main.get(), R.id.iv_avatar);
        InfoActivity info = start(main.get(), InfoActivity.class).get();
        waitFor(() -> shows(info.findViewById(R.id.et_name_china), "小明"));
        assertTrue(shows(info.findViewById(R.id.et_name_english), "Tom"));
        waitFor(() -> shows(info.findViewById(R.id.tv_base), "会说简单单词"));
        type(info, R.id.et_name_china, "小强");
        type(info, R.id.et_name_english, "Jerry");
        tap(info, R.id.tv_right);
        toast("保存成功");
        assertTrue(info.isFinishing());
        back(main);
        waitFor(() -> shows(main.get().findViewById(R.id.tv_name), "Jerry_小强"));
    }

    @Test
    public void readingMessagesClearsTheHomeIcon() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ImageView icon = main.get().findViewById(R.id.iv_message);
        // The home icon first shows the red message drawable, because the account has unread
        // messages. The check waits because the drawable is only set some time after the screen
        // opens.
        waitFor(() -> icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.message_red);
        tap(icon);
        MessageActivity messages = start(main.get(), MessageActivity.class).get();
        for (int i = 0; i < 2; i++) {
            // Each of the first two messages starts with a visible dot, which must turn INVISIBLE
            // once the message is tapped.
            View dot = item(messages, i).findViewById(R.id.iv_dot);
            assertEquals(View.VISIBLE, dot.getVisibility());
            tap(item(messages, i));
            // The value of i is copied into at because the lambda needs an effectively final
            // variable.
            int at = i;
            waitFor(() -> item(messages, at).findViewById(R.id.iv_dot).getVisibility() == View.INVISIBLE);
        }
        back(main);
        // R.mipmap.message comes through Glide, whose re-encoded bitmap keeps no resource id
        waitFor(() -> icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() != R.mipmap.message_red);
    }

    @Test
    public void addressesAddEditDefaultDelete() {
        MainActivity main = mineTab().get();
        tap(main, R.id.tv_address);
        ActivityController<AddressActivity> list = start(main, AddressActivity.class);
        // rl_address is visible both before the first address and after the last one is deleted at
        // the end, so it marks an empty, loaded list.
        waitFor(() -> list.get().findViewById(R.id.rl_address).getVisibility() == View.VISIBLE);
        addAddress(list);
        waitFor(() -> shows(item(list.get(), 0), "张三"));
        assertTrue(shows(item(list.get(), 0), "北京市 北京市 东城区 长安街1号"));
        assertTrue(shows(item(list.get(), 0), "默认"));

        // Editing reuses AddAddressActivity, filled in from the chosen row.
        tap(item(list.get(), 0).findViewById(R.id.tv_edit));
        AddAddressActivity edit = start(list.get(), AddAddressActivity.class).get();
        assertTrue(shows(edit.findViewById(R.id.et_phone), "13912345678"));
        assertTrue(shows(edit.findViewById(R.id.tv_area), "北京市 北京市 东城区"));
        type(edit, R.id.et_name, "李四");
        // Tapping the default row again turns the mark off, so after the save the row no longer
        // shows 默认.
        tap(edit, R.id.rl_default);
        tap(edit, R.id.tv_right);
        toast("编辑地址成功");
        back(list);
        waitFor(() -> shows(item(list.get(), 0), "李四"));
        assertFalse(shows(item(list.get(), 0), "默认"));

        // The same edit screen deletes the address through tv_delete, after which the list is
        // empty and the empty view returns.
        tap(item(list.get(), 0).findViewById(R.id.tv_edit));
        AddAddressActivity delete = start(list.get(), AddAddressActivity.class).get();
        tap(delete, R.id.tv_delete);
        toast("删除地址成功");
        back(list);
        waitFor(() -> list.get().findViewById(R.id.rl_address).getVisibility() == View.VISIBLE);
    }

    @Test
    public void addAddressRefusesEmptyNameBadPhoneAndNoArea() {
        // The activity is opened with add set to true and no list behind it. Save checks the name,
        // then the phone, then the area, in that order, and each failure keeps the screen open.
        // 1391234567 has ten digits, one fewer than the eleven of the accepted number, so it is
        // refused.
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent().putExtra("add", true)).setup().get();
        tap(add, R.id.tv_right);
        toast("请输入收货人名字");
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_phone, "1391234567");
        tap(add, R.id.tv_right);
        toast("请输入正确的号码");
        type(add, R.id.et_phone, "13912345678");
        type(add, R.id.et_address, "长安街1号");
        tap(add, R.id.tv_right);
        toast("请选择收货人所在地区");
        assertFalse(add.isFinishing());
    }

    private static boolean loading(Activity activity) {
        // Reads the activity's mLoading2 field by reflection and reports whether that dialog is
        // showing, so the field name must match the one in the activity.
        return ReflectionHelpers.<Dialog>getField(activity, "mLoading2").isShowing();
    }

    @Test
    public void addressListPullsUpWholeAndFailedRequestsEndTheirLoading() {
        // With exchange set to true, tapping a row later in this test opens the 确认兑换 dialog
        // instead of the edit screen.
        ActivityController<AddressActivity> list = Robolectric.buildActivity(AddressActivity.class,
                new Intent().putExtra("exchange", true).putExtra("id", "1")).setup();
        addAddress(list);
        RefreshLayout refresh = list.get().findViewById(R.id.refresh_layout);
        // Takes the layout's listener field so the test can fire pull events directly.
        // setRefreshing(true) is called first to put the layout in the state that a real pull
        // would leave it in.
        RefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(refresh, "mListener");
        refresh.setRefreshing(true);
        // With one address on the server, a pull-up must end refreshing and still leave exactly
        // one row, not a repeated copy.
        pull.onPullUpToRefresh();
        waitFor(() -> !refresh.isRefreshing());
        back(list);
        waitFor(() -> !loading(list.get()));
        assertEquals(1, ((RecyclerView) list.get().findViewById(R.id.rv)).getAdapter().getItemCount());

        // Opens an unsaved add form and an edit form and keeps both, so their buttons can be
        // pressed once requests fail.
        AddAddressActivity add = newAddress(list);
        tap(item(list.get(), 0).findViewById(R.id.tv_edit));
        AddAddressActivity edit = start(list.get(), AddAddressActivity.class).get();
        // From here on every request fails. Each path below must toast 网络错误, hide its loading
        // dialog and keep its screen open.
        server.stop();
        refresh.setRefreshing(true);
        // A failed pull-down must still end both the refresh spinner and the loading dialog.
        pull.onPullDownToRefresh();
        waitFor(() -> !refresh.isRefreshing() && !loading(list.get()));
        tap(item(list.get(), 0));
        tap(dialogView("确认兑换"));
        toast("网络错误");
        assertFalse(loading(list.get()) || list.get().isFinishing());
        // Each row pairs a screen with the button to press: save on the add form, save on the edit
        // form, and delete on the edit form.
        for (Object[] press : new Object[][]{{add, R.id.tv_right}, {edit, R.id.tv_right}, {edit, R.id.tv_delete}}) {
            // Clearing toasts first stops the 网络错误 of the earlier press from satisfying the next
            // check.
            ShadowToast.reset();
            tap((Activity) press[0], (int) press[1]);
            toast("网络错误");
            assertFalse(loading((Activity) press[0]) || ((Activity) press[0]).isFinishing());
        }
    }

    @Test
    public void pointsBuyAGiftDeliveredToAnAddress() {
        ActivityController<MainActivity> main = mineTab();
        View mine = main.get().findViewById(R.id.fl);
        // The account starts with 500 points, and the earned list shows a 注册赠送 entry of +300.
        waitFor(() -> shows(main.get().findViewById(R.id.tv_integral), "500"));
        waitFor(() -> shows(mine, "注册赠送") && shows(mine, "+300"));
        RecyclerView goods = main.get().findViewById(R.id.rv_goods);
        waitFor(() -> goods.getChildCount() > 0 && shows(goods.getChildAt(0), "英语绘本套装"));
        tap(goods.getChildAt(0));
        GoodsActivity gift = start(main.get(), GoodsActivity.class).get();
        // The gift page loads the web detail ending in /page/goods/1 and refuses mixed content.
        assertTrue(shadowOf((WebView) gift.findViewById(R.id.web)).getLastLoadedUrl().endsWith("/page/goods/1"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) gift.findViewById(R.id.web)).getSettings().getMixedContentMode());
        tap(gift, R.id.tv_duihuan);
        ActivityController<AddressActivity> list = start(gift, AddressActivity.class);
        addAddress(list);
        // Tapping a row opens a dialog that repeats the chosen address before the exchange is
        // confirmed.
        tap(item(list.get(), 0));
        assertTrue(shows(dialog(), "北京市 北京市 东城区 长安街1号"));
        tap(dialogView("确认兑换"));
        // A confirmed exchange finishes the list and opens the order detail: 300 points, and the
        // receiver as the name, two spaces, then the phone.
        waitFor(() -> list.get().isFinishing());
        OrderDtailActivity order = start(list.get(), OrderDtailActivity.class).get();
        View page = order.getWindow().getDecorView();
        assertTrue(shows(page, "英语绘本套装") && shows(page, "300积分") && shows(page, "张三  13912345678"));
        assertTrue(shows(page, "北京市 北京市 东城区 长安街1号"));

        back(main);
        // The balance drops from 500 to 200 after the 300-point exchange. tv_lose switches the
        // list to spending, which shows the exchange at -300 and no longer the registration gift.
        waitFor(() -> shows(main.get().findViewById(R.id.tv_integral), "200"));
        tap(main.get(), R.id.tv_lose);
        waitFor(() -> shows(mine, "兑换 英语绘本套装") && shows(mine, "-300"));
        assertFalse(shows(mine, "注册赠送"));
    }

    @Test
    public void consumedLessonsAndTheirReplay() {
        MainActivity main = mineTab().get();
        tap(main, R.id.tv_course);
        CourseLastActivity lessons = start(main, CourseLastActivity.class).get();
        waitFor(() -> shows(item(lessons, 0), "Level 1 Unit 1") && shows(item(lessons, 1), "Level 1 Unit 2"));
        // Unit 1 has a replay, so its button starts VideoActivity with the media URL. Unit 2 has
        // none, so its button only toasts and starts no screen.
        tap(item(lessons, 0).findViewById(R.id.tv_replay));
        Intent video = next(lessons, VideoActivity.class);
        assertTrue(video.getStringExtra("VideoUrl").endsWith("/media/replay1.mp4"));
        tap(item(lessons, 1).findViewById(R.id.tv_replay));
        toast("该节课没有回放");
        // started skips the intents that have no component, so null here means that no screen was
        // opened.
        assertEquals(null, started(lessons));
    }

    @Test
    public void feedbackPageAndTheFullScreenAvatar() {
        MainActivity main = mineTab().get();
        waitFor(() -> shows(main.findViewById(R.id.tv_name), "Tom_小明"));
        tap(main, R.id.tv_feedback);
        FeedbackActivity feedback = start(main, FeedbackActivity.class).get();
        // The feedback screen is a web page. The Mine tab's avatar then opens ImageActivity with
        // the user's avatar URL, which it loads into iv_cover.
        assertTrue(shadowOf((WebView) feedback.findViewById(R.id.web)).getLastLoadedUrl().endsWith("/page/feedback"));
        tap(main, R.id.iv_avatar);
        ImageActivity image = start(main, ImageActivity.class).get();
        assertTrue(image.getIntent().getStringExtra("imageUrl").endsWith("/img/avatar1001.png"));
        ImageView cover = image.findViewById(R.id.iv_cover);
        waitFor(() -> cover.getDrawable() != null);
    }
}
