/*
 * Sets the login password: onGetBundle takes the phone, code, user id and flags passed in;
 * setPassword checks the two entries, signs username, password, code and a timestamp, and calls
 * Api.AUTHAPI.editPwdByPhone. On success it opens MainActivity when is_addChildren is "1",
 * otherwise InfoStudentActivity with user_id and is_offline; on failure it shows the server's
 * message.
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 首次验证码登录后设置登录密码（用登录时的手机号和验证码），然后按是否已添加宝贝进入宝贝信息页或首页
 */
public class PassSettingActivity extends BaseActivity {
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    /**
     * These defaults hold when a key is missing from the bundle; with is_addChildren left at "0",
     * success leads to InfoStudentActivity.
     */
    private String phone = "";
    private String code = "";
    private String user_id = "";
    private String is_addChildren = "0";
    private String is_offline = "0";

    @Override
    protected int getViewId() {
        return R.layout.activity_pass_setting;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        phone = bundle.getString("phone", "");
        code = bundle.getString("code", "");
        user_id = bundle.getString("user_id", "");
        // The key has a capital I, as Login2Activity writes it.
        is_addChildren = bundle.getString("Is_addChildren", "0");
        is_offline = bundle.getString("is_offline", "0");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor("#ffffff");
        setTitle("设置密码");
    }

    @OnClick(R.id.tv_complete)
    public void onViewClicked(View view) {
        setPassword();
    }

    private void setPassword() {
        String password = etPassword.getText().toString();
        String password2 = etPassword2.getText().toString();
        String value2 = "";
        if (password.equals("")) {
            showToast("请输入密码");
            return;
        }
        // Only emptiness and equality are checked; no length or character rules apply here.
        if (!password.equals(password2)) {
            showToast("两次输入的密码不一致");
            return;
        }
        String timestamp = "" + System.currentTimeMillis();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("username", phone);
        paramsMap.put("password", password);
        // code is both signed and sent, so the signature changes with it.
        paramsMap.put("code", code);
        paramsMap.put("time", timestamp);
        Map<String, String> map = Util.sortByKeyAsc(paramsMap);
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            value2 = value2 + entry.getKey() + "=" + entry.getValue() + "&";
        }
        // Drops the trailing '&' and appends the same fixed suffix as the login page.
        value2 = value2.substring(0, value2.length() - 1) + "YOUR_SIGN_SECRET";
        String sign = Util.md5Decode32(value2);
        showLoading();
        Api.AUTHAPI.editPwdByPhone(phone, password, code, sign, timestamp)
                .enqueue(new CallBack<LoginCodeDto>() {
                    @Override
                    public void success(LoginCodeDto result) {
                        // The response body is not read; routing uses only the bundle values.
                        dismissLoading();
                        // A String compare: only "1" opens MainActivity, while "0", the default,
                        // or any other value leads to InfoStudentActivity.
                        if (is_addChildren.equals("1")) {
                            startActivity(null, MainActivity.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("user_id", user_id);
                            bundle.putString("is_offline", is_offline);
                            startActivity(bundle, InfoStudentActivity.class);
                        }
                    }

                    @Override
                    public void fail(String errorCode, String errorMessage) {
                        dismissLoading();
                        // Shows the server's message as given, unlike the fixed text on the login
                        // page.
                        showToast(errorMessage);
                    }
                });
    }
}
