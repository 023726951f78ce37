/*
 * Connects WebViewAiActivity's camera container, texture view and web view fields to the
 * rl_camera, surface and webView views under a root view, and clears all three in unbind. Each
 * lookup fails if the view is absent or of another type.
 */
package com.example.teduparent.Ui.Home;

import android.view.TextureView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class WebViewAiActivity_ViewBinding implements Unbinder {
  private WebViewAiActivity target;

  @UiThread
  public WebViewAiActivity_ViewBinding(WebViewAiActivity target) {
    // The decor view is the root here, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewAiActivity_ViewBinding(WebViewAiActivity target, View source) {
    this.target = target;

    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
    // The field textureView is bound to the view with id surface, which must be a TextureView.
    target.textureView = Utils.findRequiredViewAsType(source, R.id.surface, "field 'textureView'", TextureView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewAiActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCamera = null;
    target.textureView = null;
    target.webView = null;
  }
}
