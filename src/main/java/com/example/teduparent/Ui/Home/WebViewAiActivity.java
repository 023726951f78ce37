/*
 * Shows a web page full screen in landscape over a front-camera preview, and lets the page's
 * scripts drive the screen through an object named Android. init opens a static Camera, starts its
 * preview once the TextureView surface exists, configures the WebView and loads the URL from the
 * bundle. Scripts call openCamera and closeCamera to show or hide the preview layer, and Finish to
 * close the screen and release the camera, which onDestroy releases otherwise. Permission requests
 * from the page are granted only for the origin of that URL.
 */
package com.example.teduparent.Ui.Home;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.example.teduparent.R;
import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;

public class WebViewAiActivity extends BaseActivity {
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.surface)
    TextureView textureView;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Static, so it outlives the activity instance; init opens it only when null, and Finish or
     * onDestroy release it and reset it to null so the next launch opens a fresh one.
     */
    public static Camera mCamera;
    private String url = "";
    private WebSettings webViewSettings;


    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing key leaves url empty; isLoadedOrigin then denies every permission request,
        // because an empty string parses with no scheme.
        url = bundle.getString("URL", "");
    }

    @Override
    protected int getViewId() {
        // Window flags and orientation are set here as side effects whenever the base class asks
        // for the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制横屏
        return R.layout.activity_web_view_ai;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Reuses a camera still held from an earlier instance that was not released; Camera.open
        // throws if the camera is in use elsewhere.
        if (mCamera == null) {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                try {
                    // The preview is attached only once the surface exists; any failure is printed
                    // and the preview stays blank.
                    mCamera.setPreviewTexture(surface);
                    mCamera.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets TextureView release the surface texture itself; the camera
                // preview is not stopped here.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        //WebSettings
        webViewSettings = webView.getSettings();
        // 支持与js交互
        webViewSettings.setJavaScriptEnabled(true);
        // 启用DOM存储
        webViewSettings.setDomStorageEnabled(true);
        // 编码
        webViewSettings.setDefaultTextEncodingName("utf-8");

        // 允许file URL中的js跨域访问
        webViewSettings.setAllowUniversalAccessFromFileURLs(true);

        //获取Agent(判断是网页登入环境还是app登录环境)
        String userAgent = webViewSettings.getUserAgentString();
        // The check keeps the marker from being appended twice if the agent string already carries
        // it.
        if (!userAgent.contains(";RMS_PARENT_APP_ANDROID")) {
            webViewSettings.setUserAgentString(userAgent + ";RMS_PARENT_APP_ANDROID");
        }
        // 设置布局算法
        webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 支持多窗口
        webViewSettings.setSupportMultipleWindows(true);
        // 是否允许访问文件
        webViewSettings.setAllowFileAccess(true);
        //设置不使用缓存
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //关闭应用缓存
        webViewSettings.setAppCacheEnabled(false);
        // Strictly greater than LOLLIPOP, so API 21 itself keeps the WebView default and only API
        // 22 and later get the never-allow mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //不加载混合内容
            webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Images start unblocked; onPageStarted blocks them during each load and onPageFinished
        // lifts the block.
        webViewSettings.setBlockNetworkImage(false);
        //注入Android对象，JS通过它调用Finish/openCamera/closeCamera
        webView.addJavascriptInterface(this, "Android");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, links included, stays inside this WebView instead of going to
                // another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (isFinishing()) {
                    //Activity正在结束时不再处理
                    return;
                }
                webViewSettings.setBlockNetworkImage(true);
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (isFinishing()) {
                    //Activity正在结束时不再处理
                    return;
                }
                webViewSettings.setBlockNetworkImage(false);//打开图片资源
                dismissLoading();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (isLoadedOrigin(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }
        });

        webView.loadUrl(url);
    }


    /**
     * Compares scheme and host case-insensitively and port exactly; Uri.getPort gives -1 when no
     * port is written, so a start URL without a port and an origin stating port 443 do not match.
     */
    private boolean isLoadedOrigin(Uri origin) {
        Uri start = Uri.parse(url);
        return origin != null && start.getScheme() != null && start.getHost() != null
                && start.getScheme().equalsIgnoreCase(origin.getScheme())
                && start.getHost().equalsIgnoreCase(origin.getHost())
                && start.getPort() == origin.getPort();
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @JavascriptInterface
    public void Finish() {
        // Bridge methods are called on a WebView thread, not the UI thread, so the work is posted
        // to the view's thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // finish only schedules the close, so the release below still runs; clearing
                // mCamera makes onDestroy skip its own release.
                finish();
                if (mCamera != null) {
                    //停止预览
                    mCamera.stopPreview();
                    //取消回调
                    mCamera.setPreviewCallback(null);
                    mCamera.lock();
                    //释放资源
                    mCamera.release();
                    mCamera = null;
                }
            }
        });
    }

    @JavascriptInterface
    public void openCamera() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Only the preview layer's visibility changes; the camera keeps previewing while
                // hidden.
                rlCamera.setVisibility(View.VISIBLE);
                LogUtil.e("Camera:", "openCamera");
            }
        });
    }

    @JavascriptInterface
    public void closeCamera() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                rlCamera.setVisibility(View.GONE);
                LogUtil.e("Camera:", "closeCamera");
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Sends command 14 on the MusicService.ACTTION_CONTROL action on every resume, including
        // the first start.
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", 14);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Back or the system may end the screen without the page calling Finish.
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }
}
