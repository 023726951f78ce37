/*
 * Hosts the course timetable page in a WebView and bridges it to native screens, spoken evaluation
 * and audio playback. Startup chains two requests: temporary evaluation credentials first, then a
 * signed request for the page URL, after which addWeb builds a fresh WebView inside flWeb. The
 * page drives native code through the methods exposed under the name Android. Native code answers
 * by loading javascript: URLs that call functions on the page. The WebView, the TAIOralEvaluation
 * instance and one MediaPlayer are shared fields, and the stored Hawk flag resh decides whether
 * onResume rebuilds the page.
 */
package com.example.teduparent.Ui.Course;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Constant.Constant;
import com.example.teduparent.Dto.CredDto;
import com.example.teduparent.Dto.UrlsDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.VideoActivity;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.orhanobut.hawk.Hawk;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIRecorderParam;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 课程页
 */
public class CourseFragment extends BaseFragment {

    String TAG = "CourseFragment";
    @BindView(R.id.fl_web)
    RelativeLayout flWeb;
    @BindView(R.id.iv_back2)
    ImageView ivBack2;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.tv_right2)
    TextView tvRight2;
    @BindView(R.id.ll_title_bar2)
    LinearLayout llTitleBar2;
    /**
     * Stays empty until the URL request succeeds; onResume uses the empty value to skip building
     * the page before then.
     */
    private String URL = "";
    /**
     * Filled from the credential response in getDataRecord and passed into each evaluation in
     * selfTestingRecord.
     */
    private String appId, secretId, secretKey, token;
    private WebView webView;
    private WebSettings webViewSettings;
    /**
     * Result of the latest evaluation, overwritten by each final evaluation callback and read by
     * mobilSystem and selfTestingPlay.
     */
    String recordUrl = "";
    String recordScore = "0.0";
    /**
     * Created on the first recording request and reused for later ones.
     */
    private TAIOralEvaluation oral;
    /**
     * One player shared by selfTestingPlay and playBgMusic, so starting either releases whatever
     * the other was playing; null when nothing is loaded.
     */
    private MediaPlayer mPlayer = null;

    @Override
    protected int getViewId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void firstInit(Bundle savedInstanceState) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Only the credential request starts here; the page load follows from its success
        // callback.
        getDataRecord();
    }

    /**
     * Fetches temporary credentials and only then requests the page URL, so the evaluation fields
     * are set before the page exists and can ask for a recording. On failure a toast is shown and
     * no page is loaded.
     */
    private void getDataRecord() {
        Api.COURSEAPI.getDataRecord().enqueue(new CallBack<CredDto>() {
            @Override
            public void success(CredDto dto) {
                appId = Constant.SDK_APPID + "";
                secretId = dto.getCredentials().getTmpSecretId();
                secretKey = dto.getCredentials().getTmpSecretKey();
                token = dto.getCredentials().getToken();
                getURLDate();
            }

            @Override
            public void fail(String code, String msg) {
                showToast(msg);
            }
        });
    }

    private void getURLDate() {
        // Current time in milliseconds as a decimal string, used both inside the signed text and
        // as a request parameter.
        String time = System.currentTimeMillis() + "";

        String sign = "";
        Map<String, String> parms = new HashMap<>();
        parms.put("sdk_token", Http.sessionId);
        parms.put("partner_id", "1");
        parms.put("time", time);
        // Joins key=value& pairs in the order sortByKeyAsc returns; with keys ascending, session
        // abc and time 123, this gives partner_id=1&sdk_token=abc&time=123&.
        for (Map.Entry<String, String> entry : Util.sortByKeyAsc(parms).entrySet()) {
            sign = sign + entry.getKey() + "=" + entry.getValue() + "&";
        }
        // Cuts the trailing & and appends the fixed suffix; the map always holds three entries, so
        // the string is never empty here.
        sign = sign.substring(0, sign.length() - 1) + "YOUR_SIGN_SECRET";
        // The MD5 of that text is sent as the signature together with the same time value.
        String md5sign = Util.md5Decode32(sign);

        Api.AUTHAPI.urls("1", Http.sessionId, md5sign, time).enqueue(new CallBack<UrlsDto>() {
            @Override
            public void success(UrlsDto dto) {
                URL = dto.getIndex_timetable();
                // An existing WebView is removed and destroyed before a new one is built, so a
                // repeated response never stacks two pages; both paths reset the refresh flag to
                // false.
                if (flWeb.getChildCount() == 0) {
                    addWeb();
                    Hawk.put("resh", false);
                } else {
                    flWeb.removeAllViews();
                    webView.destroy();
                    addWeb();
                    Hawk.put("resh", false);
                }
            }

            @Override
            public void fail(String code, String msg) {
                LogUtil.e(msg.toString());
            }
        });

    }

    /**
     * Creates and configures a new WebView, loads URL into it and adds it to flWeb at full size.
     * Callers remove and destroy any previous instance first.
     */
    private void addWeb() {
        showLoading();
        // 加载webView
        webView = new WebView(getActivity());
        //参数设置
        webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);  // 打开javascript支持
        webViewSettings.setDomStorageEnabled(true); //设置适应Html5的一些方法
        webViewSettings.setDefaultTextEncodingName("utf-8");  // 一些字体乱码问题
        webViewSettings.setAllowUniversalAccessFromFileURLs(false);
        // Appends the app marker to the user agent so the page can detect this app; the contains
        // check keeps it from being added twice.
        String uas = webViewSettings.getUserAgentString();    // 将app的信息放入useragent中
        if (!uas.contains(";RMS_PARENT_APP_ANDROID")) {
            uas = uas + ";RMS_PARENT_APP_ANDROID";
            webViewSettings.setUserAgentString(uas);
        }
        webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webViewSettings.setSupportMultipleWindows(true);  //支持多窗口
        webViewSettings.setAllowFileAccess(false);        //不允许访问文件
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //关闭webview中缓存
        webViewSettings.setAppCacheEnabled(false);    //是否开启 Application Caches 功能
        WebView.setWebContentsDebuggingEnabled(true);
        // Exposes this fragment's @JavascriptInterface methods to the page as window.Android. They
        // run on a WebView background thread, which is why UI work in them is posted to the main
        // thread.
        webView.addJavascriptInterface(this, "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e(TAG, "URL:" + url);
                if (url.contains("rms://openClass?class_hour_id=")) {
                    String type = url.split("&")[1];
                    String classId = url.split("&")[0].split("=")[1];
                    Bundle bundle = new Bundle();
                    bundle.putString("classHourId", classId);
                    // Types are compared exactly; a type not listed opens nothing, but the URL is
                    // still consumed.
                    if (type.equals("type=4-1") || type.equals("type=4-2")) {
                        startActivity(bundle, CourseMonitorActivity.class);
                    } else if (url.split("&")[1].equals("type=4-3")) {
                        bundle.putString("parent", "1");
                        startActivity(bundle, CoursingOpenActivity.class);
                    } else if (url.split("&")[1].equals("type=3")) {
                        bundle.putString("parent", "0");
                        startActivity(bundle, CoursingOpenActivity.class);
                    } else if (url.split("&")[1].equals("type=6")) {
                        // 上课页面
                        bundle.putString("parent", "0");
                        startActivity(bundle, CoursingProxyActivity.class);
                    } else if (url.split("&")[1].equals("type=4-6")) {
                        // 上课页面
                        bundle.putString("parent", "1");
                        startActivity(bundle, CoursingProxyActivity.class);
                    } else if (url.split("&")[1].equals("type=1") || url.split("&")[1].equals("type=2")) {
                        // 上课页面
                        startActivity(bundle, CoursingActivity.class);
                    }
                    return true;
                } else if (url.contains("rms://openClass?ready=")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("VideoUrl", url.split("=", 2)[1]);
                    startActivity(bundle, VideoActivity.class);
                    return true;
                } else if (url.contains("rms://openClass?playback=")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("VideoUrl", url.split("=", 2)[1]);
                    startActivity(bundle, VideoActivity.class);
                    return true;
                } else {
                    // Only http and https load in place; any other scheme is dropped, since every
                    // branch returns true.
                    String scheme = Uri.parse(url).getScheme();
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        view.loadUrl(url);
                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Skips UI work once the hosting activity is finishing.
                if (getActivity().isFinishing()) {
                    return;
                }
                // Network images stay blocked while a page loads and are unblocked in
                // onPageFinished, along with hiding the loading indicator.
                webViewSettings.setBlockNetworkImage(true);
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (getActivity().isFinishing()) {
                    return;
                }
                webViewSettings.setBlockNetworkImage(false);
                dismissLoading();
            }
        });
        webView.loadUrl(URL);
        LogUtil.e(TAG, URL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        flWeb.addView(webView, params);
    }


    /**
     * Called from the page to drive the native title bar. The title is always applied; visibility
     * 1 shows the bar, 0 hides it, and any other value leaves it as it was.
     */
    @JavascriptInterface
    public void SetTitle(String title, String visibility) {
        LogUtil.e(TAG, "SetTitle");
        mContext.runOnUiThread(() -> {
            tvTitle2.setText(title);
            if (visibility.equals("1")) {
                llTitleBar2.setVisibility(View.VISIBLE);
            } else if (visibility.equals("0")) {
                llTitleBar2.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is built before the URL arrives. With no child the page is built. An existing
        // page is rebuilt only when resh is true, and that key has been written by then, because
        // every addWeb call here is followed by storing false.
        if (!URL.equals("")) {
            if (flWeb.getChildCount() == 0) {
                addWeb();
                Hawk.put("resh", false);
            } else {
                boolean resh = Hawk.get("resh");
                if (resh) {
                    flWeb.removeAllViews();
                    webView.destroy();
                    addWeb();
                    Hawk.put("resh", false);
                }
            }
        }
        // Always asks the page to resume its music, doing nothing while no WebView exists; onPause
        // sends the matching closeMusic call.
        openMusic();
    }

    @Override
    public void onPause() {
        super.onPause();
        closeMusic();
    }

    private void closeMusic() {
        if (webView != null) {
            // Posting defers the javascript: call until the WebView has handled its pending work
            // on its own thread.
            webView.post(() -> {
                webView.loadUrl("javascript:closeMusic()");
            });
        }
    }

    private void openMusic() {
        if (webView != null) {
            webView.post(() -> {
                webView.loadUrl("javascript:openMusic()");
            });
        }
    }

    @JavascriptInterface
    public void Log(String str) {
        LogUtil.e(TAG, str);
    }

    /**
     * Starts a spoken evaluation of text at the page's request. The instance is reused, but the
     * listener and parameters are set again on every call, and each run gets a fresh random
     * session id.
     */
    @JavascriptInterface
    public void selfTestingRecord(String text) {
        LogUtil.e(TAG, "开始录音");
        mContext.runOnUiThread(() -> {
            if (oral == null) {
                oral = new TAIOralEvaluation();// 初始化实例
            }
            // 设置语音评测回调监听器
            oral.setListener(new TAIOralEvaluationListener() {
                @Override
                public void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error) {
                    // With error code 0, a callback carrying data is an interim recording status.
                    // With null data it is the final result, whose suggested score and audio URL
                    // are stored and pushed to the page.
                    if (error.code == 0) {
                        if (null != data) {
                            LogUtil.e("录音状态---->" + data.end);
                        } else {
                            LogUtil.e("录音结果---->" + result.result);
                            recordScore = result.suggestedScore + "";
                            recordUrl = result.pronAudioUrl;
                            mobilSystem();
                        }
                    } else {
                        LogUtil.e("录音错误结果---->" + error.code + "-->" + error.desc);
                    }
                }
            });
            TAIOralEvaluationParam param = new TAIOralEvaluationParam();
            param.context = getActivity();        // Activity 上下文
            param.sessionId = UUID.randomUUID().toString();// 本次评测ID
            param.appId = appId;              // 公有云项目id
            param.soeAppId = "";                         // 智聆口语评测id
            param.secretId = secretId;                  // 云api密钥 SecretId
            param.secretKey = secretKey;                // 云api密钥 SecretKey
            param.token = token;                            // 用于签名的服务凭证Token
            param.workMode = 0;    // 评测工作模式
            param.evalMode = 1;        // 评测内容模式
            param.storageMode = 1;  // 录音文件存储模式
            param.fileType = 3;           // 音频编码格式
            param.serverType = 0;// 服务类型
            param.textMode = 0; // 文本模式
            param.scoreCoeff = 1.0;        // 评测苛刻指数
            param.refText = text;    // 评测文本
            param.timeout = 5;     // 超时时间
            param.retryTimes = 5;  // 重试次数

            // 录音参数对象初始化
            TAIRecorderParam recorderParam = new TAIRecorderParam();
            recorderParam.fragSize = 1024;     // 录音分片大小
            recorderParam.fragEnable = true;   // 开启录音分片
            recorderParam.vadEnable = true;    // 开启VAD静音检测
            recorderParam.vadInterval = 5000;  // 静音检测时间间隔

            // 设置录音参数对象
            oral.setRecorderParam(recorderParam);
            // 开始录音和评测
            oral.startRecordAndEvaluation(param, error -> getActivity().runOnUiThread(() -> {
                if (error.code == 0) {
                    LogUtil.e(TAG, "开始录音");
                }
            }));
        });

    }

    /**
     * Stops the running evaluation if one is recording; the final score then arrives through the
     * listener set in selfTestingRecord, which must have run first to create oral.
     */
    @JavascriptInterface
    public void selfTestingStopRecord() {
        if (oral.isRecording()) {
            oral.stopRecordAndEvaluation((error) -> {
            });

        }
    }

    /**
     * Sends the latest result to the page twice: first the score alone, then the score with the
     * audio URL. The score goes in as a bare number and the URL inside single quotes, so score
     * 85.5 and URL u give mobilSystem(85.5,'u').
     */
    final void mobilSystem() {
        webView.post(() -> {
            LogUtil.e(TAG, "分数：" + recordScore);
            LogUtil.e(TAG, "录音路径：" + recordUrl);
            webView.loadUrl("javascript:mobilSystem(" + recordScore + ")");
            webView.loadUrl("javascript:mobilSystem(" + recordScore + ",'" + recordUrl + "')");

        });
    }

    /**
     * Plays recordUrl in the shared player, releasing any earlier one. On completion the player is
     * released and cleared and the page is notified. On an IOException it is released and cleared
     * without notifying the page.
     */
    @JavascriptInterface
    public void selfTestingPlay() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(recordUrl);
            mPlayer.setOnCompletionListener(mp -> {
                this.mPlayer.release();
                this.mPlayer = null;
                client_audio_duration();
            });
            mPlayer.prepare();
            mPlayer.setOnPreparedListener(mp -> {
                this.mPlayer.start();
            });
        } catch (IOException e) {
            LogUtil.e(TAG, "播放失败");
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Tells the page that playback finished.
     */
    private void client_audio_duration() {
        webView.post(() -> {
            webView.loadUrl("javascript:client_audio_duration()");
        });
    }

    /**
     * Stops and frees the shared player whichever source it holds; does nothing when it is already
     * null.
     */
    @JavascriptInterface
    public void selfTestingStopPlay() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Plays a page-supplied audio address through the same shared player and completion path as
     * selfTestingPlay. An empty string is ignored and leaves current playback running.
     */
    @JavascriptInterface
    public void playBgMusic(String mp3) {
        if (!(mp3.equals(""))) {
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(mp3);
                mPlayer.setOnCompletionListener(mp -> {
                    this.mPlayer.release();
                    this.mPlayer = null;
                    client_audio_duration();
                });
                mPlayer.prepare();
                mPlayer.setOnPreparedListener(mp -> {
                    this.mPlayer.start();
                });
            } catch (IOException e) {
                LogUtil.e(TAG, "播放失败");
                mPlayer.release();
                mPlayer = null;
            }
        }
    }
}
