/*
 * Binds a phone number to the current session in two steps: a click on the code view requests an
 * SMS code and starts a one-second countdown that disables that view, and a click on the complete
 * view submits the phone and the code. Both requests carry a signature built the same way from
 * their parameters, the current time in milliseconds and SIGN_KEY. A successful bind replaces the
 * session token in Http.sessionId and in Hawk, then opens either the main screen or the
 * child-information form, depending on the response. The timer is shared state and is cancelled in
 * onDestroy.
 */
package com.example.teduparent.Ui.Auth;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.BindPhoneDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.MainActivity;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneActivity extends BaseActivity {
    // 接口签名用的密钥
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    /**
     * Seconds left in the countdown; reset to 60 when a code is sent and decremented once per tick
     * by task.
     */
    private int time = 60;
    private Timer timer = new Timer();
    /**
     * Runs on the timer thread, so the view updates are posted with runOnUiThread. While time is
     * above zero, the code view shows the remaining seconds and ignores clicks; at zero it becomes
     * clickable again with the retry label. The task never cancels itself, so later ticks push
     * time below zero and set the same label again until the timer is cancelled.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(() -> {
                time--;
                if (time <= 0) {
                    tvCode.setClickable(true);
                    tvCode.setText("重新获取验证码");
                } else {
                    tvCode.setText(time + "s");
                    tvCode.setClickable(false);
                }
            });
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor("#ffffff");
        setTitle("绑定手机号");
    }

    @OnClick({R.id.tv_code, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                getCode();
                break;
            case R.id.tv_complete:
                Login();
                break;
        }
    }

    private void getCode() {
        String phone = etPhone.getText().toString();
        // Only the length is checked: exactly 11 characters, so a 10-digit entry is refused before
        // any request.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        // This local time shadows the countdown field, which is why the callback writes
        // BindPhoneActivity.this.time.
        String time = (System.currentTimeMillis()) + "";
        String type = "bind";
        Map<String, Object> Params = new HashMap<>();
        Params.put("phone", phone);
        Params.put("type", type);
        Params.put("time", time);
        String sortParam = "";
        // Joins every entry as key=value& in the iteration order of the map from
        // Util.sortByKeyAsc; with ascending keys this gives "phone=P&time=T&type=bind&".
        for (Map.Entry<String, Object> entity : Util.sortByKeyAsc(Params).entrySet()) {
            String key = entity.getKey();
            String value = (String) entity.getValue();
            sortParam += (key + "=" + value + "&");
        }
        // The trailing & is dropped before SIGN_KEY is appended and the string is hashed by
        // Util.md5Decode32; the same time string is then passed to getCode, since it is part of
        // what was signed.
        String sign = Util.md5Decode32(sortParam.substring(0, sortParam.length() - 1) + SIGN_KEY);
        showLoading();
        Api.AUTHAPI.getCode(phone, "bind", sign, time).enqueue(new CallBack<ArrayList<EmptyDto>>() {
            public void success(ArrayList<EmptyDto> response) {
                dismissLoading();
                try {
                    // Restarts the count at 60 so the first tick shows 59s.
                    BindPhoneActivity.this.time = 60;
                    timer.schedule(task, BindPhoneActivity.this.time, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String type, String error) {
                // Failures go through showErrorMsg, unlike Login, which toasts the raw message.
                showErrorMsg(type, error);
                dismissLoading();
            }
        });
    }


    private void Login() {
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String time = "";
        String verify_code = "" + code;
        // The phone length is checked before the code is checked.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if (verify_code.equals("")) {
            showToast("请输入验证码");
            return;
        }
        time = (System.currentTimeMillis()) + "";
        Map<String, Object> Params = new HashMap<>();
        Params.put("phone", phone);
        Params.put("code", verify_code);
        Params.put("time", time);
        // The session token is part of the signed set and is also the last argument of bindPhone.
        Params.put("sdk_token", Http.sessionId);
        String sortParam = "";
        for (Map.Entry<String, Object> entity : Util.sortByKeyAsc(Params).entrySet()) {
            String key = entity.getKey();
            String value = (String) entity.getValue();
            sortParam += (key + "=" + value + "&");
        }
        String sign = Util.md5Decode32(sortParam.substring(0, sortParam.length() - 1) + SIGN_KEY);
        showLoading();
        Api.AUTHAPI.bindPhone(phone, verify_code, sign, time,Http.sessionId).enqueue(new CallBack<BindPhoneDto>() {
            public void success(BindPhoneDto response) {
                // Replaces the in-memory token so later requests use the new session, then stores
                // it with the user id in Hawk.
                Http.sessionId = response.getSdk_token();
                Hawk.put("sdk_token", response.getSdk_token());
                Hawk.put("uid", response.getUser_id());
                dismissLoading();

                Bundle bundle = new Bundle();
                bundle.putString("user_id", response.getUser_id());

                // A value of 1 goes straight to the main screen; any other value opens
                // InfoStudentActivity with user_id. No is_offline is passed, so that screen uses
                // its default "0" and hides the course row.
                if (response.getIs_addChildren()==1){
                    startActivity(null, MainActivity.class);
                }else {
                    startActivity(bundle, InfoStudentActivity.class);
                }

            }

            @Override
            public void fail(String type, String error) {
                showToast(error.toString());
                dismissLoading();
            }
        });
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further ticks post view updates after the activity is gone.
        timer.cancel();
    }
}
