package com.example.teduparent.App;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.library.http.Http;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyApplication extends Application {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static IWXAPI mWXapi;

    @Override
    public void onCreate() {
        super.onCreate();
        // The server can be chosen at start with -Dteduparent.baseUrl=...; otherwise Http's own value stays.
        String baseUrl = System.getProperty("teduparent.baseUrl");
        if (baseUrl != null && !baseUrl.isEmpty()) {
            Http.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        }
        Http.initHttp(this);
        // Hawk's default Conceal encryption needs a native library.
        Hawk.init(this).setEncryption(new NoEncryption()).build();
        FileDownloader.setup(this);
        mWXapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mWXapi.registerApp(WX_APP_ID);
        // A user who logged in before stays logged in.
        if (Hawk.contains("sdk_token")) {
            Http.sessionId = String.valueOf(Hawk.<Object>get("sdk_token"));
        }
    }
}
