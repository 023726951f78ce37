/*
 * Runs the phone-number login screen: it signs and sends requests for a verification code, for the
 * login itself and for the user agreement text, and it hands WeChat authorization codes back to
 * the server. Every request carries an MD5 sign built from the request's parameters plus the time,
 * computed the same way in each method. A successful login stores the session token and user data
 * in Hawk and in Http.sessionId, then opens the next screen based on flags in the response. The
 * agreement checkbox state in tongyi gates Login, and a shared Timer and TimerTask drive the
 * 60-second resend countdown on tvCode.
 */
package com.example.teduparent.Ui.Auth;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.teduparent.Api.Api;
import com.example.teduparent.App.MyApplication;
import com.example.teduparent.Dialog.ProtocolDialog;
import com.example.teduparent.Dto.LoginCodeDto;
import com.example.teduparent.Dto.LoginWXDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.MainActivity;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.glide.GlideUtil;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity whose view fields are filled by LoginActivity_ViewBinding and whose clicks all arrive
 * in onViewClicked.
 */
public class LoginActivity extends BaseActivity {
    private String TAG = "LoginActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_logo)
    RelativeLayout ivLogo;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.iv_tongyi)
    ImageView ivTongyi;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    /**
     * True once the user has ticked the agreement box or accepted it in the protocol dialog; Login
     * refuses to run while it is false.
     */
    private boolean tongyi = false;
    /**
     * Agreement text shown by ProtocolDialog; it stays empty until the userAgreement request
     * succeeds, so the dialog gets "" if opened earlier.
     */
    private String protocol = "";

    @Override
    protected int getViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Swipe-to-go-back is turned off on this screen, and the agreement text is requested once,
        // as soon as the screen is set up.
        getSwipeBackLayout().setEnableGesture(false);
        setStatusBarColor("#ffffff");
        getProData();
    }

    /**
     * Signs only the time parameter, so the signed string is "time=<millis>" followed by the
     * secret before hashing.
     */
    private void getProData() {
        long timeStampMillis = System.currentTimeMillis();
        String value2 = "";
        String timestamp = String.valueOf(timeStampMillis);

        // Request signature: key-sorted "key=value" pairs joined by '&', followed by the secret, MD5-hashed
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("time", timestamp);
        Map<String, String> map = Util.sortByKeyAsc(paramsMap);
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String val = entry.getValue();
            value2 = value2 + key + "=" + val + "&";
        }
        // Drops the trailing '&' left by the loop; the map always holds at least one entry, so the
        // string is never empty here.
        value2 = value2.substring(0, value2.length() - 1) + "YOUR_SIGN_SECRET";
        String sign = Util.md5Decode32(value2);
        Api.AUTHAPI.userAgreement(sign, timestamp)
                .enqueue(new CallBack<String>() {
                    @Override
                    public void success(String result) {
                        // Stored for later; nothing is shown until the user taps the protocol
                        // link.
                        protocol = result;
                    }

                    @Override
                    public void fail(String errorCode, String errorMessage) {
                        showToast(errorMessage);
                    }
                });
    }


    /**
     * The ids listed here must match the click bindings set up in LoginActivity_ViewBinding, which
     * forwards each tap to this method.
     */
    @OnClick({R.id.tv_code, R.id.tv_complete, R.id.iv_tongyi, R.id.tv_protocol,R.id.ll_wechat,R.id.ll_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                getCode();
                break;
            case R.id.tv_complete:
                Login();
                break;
            case R.id.iv_tongyi:
                // tongyi is read before it is flipped, so the mipmap.tongyi image marks the
                // unticked state and mipmap.tongyi2 the ticked state.
                if (tongyi){
                    GlideUtil.loadPicture(R.mipmap.tongyi,ivTongyi);
                }else {
                    GlideUtil.loadPicture(R.mipmap.tongyi2,ivTongyi);
                }
                tongyi = !tongyi;
                break;
            case R.id.tv_protocol:
                // The dialog's result replaces tongyi outright, and the image is set to match it,
                // with the same image-to-state mapping as the checkbox branch.
                new ProtocolDialog(LoginActivity.this,protocol,result -> {
                    tongyi = result;
                    if (!tongyi){
                        GlideUtil.loadPicture(R.mipmap.tongyi,ivTongyi);
                    }else {
                        GlideUtil.loadPicture(R.mipmap.tongyi2,ivTongyi);
                    }
                }).show();
                break;
            case R.id.ll_wechat:
                wxLogin();
                break;
            case R.id.ll_password:
                // This screen is closed before the password login screen opens, so Back from there
                // does not return here.
                finish();
                startActivity(null,Login2Activity.class);
                break;
        }
    }

    /**
     * Without an installed WeChat client, a toast is shown and no request is sent; the reply
     * arrives later through onMessageEvent.
     */
    private void wxLogin() {
        if (!MyApplication.mWXapi.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "tedu_wx_login";
        MyApplication.mWXapi.sendReq(req);
    }

    /**
     * Checks run in order (phone length, then code, then agreement), and only the first failing
     * one shows a toast.
     */
    private void Login() {
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String value2 = "";
        String codes = "" + code;

        // Only the length is checked, so any 11 characters pass, digits or not.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if (codes.equals("")) {
            showToast("请输入验证码");
            return;
        }
        if (!tongyi){
            showToast("请先阅读和同意协议");
            return;
        }
        String timestamp = "" + System.currentTimeMillis();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("username", phone);
        paramsMap.put("code", codes);
        // reg is always "1" and is sent both in the signed map and as the last argument of
        // loginCode, so the two must stay in step.
        paramsMap.put("reg", "1");
        paramsMap.put("time", timestamp);
        Map<String, String> map = Util.sortByKeyAsc(paramsMap);
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String val = entry.getValue();
            value2 = value2 + key + "=" + val + "&";
        }
        // With keys sorted ascending, the signed string is
        // "code=<code>&reg=1&time=<millis>&username=<phone>" followed by the secret.
        value2 = value2.substring(0, value2.length() - 1) + "YOUR_SIGN_SECRET";
        String sign = Util.md5Decode32(value2);
        // The loading indicator is dismissed in both success and fail, so every path of this
        // request closes it.
        showLoading();
        Api.AUTHAPI.loginCode(phone, code, sign, timestamp, "1")
                .enqueue(new CallBack<LoginCodeDto>() {
                    @Override
                    public void success(LoginCodeDto result) {
                        dismissLoading();
                        // The token goes into Http.sessionId for requests made while the app is
                        // running, and into Hawk so it survives a restart.
                        Http.sessionId = result.getSdk_token();
                        Hawk.put("sdk_token", result.getSdk_token());
                        Hawk.put("uid", result.getUser_id());
                        Hawk.put("is_offline", result.getIs_offline() + "");
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phone);
                        bundle.putString("code", code);
                        bundle.putString("user_id", result.getUser_id());
                        bundle.putString("Is_addChildren", "" + result.getIs_addChildren());
                        bundle.putString("is_offline", "" + result.getIs_offline());
                        // is_setPwd 1 and is_addChildren 1 opens MainActivity; is_setPwd 1 with
                        // any other is_addChildren opens InfoStudentActivity; any other is_setPwd
                        // opens PassSettingActivity, the last two with the bundle. This screen is
                        // not finished on any of these paths.
                        if (result.getIs_setPwd() == 1) {
                            if (result.getIs_addChildren() == 1) {
                                    startActivity(null, MainActivity.class);
                                } else {
                                    startActivity(bundle, InfoStudentActivity.class);
                                }
                        } else {
                            startActivity(bundle, PassSettingActivity.class);
                        }
                    }

                    @Override
                    public void fail(String errorCode, String errorMessage) {
                        LogUtil.e("错误信息:", errorMessage.toString());
                        // The server's message is only logged; the user always sees the same fixed
                        // toast, whatever the cause.
                        showToast("请输入正确的手机号码和验证码");
                        dismissLoading();
                    }
                });
    }

    /**
     * Seconds left on the resend countdown, set to 60 when a code is sent and counted down by
     * task.
     */
    private int time;
    /**
     * Created with the activity and cancelled in onDestroy; a cancelled Timer cannot schedule
     * again.
     */
    private Timer timer = new Timer();
    /**
     * Asks for a login code first; errorCode 302 falls through to getRegisterCode, which sends the
     * same request with type "reg".
     */
    private void getCode() {
        String phone = etPhone.getText().toString();
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        long timeStampMillis = System.currentTimeMillis();
        String value2 = "";
        String timestamp = String.valueOf(timeStampMillis);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("phone", phone);
        paramsMap.put("type", "login");
        paramsMap.put("time", timestamp);
        Map<String, String> map = Util.sortByKeyAsc(paramsMap);
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String val = entry.getValue();
            value2 = value2 + key + "=" + val + "&";
        }
        value2 = value2.substring(0, value2.length() - 1) + "YOUR_SIGN_SECRET";
        String sign = Util.md5Decode32(value2);
        showLoading();
        Api.AUTHAPI.getCode(phone, "login", sign, timestamp)
                .enqueue(new CallBack<ArrayList<EmptyDto>>() {
                    @Override
                    public void success(ArrayList<EmptyDto> result) {
                        dismissLoading();
                        try {
                            // time doubles as the initial delay in milliseconds, so the first tick
                            // runs about 60 ms later and shows "59s", then one tick per second.
                            // Any exception from schedule, such as the one Timer throws for an
                            // already scheduled task or a cancelled timer, is printed and ignored.
                            time = 60;
                            timer.schedule(task, time, 1000);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void fail(String errorCode, String errorMessage) {
                        dismissLoading();
                        // 302: number not registered yet, request a registration code instead
                        if (errorCode.equals("302")) {
                            getRegisterCode();
                        } else {
                            showToast(errorMessage);
                        }
                    }
                });
    }

    /**
     * Same signing and phone check as getCode but with type "reg", and it does not show its own
     * loading indicator because getCode has already dismissed it.
     */
    private void getRegisterCode() {
        String phone = etPhone.getText().toString();
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        long timeStampMillis = System.currentTimeMillis();
        String value2 = "";
        String timestamp = String.valueOf(timeStampMillis);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("phone", phone);
        paramsMap.put("type", "reg");
        paramsMap.put("time", timestamp);
        Map<String, String> map = Util.sortByKeyAsc(paramsMap);
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String val = entry.getValue();
            value2 = value2 + key + "=" + val + "&";
        }
        value2 = value2.substring(0, value2.length() - 1) + "YOUR_SIGN_SECRET";
        String sign = Util.md5Decode32(value2);
        Api.AUTHAPI.getCode(phone, "reg", sign, timestamp)
                .enqueue(new CallBack<ArrayList<EmptyDto>>() {
                    @Override
                    public void success(ArrayList<EmptyDto> result) {
                        // Starts the same shared countdown as a login code would, with the same 60
                        // and the same exception handling.
                        try {
                            time = 60;
                            timer.schedule(task, time, 1000);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(String errorCode, String errorMessage) {
                        showToast(errorMessage);
                        dismissLoading();
                    }
                });
    }

    /**
     * Runs on the Timer's background thread, so all field and view changes are posted to the UI
     * thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(() -> {
                time--;
                // At 0 the button becomes tappable again; the task keeps firing and time goes
                // negative, which still takes this branch.
                if (time <= 0){
                    tvCode.setClickable(true);
                    tvCode.setText("重新获取验证码");
                }else {
                    tvCode.setText(time + "s");
                    tvCode.setClickable(false);
                }
            });
        }
    };

    /**
     * EventBus delivers any posted event on the main thread; only events whose text contains
     * "code" are treated as a WeChat authorization reply.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event.toString().contains("code")){
            // The part between the first and second colon is used as the code, for example
            // "code:abc" gives "abc"; text with no colon would throw here.
            wxLoginResponse(event.toString().split(":")[1]);
        }
    }

    /**
     * Signs auth, app_id, open_type and time, then sends the same values to wxLoginResponse; the
     * argument order there differs from the map, but the sign does not depend on it.
     */
    private void wxLoginResponse(String code){
        long timeStampMillis = System.currentTimeMillis();
        String value2 = "";
        String timestamp = String.valueOf(timeStampMillis);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("auth", code);
        paramsMap.put("app_id", MyApplication.WX_APP_ID);
        paramsMap.put("open_type", "wx");
        paramsMap.put("time", timestamp);
        Map<String, String> map = Util.sortByKeyAsc(paramsMap);
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String val = entry.getValue();
            value2 = value2 + key + "=" + val + "&";
        }
        value2 = value2.substring(0, value2.length() - 1) + "YOUR_SIGN_SECRET";
        String sign = Util.md5Decode32(value2);
        Api.AUTHAPI.wxLoginResponse(code,MyApplication.WX_APP_ID,"wx",timestamp,sign)
                .enqueue(new CallBack<LoginWXDto>() {
                    @Override
                    public void success(LoginWXDto result) {
                        // Saves the session the same way as the phone login, but the bundle
                        // carries no phone or code.
                        Http.sessionId = result.getSdk_token();
                        Hawk.put("sdk_token", result.getSdk_token());
                        Hawk.put("uid", result.getUser_id());
                        Hawk.put("is_offline", result.getIs_offline() + "");
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", result.getUser_id());
                        bundle.putString("Is_addChildren", "" + result.getIs_addChildren());
                        bundle.putString("is_offline", "" + result.getIs_offline());
                        // Same routing as the phone login, except that a user without a password
                        // is sent to BindPhoneActivity instead of PassSettingActivity.
                        if (result.getIs_setPwd() == 1) {
                            if (result.getIs_addChildren() == 1) {
                                startActivity(null, MainActivity.class);
                            } else {
                                startActivity(bundle, InfoStudentActivity.class);
                            }
                        } else {
                            startActivity(bundle, BindPhoneActivity.class);
                        }
                    }

                    @Override
                    public void fail(String errorCode, String errorMessage) {
                        LogUtil.e(errorMessage.toString());
                        showToast(errorMessage);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops any countdown still running, so the task no longer touches tvCode after
        // the activity is gone.
        timer.cancel();
    }
}
