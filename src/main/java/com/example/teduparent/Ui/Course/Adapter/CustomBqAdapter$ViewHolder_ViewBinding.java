/*
 * Fills CustomBqAdapter.ViewHolder's single image view from the row view and nulls it in unbind.
 * The lookup throws if iv_bq is absent, and a second unbind throws.
 */
package com.example.teduparent.Ui.Course.Adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class CustomBqAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomBqAdapter.ViewHolder target;

  public CustomBqAdapter$ViewHolder_ViewBinding(CustomBqAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivBq = Utils.findRequiredViewAsType(source, R.id.iv_bq, "field 'ivBq'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomBqAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBq = null;
  }
}
