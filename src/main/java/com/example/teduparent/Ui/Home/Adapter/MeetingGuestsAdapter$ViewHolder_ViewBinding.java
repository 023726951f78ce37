/*
 * Binds three views of a row (item_iv, item_name and item_describe) to a
 * MeetingGuestsAdapter.ViewHolder. unbind nulls all three and may run only once.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class MeetingGuestsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeetingGuestsAdapter.ViewHolder target;

  public MeetingGuestsAdapter$ViewHolder_ViewBinding(MeetingGuestsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required and checked against the given class. A missing id or a wrong view
    // type fails here, naming the field.
    target.itemIv = Utils.findRequiredViewAsType(source, R.id.item_iv, "field 'itemIv'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemDescribe = Utils.findRequiredViewAsType(source, R.id.item_describe, "field 'itemDescribe'", TextView.class);
  }

  @Override
  public void unbind() {
    MeetingGuestsAdapter.ViewHolder target = this.target;
    // target is cleared before the three fields, so a repeated unbind throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIv = null;
    target.itemName = null;
    target.itemDescribe = null;
  }
}
