/*
 * Shows an item's web page full screen, without the base title bar, and offers a redeem button.
 * onGetBundle reads the page URL and item id, and init configures the WebView and loads the URL.
 * The back icon finishes the screen. The redeem button opens AddressActivity in exchange mode with
 * the same id, where the user picks a delivery address.
 */
package com.example.teduparent.Ui.Mine;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.teduparent.R;
import com.example.teduparent.Utils.StatusBarUtils;
import com.library.activity.BaseActivity;

public class GoodsActivity extends BaseActivity {
    @BindView(R.id.iv_back2)
    ImageView ivBack2;
    @BindView(R.id.web)
    WebView webView;
    @BindView(R.id.tv_duihuan)
    TextView tvDuihuan;

    private WebSettings webViewSettings;
    /**
     * Loaded as given in init; an empty string when the bundle has no URL.
     */
    private String Url;
    /**
     * Passed unchanged to AddressActivity, which sends it as integral_item_id.
     */
    private String id;

    @Override
    protected int getViewId() {
        return R.layout.activity_goods;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        Url = bundle.getString("URL", "");
        id = bundle.getString("id","");
    }

    @SuppressLint({"WrongConstant", "JavascriptInterface"})
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.with(this).init();
        webViewSettings = webView.getSettings();
        // 和javascript互动
        webViewSettings.setJavaScriptEnabled(true);
        // 可以存储本地
        webViewSettings.setDomStorageEnabled(true);
        // 编码.
        webViewSettings.setDefaultTextEncodingName("utf-8");
        // 禁止文件URL跨域访问
        webViewSettings.setAllowUniversalAccessFromFileURLs(false);
        webViewSettings.setAllowFileAccessFromFileURLs(false);
        String userAgent = webViewSettings.getUserAgentString();
        // The contains check means the marker is added only if the agent string does not already
        // carry it.
        if (!userAgent.contains(";RMS_PARENT_APP_ANDROID")) {
            userAgent = userAgent + ";RMS_PARENT_APP_ANDROID";
            webViewSettings.setUserAgentString(userAgent);
        }
        webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webViewSettings.setSupportMultipleWindows(true);
        webViewSettings.setAllowFileAccess(false);
        // LOAD_NO_CACHE makes the page come from the network on each load rather than from the
        // cache.
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewSettings.setAppCacheEnabled(false);
        // setMixedContentMode exists from API 21; this condition applies it only on versions above
        // 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webViewSettings.setBlockNetworkImage(false);
        webView.loadUrl(Url);
    }

    @OnClick({R.id.iv_back2, R.id.tv_duihuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back2:
                finish();
                break;
            case R.id.tv_duihuan:
                Bundle bundle = new Bundle();
                // exchange=true makes AddressActivity open the redeem dialog when an address is
                // tapped.
                bundle.putBoolean("exchange",true);
                bundle.putString("id",id);
                startActivity(bundle,AddressActivity.class);
                break;
        }
    }
}
