/*
 * Drives the sign-in screens, the child profile form and MainActivity's start-up checks against
 * the server field inherited from JobTest. Screens that send SMS codes go through code, which taps
 * for a code, waits for the countdown and types the code that Server.lastCode returns for the
 * phone. WeChat sign-in is played out by calling WXEntryActivity.onResp with a made-up response.
 * After each test the server is stopped and every screen built through countdown is destroyed.
 * signedInAs checks that the token in Http matches the one Hawk stored, along with the uid and
 * is_offline values.
 */
package com.example.teduparent;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.InfoDto;
import com.example.teduparent.Dto.LoginCodeDto;
import com.example.teduparent.Dto.LoginWXDto;
import com.example.teduparent.Ui.Auth.BindPhoneActivity;
import com.example.teduparent.Ui.Auth.InfoStudentActivity;
import com.example.teduparent.Ui.Auth.Login2Activity;
import com.example.teduparent.Ui.Auth.LoginActivity;
import com.example.teduparent.Ui.Auth.PassSettingActivity;
import com.example.teduparent.Ui.MainActivity;
import com.example.teduparent.Ui.Mine.InfoActivity;
import com.example.teduparent.wxapi.WXEntryActivity;
import com.library.http.Http;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in, the child's profile and the start's own checks, on a freshly seeded server. */
public class SignInTest extends JobTest {

    /** Every login screen left open answers WeChat: their late sign-ins must not reach the next test. */
    @After
    public void stopServer() {
        server.stop();
        // Only screens built through countdown are in this list. Screens built with buildActivity
        // directly are left as they are.
        for (ActivityController<? extends Activity> screen : countdowns) screen.pause().stop().destroy();
    }

    /** The screens that count down a code, left when the test ends: their countdowns must not tick into the next test. */
    private final List<ActivityController<? extends Activity>> countdowns = new ArrayList<>();

    private <T extends Activity> T countdown(Class<T> cls) {
        // Builds the screen and records it for stopServer. Use it for any screen whose code
        // countdown may still be running when the test ends.
        ActivityController<T> screen = Robolectric.buildActivity(cls).setup();
        countdowns.add(screen);
        return screen.get();
    }

    /** Taps and waits for the toast. */
    private static void says(View view, String toast) {
        // Resetting first keeps an older toast with the same text from passing the check. This
        // matters when one message is expected twice in a row, as in signInMistakes.
        ShadowToast.reset();
        tap(view);
        toast(toast);
    }

    /** Asks for a code (the countdown starts once it is sent) and types it in. */
    private static void code(Activity activity, String phone) {
        tap(activity, R.id.tv_code);
        // The code button's text ends in s only while the countdown runs, and the countdown starts
        // once the code is sent, so Server.lastCode then holds this phone's code.
        waitFor(() -> text(activity, R.id.tv_code).endsWith("s"));
        type(activity, R.id.et_code, Server.lastCode(phone));
    }

    /** The value that the picker's first wheel shows, "" while its list is empty (null: no picker). */
    private static String wheel(View view) {
        // Searches the view tree depth first and returns the value of the first NumberPicker it
        // finds. A picker that isn't VISIBLE stands for an empty list and gives "".
        if (view instanceof NumberPicker) {
            NumberPicker wheel = (NumberPicker) view;
            // The displayed label is picked by the current value. For example, a value of 1 over
            // the displayed values {a, b} gives b.
            return wheel.getVisibility() == View.VISIBLE ? wheel.getDisplayedValues()[wheel.getValue()] : "";
        }
        // The loop condition checks instanceof as well, so a leaf view that isn't a ViewGroup
        // skips the loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String value = wheel(((ViewGroup) view).getChildAt(i));
            if (value != null) return value;
        }
        return null;
    }

    /** Opens a picker row until its list has loaded and shows the text, then confirms it. */
    private static void pick(Activity activity, int row, String text) {
        // Each try taps the row, reads the picker and dismisses the dialog on a mismatch, so the
        // next tap opens a fresh picker after the list may have loaded.
        waitFor(() -> {
            tap(activity, row);
            if (text.equals(wheel(dialog()))) return true;
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        // Confirms with the wheel left on the value just matched.
        tap(find(dialog(), "确定"));
        assertTrue(shows(activity.findViewById(row), text));
    }

    /** WeChat's part: it answers the SendAuth request through WXEntryActivity. */
    private static WXEntryActivity weChatAnswers(String code) {
        // Builds the response WeChat would return with the given auth code. onResp hands it to the
        // app's sign-in, and the entry activity finishes.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        return entry;
    }

    private static InfoStudentActivity profileOf1001() {
        // Signs in first, so the profile form acts for user 1001 with is_offline set to 1.
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoStudentActivity.class)
                .putExtra("user_id", "1001").putExtra("is_offline", "1");
        return Robolectric.buildActivity(InfoStudentActivity.class, intent).setup().get();
    }

    private static void signedInAs(Intent next, String uid, String isOffline) {
        // The token must be non-empty and saved in Hawk, and the uid and is_offline must match.
        // user_id on the next intent is compared only when it is present.
        assertFalse(Http.sessionId.isEmpty());
        assertEquals(Http.sessionId, Hawk.get("sdk_token"));
        assertEquals(uid, Hawk.get("uid"));
        assertEquals(isOffline, Hawk.get("is_offline"));
        if (next.hasExtra("user_id")) assertEquals(uid, next.getStringExtra("user_id"));
    }

    @Test
    public void newPhoneGetsARegistrationCodeReadsTheAgreementAndSignsIn() {
        String phone = "13900000001";
        LoginActivity login = countdown(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        code(login, phone);   // "302" for the unknown phone, then a "reg" code
        // Agreeing in the protocol dialog ticks the agreement. Without it, completing is refused,
        // as signInMistakes shows.
        tap(login, R.id.tv_protocol);
        View agreement = dialog();
        assertTrue(shows(agreement, "本应用为家长提供孩子的课程"));
        tap(find(agreement, "同意"));
        tap(login, R.id.tv_complete);
        // A new phone goes on to set a password, with is_offline 0 and the user id the server gave
        // it.
        Intent next = next(login, PassSettingActivity.class);
        assertEquals(phone, next.getStringExtra("phone"));
        signedInAs(next, next.getStringExtra("user_id"), "0");
    }

    @Test
    public void leavingACodeScreenStopsItsCountdown() throws Exception {
        // Both code screens are checked the same way: after destroy, the code button's text must
        // stay the same across the sleep.
        for (Class<? extends Activity> cls : Arrays.asList(LoginActivity.class, BindPhoneActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls).setup();
            type(screen.get(), R.id.et_phone, "13900000006");
            code(screen.get(), "13900000006");
            screen.pause().stop().destroy();
            waitFor(() -> true);
            String left = text(screen.get(), R.id.tv_code);
            // A timer still running at one tick per second would change the text within this
            // real-time sleep.
            Thread.sleep(1500);
            waitFor(() -> true);
            assertEquals(left, text(screen.get(), R.id.tv_code));
        }
    }

    @Test
    public void signInMistakes() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View complete = login.findViewById(R.id.tv_complete);
        // 1380000000 has ten digits, so both the code button and completion refuse it.
        type(login, R.id.et_phone, "1380000000");
        says(login.findViewById(R.id.tv_code), "请输入正确的手机号");
        says(complete, "请输入正确的手机号");
        type(login, R.id.et_phone, "13800000001");
        says(complete, "请输入验证码");
        type(login, R.id.et_code, "000000");
        says(complete, "请先阅读和同意协议");
        // Declining the agreement dialog leaves it unticked. Tapping iv_tongyi then ticks it
        // directly.
        tap(login, R.id.tv_protocol);
        tap(find(dialog(), "不同意"));
        says(complete, "请先阅读和同意协议");
        tap(login, R.id.iv_tongyi);
        says(complete, "请输入正确的手机号码和验证码");
        // The wrong code 000000 gets only the server's refusal and leaves no session.
        assertEquals("", Http.sessionId);
    }

    @Test
    public void passwordSignInFromTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password link finishes LoginActivity and opens Login2Activity. 13800000001 with
        // 123456 signs in as 1001, with is_offline 1.
        tap(login, R.id.ll_password);
        assertTrue(login.isFinishing());
        Login2Activity login2 = start(login, Login2Activity.class).get();
        type(login2, R.id.et_phone, "13800000001");
        type(login2, R.id.et_password, "123456");
        tap(login2, R.id.tv_complete);
        signedInAs(next(login2, MainActivity.class), "1001", "1");
    }

    @Test
    public void firstSmsSignInSetsAPasswordThenGoesOnAsTheChildSays() throws Exception {
        // 13800000002 has no password; give it a child first, so the sign-in answers is_setPwd 0, is_addChildren 1
        String phone = "13800000002";
        // execute runs each call synchronously outside any screen, so this setup is finished
        // before the login screen exists.
        Api.AUTHAPI.getCode(phone, "login", "", "0").execute();
        LoginCodeDto account = Api.AUTHAPI.loginCode(phone, Server.lastCode(phone), "", "0", "1").execute().body().data;
        Api.AUTHAPI.babyInformation("", "5", "1", account.getSdk_token(), "1002", "小红", "Amy", "", "0").execute();

        LoginActivity login = countdown(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        code(login, phone);
        tap(login, R.id.iv_tongyi);
        tap(login, R.id.tv_complete);
        PassSettingActivity pass = start(login, PassSettingActivity.class).get();
        type(pass, R.id.et_password, "abc123");
        type(pass, R.id.et_password2, "abc123");
        tap(pass, R.id.tv_complete);
        next(pass, MainActivity.class);
        // The password set on the screen is now accepted for a password sign-in, which answers
        // with code 200.
        assertEquals("200", Api.AUTHAPI.loginPassword(phone, "abc123", "", "0").execute().body().code);
    }

    @Test
    public void weChatSignInOfANewAccountAsksForAPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without WeChat installed the button only toasts. The test then answers as WeChat itself,
        // and the new account's uid comes out above 1003.
        says(login.findViewById(R.id.ll_wechat), "您还未安装微信客户端");
        assertTrue(weChatAnswers("wx-auth-1").isFinishing());
        Intent next = next(login, BindPhoneActivity.class);
        signedInAs(next, Hawk.get("uid"), "0");
        assertTrue(Integer.parseInt(Hawk.get("uid")) > 1003);
    }

    @Test
    public void bindPhoneStoresTheAnswerAndGoesToTheProfile() throws Exception {
        // signed in with WeChat to an account with no phone
        LoginWXDto account = Api.AUTHAPI.wxLoginResponse("wx-auth-2", "YOUR_WX_APP_ID", "wx", "0", "").execute().body().data;
        // Puts the WeChat token into Http, so the bind screen acts for that account.
        Http.sessionId = account.getSdk_token();
        String uid = account.getUser_id();
        String phone = "13900000005";
        BindPhoneActivity bind = countdown(BindPhoneActivity.class);
        type(bind, R.id.et_phone, phone);
        code(bind, phone);
        tap(bind, R.id.tv_complete);
        // Binding goes on to the child profile under the same uid, with Hawk kept in step.
        Intent next = next(bind, InfoStudentActivity.class);
        assertEquals(uid, next.getStringExtra("user_id"));
        assertEquals(uid, Hawk.get("uid"));
        assertEquals(Http.sessionId, Hawk.get("sdk_token"));
        // the phone now signs in to the WeChat account
        assertEquals(uid, Api.AUTHAPI.loginCode(phone, Server.lastCode(phone), "", "0", "1").execute().body().data.getUser_id());
        // with its child entered, the next WeChat sign-in goes straight on
        Api.AUTHAPI.babyInformation("", "5", "1", Http.sessionId, uid, "小红", "Amy", "", "0").execute();
        // A new LoginActivity receives the second WeChat answer. Since the account now has a child
        // on record, it goes straight to MainActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        weChatAnswers("wx-auth-2");
        next(login, MainActivity.class);
    }

    @Test
    public void profileWithPickersIsKeptByTheServer() throws Exception {
        InfoStudentActivity info = profileOf1001();
        type(info, R.id.et_name_china, "小红");
        type(info, R.id.et_name_english, "Amy");
        // pick retries until each list has loaded, so the order of these three picks does not
        // depend on request timing.
        pick(info, R.id.ll_age, "5岁");
        pick(info, R.id.ll_base, "能说简单句子");
        pick(info, R.id.ll_course, "Level 1 启蒙");
        tap(info, R.id.tv_complete);
        next(info, MainActivity.class);
        InfoDto child = Api.MINEAPI.childrenInfo("1001", "seed-token-1001", "", "0").execute().body().data;
        assertEquals("小红", child.getNickname_zh());
        assertEquals("Amy", child.getNickname_en());
        assertEquals(5, child.getAge());
        // The level 能说简单句子 is stored as en_level 3, and Level 1 启蒙 as column id 1.
        assertEquals(3, child.getEn_level());
        assertEquals("1", child.getColumn_id());
    }

    @Test
    public void theCoursePickerOfAFailedCourseListPicksNothing() {
        // With the server stopped before the profile opens, the course list fails to load.
        // Confirming the empty picker must then leave the course text unchanged.
        server.stop();
        InfoStudentActivity info = profileOf1001();
        String none = text(info, R.id.tv_course);
        waitFor(() -> !ReflectionHelpers.<Dialog>getField(info, "mLoading2").isShowing());
        tap(info, R.id.ll_course);
        tap(find(dialog(), "确定"));
        assertEquals(none, text(info, R.id.tv_course));
    }

    @Test
    public void nameFiltersAndLengths() {
        InfoStudentActivity info = profileOf1001();
        View complete = info.findViewById(R.id.tv_complete);
        // The input filters drop what doesn't fit: the digit, Latin letter and space from the
        // Chinese name, and the space and digit from the English one.
        type(info, R.id.et_name_china, "小明a1 ");
        assertEquals("小明", text(info, R.id.et_name_china));
        type(info, R.id.et_name_english, "Tom Lee1");
        assertEquals("TomLee", text(info, R.id.et_name_english));
        type(info, R.id.et_name_china, "");
        says(complete, "请输入宝贝中文名字");
        // Eight characters is one over the Chinese limit of 7. Later, 17 letters is one over the
        // English limit of 16.
        type(info, R.id.et_name_china, "一二三四五六七八");
        says(complete, "宝贝中文名字最多7个字");
        type(info, R.id.et_name_china, "一二三四五六七");
        type(info, R.id.et_name_english, "");
        says(complete, "请输入宝贝英文名字");
        type(info, R.id.et_name_english, "Abcdefghijklmnopq");
        says(complete, "宝贝英文名字最多16个字");
    }

    @Test
    public void anExpiredTokenSignsOutAndTheCourseTabThenAsksToSignIn() {
        // Once the server rejects the token, the screen signs out: Http and Hawk lose it and the
        // screen finishes. A visitor tapping the course tab is then sent to LoginActivity.
        Http.sessionId = "expired-token";
        Hawk.put("sdk_token", "expired-token");
        Hawk.put("uid", "1001");
        InfoActivity expired = Robolectric.buildActivity(InfoActivity.class).setup().get();
        waitFor(expired::isFinishing);
        assertEquals("", Http.sessionId);
        assertFalse(Hawk.contains("sdk_token"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.rb_course);
        next(main, LoginActivity.class);
    }

    @Test
    public void grantedPermissionsOfferNoSettings() {
        // Grants all three permissions up front. Any request still made is answered with only
        // SYSTEM_ALERT_WINDOW denied, and no settings screen may start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (shadowOf(main).getLastRequestedPermission() != null) {   // answered as Android answers: no overlay through a request
            String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
            int[] results = new int[asked.length];
            for (int i = 0; i < asked.length; i++) {
                results[i] = asked[i].equals(Manifest.permission.SYSTEM_ALERT_WINDOW) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            }
            main.onRequestPermissionsResult(222, asked, results);
        }
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void aPermanentlyDeniedPermissionOffersSettingsAndTwoBacksClose() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without grants, MainActivity requests permissions at once, with CAMERA second in its
        // list.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[1]);
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(222, asked, denied);   // the user ticked "don't ask again"
        // Denying every permission starts a screen for result with request code 111.
        assertEquals(111, shadowOf(main).getNextStartedActivityForResult().requestCode);

        // The first back only toasts, and the second back finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出家长端", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
