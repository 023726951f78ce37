/*
 * Connects LoginActivity to its layout: it finds each required view under a root view, casts it to
 * the field's type and assigns it to the activity. The six clickable views get a debouncing
 * listener that calls onViewClicked. Those views are also kept here, so that unbind can clear
 * every field and detach every listener when the activity is released.
 */
package com.example.teduparent.Ui.Auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;

/**
 * Holds the activity until unbind, and a null target marks that unbinding has already happened.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so that unbind can remove the click listener from each view.
   */
  private View tvCodeClick;
  private View tvCompleteClick;
  private View ivTongyiClick;
  private View tvProtocolClick;
  private View llWechatClick;
  private View llPasswordClick;

  /**
   * Uses the window's decor view as the root, so the lookups search the activity's whole view
   * tree.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing view or one of the wrong type makes the lookup throw, with the quoted field name in
   * the message.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", RelativeLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Each clickable view is looked up once and used both for its field and for its listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeClick = view;
    // The debouncing listener ignores repeated taps that come too quickly, so a double tap does
    // not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tongyi, "field 'ivTongyi' and method 'onViewClicked'");
    target.ivTongyi = Utils.castView(view, R.id.iv_tongyi, "field 'ivTongyi'", ImageView.class);
    ivTongyiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onViewClicked'");
    target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    llWechatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password, "field 'llPassword' and method 'onViewClicked'");
    target.llPassword = Utils.castView(view, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    llPasswordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears all ten view fields and all six listeners so that the views no longer point back to the
   * activity.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here, before anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views and activity code must not use these fields after unbind, because they are now
    // null.
    target.ivBack = null;
    target.ivLogo = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.tvComplete = null;
    target.ivTongyi = null;
    target.tvProtocol = null;
    target.llWechat = null;
    target.llPassword = null;

    // Passing null removes the listener from each view before the saved reference to that view is
    // dropped.
    tvCodeClick.setOnClickListener(null);
    tvCodeClick = null;
    tvCompleteClick.setOnClickListener(null);
    tvCompleteClick = null;
    ivTongyiClick.setOnClickListener(null);
    ivTongyiClick = null;
    tvProtocolClick.setOnClickListener(null);
    tvProtocolClick = null;
    llWechatClick.setOnClickListener(null);
    llWechatClick = null;
    llPasswordClick.setOnClickListener(null);
    llPasswordClick = null;
  }
}
