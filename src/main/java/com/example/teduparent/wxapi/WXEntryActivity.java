/*
 * Receives results from the WeChat SDK: onCreate and onNewIntent hand the intent to the shared API
 * object in MyApplication, which calls back onReq or onResp, and both callbacks finish the
 * activity, as does an intent the API rejects. Results move on as plain strings on the default
 * EventBus.
 */
package com.example.teduparent.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.teduparent.App.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调：授权登录成功时把code以"code:<code>"交给登录页，分享成功时发出"分享成功"，然后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MyApplication.mWXapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when this instance is reused for a new intent.
        setIntent(intent);
        if (!MyApplication.mWXapi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only successful responses are posted; cancelled or failed ones just close the activity.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (baseResp instanceof SendAuth.Resp) {
                EventBus.getDefault().post("code:" + ((SendAuth.Resp) baseResp).code);
            } else if (baseResp instanceof SendMessageToWX.Resp) {
                EventBus.getDefault().post("分享成功");
            }
        }
        finish();
    }
}
