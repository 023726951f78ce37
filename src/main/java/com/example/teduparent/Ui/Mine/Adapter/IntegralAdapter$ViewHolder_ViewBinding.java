/*
 * Binds the title, time and points TextViews of one IntegralAdapter.ViewHolder by id within the
 * row view, and nulls them in unbind. A second unbind finds target already null and throws.
 */
package com.example.teduparent.Ui.Mine.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class IntegralAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntegralAdapter.ViewHolder target;

  public IntegralAdapter$ViewHolder_ViewBinding(IntegralAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if item_integral has no view with that id or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegralAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvIntegral = null;
  }
}
