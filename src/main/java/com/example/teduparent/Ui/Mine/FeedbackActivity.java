/*
 * Opens the feedback page in an embedded WebView. onGetBundle stores the "URL" extra first, and
 * init then configures the WebView and loads that address.
 */
package com.example.teduparent.Ui.Mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.example.teduparent.R;
import com.library.activity.BaseActivity;

/**
 * 意见反馈：在WebView里打开传入的 "URL" 页面
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.web)
    WebView webView;

    private String Url = "";

    @Override
    protected int getViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing "URL" key leaves Url as an empty string rather than null.
        Url = bundle.getString("URL", "");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("意见反馈");
        setStatusBarColor("#ffffff");
        WebSettings webViewSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled before any page loads.
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setDefaultTextEncodingName("utf-8");
        // 表单提交等跳转留在本页的WebView里
        webView.setWebViewClient(new WebViewClient());
        // Loaded last, so the settings and client above already apply to this first page.
        webView.loadUrl(Url);
    }
}
