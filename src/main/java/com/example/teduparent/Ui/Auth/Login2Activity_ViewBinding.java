/*
 * Wires Login2Activity to its layout: the constructor looks up et_phone, et_password and
 * tv_complete and routes tv_complete clicks to onViewClicked, and unbind clears those fields and
 * the listener.
 */
package com.example.teduparent.Ui.Auth;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class Login2Activity_ViewBinding implements Unbinder {
  private Login2Activity target;

  private View tvCompleteClick;

  public Login2Activity_ViewBinding(Login2Activity target) {
    // Searches from the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public Login2Activity_ViewBinding(final Login2Activity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // Throws when the id is missing from the layout, with a message that names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteClick = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Login2Activity target = this.target;
    // A second unbind fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.tvComplete = null;

    tvCompleteClick.setOnClickListener(null);
    tvCompleteClick = null;
  }
}
