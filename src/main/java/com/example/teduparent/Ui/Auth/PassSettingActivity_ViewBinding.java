/*
 * Connects PassSettingActivity's two password fields and its completion button to views in the
 * activity's layout. Clicks on that button reach the activity's onViewClicked through a debouncing
 * listener. The constructor throws if any id is missing from the layout, and unbind clears the
 * fields and the listener and may run only once.
 */
package com.example.teduparent.Ui.Auth;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class PassSettingActivity_ViewBinding implements Unbinder {
  private PassSettingActivity target;

  private View tvCompleteClick;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be in
   * place or the required lookups throw.
   */
  public PassSettingActivity_ViewBinding(PassSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PassSettingActivity_ViewBinding(final PassSettingActivity target, View source) {
    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    // One lookup serves both the tvComplete field and the click listener; the view is kept in
    // tvCompleteClick so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PassSettingActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etPassword2 = null;
    target.tvComplete = null;

    tvCompleteClick.setOnClickListener(null);
    tvCompleteClick = null;
  }
}
