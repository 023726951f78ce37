/*
 * Binds three text views of a row (item_title, item_desc and item_jiage) to a
 * Public2Adapter.ViewHolder. unbind nulls all three and may run only once.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class Public2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Public2Adapter.ViewHolder target;

  public Public2Adapter$ViewHolder_ViewBinding(Public2Adapter.ViewHolder target, View source) {
    this.target = target;

    // Each of the three lookups is required and must find a TextView. A missing one fails here
    // with the quoted field name.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemDesc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'itemDesc'", TextView.class);
    target.itemJiage = Utils.findRequiredViewAsType(source, R.id.item_jiage, "field 'itemJiage'", TextView.class);
  }

  @Override
  public void unbind() {
    Public2Adapter.ViewHolder target = this.target;
    // target is nulled first, so calling unbind again throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemDesc = null;
    target.itemJiage = null;
  }
}
