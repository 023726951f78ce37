/*
 * Signs in with phone and password: Login checks the inputs, signs username, password and a
 * millisecond timestamp, and posts them through Api.AUTHAPI.loginPassword. On success it stores
 * the token, user id and offline flag, then routes on is_setPwd and is_addChildren to the home
 * page, child setup or password setup, passing a bundle that those pages read. A failure shows a
 * fixed toast and leaves the page open.
 */
package com.example.teduparent.Ui.Auth;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.LoginCodeDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.MainActivity;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 账号密码登录：登录后与验证码登录一样保存登录信息，并按是否设置密码、是否添加宝贝跳转
 */
public class Login2Activity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    @Override
    protected int getViewId() {
        return R.layout.activity_login2;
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
        getSwipeBackLayout().setEnableGesture(false);
        setStatusBarColor("#ffffff");
    }

    @OnClick(R.id.tv_complete)
    public void onViewClicked(View view) {
        Login();
    }

    private void Login() {
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        String value2 = "";

        // Only the length is checked, so any 11 characters pass, digits or not.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if (password.equals("")) {
            showToast("请输入密码");
            return;
        }
        // The same timestamp string is both sent as time and signed, so the signature is tied to
        // this request.
        String timestamp = "" + System.currentTimeMillis();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("username", phone);
        paramsMap.put("password", password);
        paramsMap.put("time", timestamp);
        // Joins the entries in the returned map's iteration order: for entries a=1 and b=2 the
        // loop builds "a=1&b=2&".
        Map<String, String> map = Util.sortByKeyAsc(paramsMap);
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            value2 = value2 + entry.getKey() + "=" + entry.getValue() + "&";
        }
        // Drops the trailing '&' and appends a fixed suffix before hashing; PassSettingActivity
        // repeats these steps with an extra code entry.
        value2 = value2.substring(0, value2.length() - 1) + "YOUR_SIGN_SECRET";
        String sign = Util.md5Decode32(value2);
        showLoading();
        Api.AUTHAPI.loginPassword(phone, password, sign, timestamp)
                .enqueue(new CallBack<LoginCodeDto>() {
                    @Override
                    public void success(LoginCodeDto result) {
                        dismissLoading();
                        // The token goes to Http.sessionId for this process and to Hawk so it
                        // outlasts a restart; is_offline is stored as a String.
                        Http.sessionId = result.getSdk_token();
                        Hawk.put("sdk_token", result.getSdk_token());
                        Hawk.put("uid", result.getUser_id());
                        Hawk.put("is_offline", result.getIs_offline() + "");
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phone);
                        bundle.putString("user_id", result.getUser_id());
                        bundle.putString("Is_addChildren", "" + result.getIs_addChildren());
                        bundle.putString("is_offline", "" + result.getIs_offline());
                        // is_setPwd 1 with is_addChildren 1 opens MainActivity with no bundle;
                        // is_setPwd 1 alone opens InfoStudentActivity; any other is_setPwd opens
                        // PassSettingActivity.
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
                        LogUtil.e("错误信息:", errorMessage);
                        // Every failure shows the same text; errorMessage is only logged.
                        showToast("请输入正确的手机号码和密码");
                        dismissLoading();
                    }
                });
    }
}
