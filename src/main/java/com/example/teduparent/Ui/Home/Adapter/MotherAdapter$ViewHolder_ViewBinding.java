/*
 * Stores a row's item_iv image view and item_name text view in a MotherAdapter.ViewHolder, and
 * clears both on unbind. A second unbind throws.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class MotherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MotherAdapter.ViewHolder target;

  public MotherAdapter$ViewHolder_ViewBinding(MotherAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup is required, so the row layout must contain both ids with these view types.
    target.itemIv = Utils.findRequiredViewAsType(source, R.id.item_iv, "field 'itemIv'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
  }

  @Override
  public void unbind() {
    MotherAdapter.ViewHolder target = this.target;
    // A repeated unbind is rejected here, since target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIv = null;
    target.itemName = null;
  }
}
