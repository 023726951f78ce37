/*
 * Shows the page named by the "URL" extra in a WebView, with a native title bar and optional share
 * and feedback buttons. onGetBundle reads the extras, init applies them to the bound views, and
 * addWeb configures the WebView, routes link clicks and loads the page. The page can call SetTitle
 * and Finish through the JavaScript object named "Android". Sharing flows from getDataShare, which
 * fetches a ShareDto and perhaps a thumbnail file, to Share, which sends a SendMessageToWX request
 * and records the chosen scene in Hawk under "share". onMessageEvent reads that value back and
 * reports only non-"haoyou" shares.
 */
package com.example.teduparent.Ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.teduparent.Api.Api;
import com.example.teduparent.App.MyApplication;
import com.example.teduparent.Dialog.ShareDialog;
import com.example.teduparent.Dto.ShareDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.VideoActivity;
import com.example.teduparent.Ui.Mine.FeedbackActivity;
import com.example.teduparent.Utils.FileDownloadUtils;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity {
    private String TAG = "WebViewActivity";
    /**
     * Page to load; it stays empty when the extra is absent.
     */
    private String Url = "";
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.ll_title_bar3)
    LinearLayout llTitleBar3;
    private WebSettings webViewSettings;
    @BindView(R.id.full_video)
    FrameLayout fullVideo;
    /**
     * Full-screen video view handed over in onShowCustomView, kept so onHideCustomView can remove
     * it from fullVideo.
     */
    private View customView = null;
    /**
     * Passed as "URL" to FeedbackActivity when the feedback text is tapped.
     */
    private String feedbackUrl;
    private boolean share;
    private boolean gone;
    @BindView(R.id.iv_back3)
    ImageView ivBack3;
    @BindView(R.id.iv_right3)
    ImageView ivRight3;
    @BindView(R.id.tv_right3)
    TextView tvRight3;
    private boolean feedback;
    /**
     * id and type identify the item to share; both go into the shareInfo request and its
     * signature.
     */
    private String id = "";
    private String type = "";

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Every extra falls back to "" or false when missing. A bare launch therefore shows the
        // title bar with no extra buttons and loads an empty Url.
        Url = bundle.getString("URL", "");
        feedbackUrl = bundle.getString("feedbackUrl", "");
        share = bundle.getBoolean("share", false);
        gone = bundle.getBoolean("gone", false);
        id = bundle.getString("id", "");
        type = bundle.getString("type", "");
        feedback = bundle.getBoolean("feedback", false);
    }

    @Override
    protected int getViewId() {
        // The window is made full screen as a side effect of supplying the layout id.
        // onShowCustomView, onHideCustomView and onConfigurationChanged change this flag later.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_web_view;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor("#ffffff");
        // gone only hides the bar at start; the page can show it again by calling SetTitle with
        // "1".
        if (gone) {
            llTitleBar3.setVisibility(View.GONE);
        }
        if (share) {
            ivRight3.setVisibility(View.VISIBLE);
            ivRight3.setImageResource(R.mipmap.share);
            ivRight3.setOnClickListener(view -> {
                getDataShare();
            });
        }
        if (feedback) {
            tvRight3.setVisibility(View.VISIBLE);
            tvRight3.setText("反馈");
            tvRight3.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("URL", feedbackUrl);
                startActivity(bundle, FeedbackActivity.class);
            });
        }
        LogUtil.e(TAG, "链接路径：" + Url);
        addWeb();

    }


    /**
     * Builds the signed shareInfo request. The four parameters are joined as key=value pairs with
     * "&" in the iteration order of the map from Util.sortByKeyAsc. The trailing "&" is cut, a
     * fixed suffix is appended, and the text is passed to Util.md5Decode32. For example, with id
     * "5", sdk_token "abc", time "100" and type "2" in that order, the joined text is
     * "id=5&sdk_token=abc&time=100&type=2".
     */
    private void getDataShare() {
        long currentTimeMillis = System.currentTimeMillis();
        // The same time string is sent with the request, signed, and reused as the thumbnail file
        // name.
        String time = currentTimeMillis + "";
        String member = "";
        Map<String, String> params = new HashMap<>();
        params.put("sdk_token", Http.sessionId);
        params.put("time", time);
        params.put("id", id);
        params.put("type", type);
        Map<String, String> stringStringMap = Util.sortByKeyAsc(params);
        for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
            member += entry.getKey() + "=" + entry.getValue() + "&";
        }
        member = member.substring(0, member.length() - 1);
        String sign = member + "YOUR_SIGN_SALT";
        String code = Util.md5Decode32(sign);
        Api.HOMEAPI.shareInfo(id, type, Http.sessionId, code, time).enqueue(new CallBack<ShareDto>() {
            @Override
            public void success(ShareDto res) {
                // Stored before Share runs because the dialog callback reads shareDto only later,
                // when the user picks a scene.
                shareDto = res;
                // An empty thumbData skips the download, and Share falls back to the bundled
                // image.
                if (res.getThumbData().equals("")) {
                    Share("");
                } else {
                    // The thumbnail is saved as time + ".jpg" under the camera folder, and that
                    // path goes to Share on completion. A failed download still opens the dialog,
                    // with the default image.
                    FileDownloadUtils.getInstance().startDownLoadFileSingle(res.getThumbData(), "/storage/emulated/0/DCIM/Camera/" + time + ".jpg", new FileDownloadUtils.FileDownLoaderCallBack() {
                        @Override
                        public void downLoadProgress(BaseDownloadTask task, int sofar, int total) {

                        }

                        @Override
                        public void downLoadCompleted(BaseDownloadTask task) {
                            //下载成功调用情况
                            Share("/storage/emulated/0/DCIM/Camera/" + time + ".jpg");
                        }

                        @Override
                        public void downLoadError(BaseDownloadTask task, Throwable e) {
                            Share("");
                        }
                    });
                }
            }

            @Override
            public void fail(String errorCode, String errorMessage) {
                // On failure only the message is logged; no dialog appears.
                LogUtil.e(errorMessage);
            }
        });
    }

    private SendMessageToWX.Req req;
    private ShareDto shareDto;

    private void Share(String path) {
        // The callback runs once a scene is chosen in the dialog. Scene 1 sends to a chat session
        // and stores "haoyou" under "share"; any other value posts to the timeline and stores
        // "pengyoujuan".
        ShareDialog shareDialog = new ShareDialog(this, (scene) -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareDto.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareDto.getTitle();
            msg.description = shareDto.getDescription();
            Bitmap bmp = null;
            // 没有缩略图时使用默认分享图
            if (path.equals("")) {
                bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.shareimg);
            } else {
                try {
                    // BitmapFactory.decodeFile returns null, rather than throwing, when the file
                    // cannot be decoded, so bmp can still be null here.
                    bmp = BitmapFactory.decodeFile(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            msg.setThumbImage(bmp);
            req = new SendMessageToWX.Req();
            // The current milliseconds as a string give each request its own transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            if (scene == 1) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
                Hawk.put("share", "haoyou");
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                Hawk.put("share", "pengyoujuan");
            }
            MyApplication.mWXapi.sendReq(req);
        });
        shareDialog.show();
    }


    private void addWeb() {
        // The loading indicator shown here is dismissed in onPageFinished.
        showLoading();
        webViewSettings = webView.getSettings();
        //允许加载javascript
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        //设置字符编码
        webViewSettings.setDefaultTextEncodingName("utf-8");
        //禁止文件URL跨域访问
        webViewSettings.setAllowUniversalAccessFromFileURLs(false);
        webViewSettings.setAllowFileAccessFromFileURLs(false);
        // The marker is appended only when it is absent, so repeated setup never doubles it. Pages
        // can read it from the user agent.
        if (!webViewSettings.getUserAgentString().contains(";RMS_PARENT_APP_ANDROID")) {
            webViewSettings.setUserAgentString(webViewSettings.getUserAgentString() + ";RMS_PARENT_APP_ANDROID");
        }
        // 设置布局
        webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 支持多窗口
        webViewSettings.setSupportMultipleWindows(true);
        webViewSettings.setAllowFileAccess(true);
        //设置缓存模式
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //关闭应用缓存
        webViewSettings.setAppCacheEnabled(false);

        // setMixedContentMode exists from API 21. With NEVER_ALLOW, an HTTPS page does not load
        // HTTP subresources.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //允许加载网络图片
        webViewSettings.setBlockNetworkImage(false);
        //添加接口
        webView.addJavascriptInterface(this, "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e(TAG, "URL:" + url);
                // Checks run in order. "weixin" and "alipays" links open an external app through
                // ACTION_VIEW, or show a toast when it is not installed. Playback links open
                // VideoActivity, file URLs are dropped, and any other URL is loaded into this same
                // WebView. Every branch returns true, so the WebView never navigates on its own.
                if (url.startsWith("weixin")) {
                    if (Util.isWeixinInstalled(mContext)) {
                        // startActivity throws when no installed app handles the URI; the
                        // exception is caught and only printed.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            view.getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("请下载微信客户端，以便完成支付！");

                    }
                    return true;
                } else if (url.startsWith("alipays")) {
                    if (Util.isAliPayInstalled(mContext)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            view.getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        showToast("请下载支付宝客户端，以便完成支付！");
                    }
                    return true;
                }
                if(url.contains("rms://openClass?playback=")){
                    Bundle bundle = new Bundle();
                    String[] split = url.split("=", 2);
                    bundle.putString("VideoUrl", split[1]);
                    startActivity(bundle, VideoActivity.class);
                    return true;
                }
                // The scheme comparison ignores case, so "FILE:" links are dropped as well.
                if ("file".equalsIgnoreCase(Uri.parse(url).getScheme())) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Stops UI work once finish() has been called while a page is still loading.
                if (isFinishing()) {
                    return;
                }
                // Network images stay blocked while a page loads and are unblocked in
                // onPageFinished, so text is laid out before images are fetched.
                webViewSettings.setBlockNetworkImage(true);
                showLoading();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                if (isFinishing()) {
                    return;
                }
                webViewSettings.setBlockNetworkImage(false);
                dismissLoading();
            }


        });

        //处理视频全屏播放
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                //播放视频全屏时调用此方法
                LogUtil.e(TAG, "--------------------------onShowCustomView");
                llTitleBar3.setVisibility(View.GONE);
                customView = view;
                // fullVideo is shown and brought in front of the WebView so the video covers the
                // screen.
                fullVideo.setVisibility(View.VISIBLE);
                fullVideo.addView(customView);
                fullVideo.bringToFront();
                //全屏
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

            }

            @Override
            public void onHideCustomView() {
                //退出视频全屏时调用此方法
                LogUtil.e(TAG, "--------------------------onHideCustomView");
                llTitleBar3.setVisibility(View.VISIBLE);
                // The title bar comes back even when no custom view was recorded.
                if (customView == null) {
                    return;
                }
                fullVideo.removeView(customView);
                fullVideo.setVisibility(View.GONE);
                //退出全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });

        //加载url
        webView.loadUrl(Url);
    }


    /**
     * 横竖屏切换时切换全屏状态
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Runs when the activity handles orientation changes itself. Landscape forces full screen
        // and portrait forces it off; other orientation values change nothing.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;

        }
    }


    /**
     * 网页调用，设置标题及标题栏显示
     */
    @JavascriptInterface
    public void SetTitle(String title, String showTitleBar) {
        // JavaScript interface calls arrive on a WebView thread, not the main thread, so view
        // changes are posted with runOnUiThread. The title is always set. "1" shows the bar, "0"
        // hides it, and any other value keeps its current visibility.
        runOnUiThread(() -> {
            tvTitle3.setText(title);
            if (showTitleBar.equals("1")) {

                llTitleBar3.setVisibility(View.VISIBLE);
            } else if (showTitleBar.equals("0")) {
                llTitleBar3.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 网页调用安卓提供的方法
     */
    @JavascriptInterface
    public void Finish() {
        // Lets the page close this screen, as the back icon does.
        finish();
    }

    @OnClick(R.id.iv_back3)
    public void onViewClicked() {
        finish();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object msg) {
        // Receives every EventBus event on the main thread but handles only one whose toString is
        // "分享成功". A chat share stored "haoyou" and stops after the toast; a timeline share goes on
        // to report through Api.HOMEAPI.share.
        if (msg.toString().equals("分享成功")) {
            showToast("分享成功");
            if (Hawk.get("share").toString().equals("haoyou")) {
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            String time = currentTimeMillis + "";
            // Signed as in getDataShare but with only sdk_token and time, for example
            // "sdk_token=abc&time=100" before the suffix.
            String member = "";
            Map<String, String> params = new HashMap<>();
            params.put("sdk_token", Http.sessionId);
            params.put("time", time);
            Map<String, String> stringStringMap = Util.sortByKeyAsc(params);
            for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
                member += entry.getKey() + "=" + entry.getValue() + "&";
            }
            member = member.substring(0, member.length() - 1);
            String sign = member + "YOUR_SIGN_SALT";
            String code = Util.md5Decode32(sign);
            Api.HOMEAPI.share(Http.sessionId, code, time).enqueue(new CallBack<EmptyDto>() {
                @Override
                public void success(EmptyDto res) {

                }

                @Override
                public void fail(String errorCode, String errorMessage) {
                    LogUtil.e(errorMessage);
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        // Each resume sends command 14, while MainActivity sends 13 on resume.
        intent.putExtra("command", 14);
        sendBroadcast(intent);
    }
}
