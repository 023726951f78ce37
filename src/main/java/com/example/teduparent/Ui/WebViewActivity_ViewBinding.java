/*
 * Connects WebViewActivity's @BindView fields to views found under a source view and routes
 * back-icon clicks to onViewClicked; unbind undoes both. The one-argument constructor searches the
 * window's decor view, so all six views must be in the activity's layout.
 */
package com.example.teduparent.Ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    private View ivBack3View;

    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // The decor view is the root of the window, so the lookups cover the whole layout set by
        // the activity.
        this(target, target.getWindow().getDecorView());
    }

    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing. The description string names the field
        // and the method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_back3, "field 'ivBack3' and method 'onViewClicked'");
        target.ivBack3 = Utils.castView(view, R.id.iv_back3, "field 'ivBack3'", ImageView.class);
        // Kept so unbind can remove the click listener.
        ivBack3View = view;
        // DebouncingOnClickListener ignores a click arriving before the previous one has been
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
        target.ivRight3 = Utils.findRequiredViewAsType(source, R.id.iv_right3, "field 'ivRight3'", ImageView.class);
        target.tvRight3 = Utils.findRequiredViewAsType(source, R.id.tv_right3, "field 'tvRight3'", TextView.class);
        target.llTitleBar3 = Utils.findRequiredViewAsType(source, R.id.ll_title_bar3, "field 'llTitleBar3'", LinearLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.fullVideo = Utils.findRequiredViewAsType(source, R.id.full_video, "field 'fullVideo'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // The first unbind clears target to null, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding the views after unbinding.
        target.ivBack3 = null;
        target.tvTitle3 = null;
        target.ivRight3 = null;
        target.tvRight3 = null;
        target.llTitleBar3 = null;
        target.webView = null;
        target.fullVideo = null;

        ivBack3View.setOnClickListener(null);
        ivBack3View = null;
    }
}
