/*
 * Stores the item_title, item_desc and item_jiage text views of a row in a
 * PublicAdapter.ViewHolder. unbind clears all three and throws if called twice.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class PublicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PublicAdapter.ViewHolder target;

  public PublicAdapter$ViewHolder_ViewBinding(PublicAdapter.ViewHolder target, View source) {
    this.target = target;

    // These required, typed lookups fail at binding time if the row layout lacks any of the three
    // ids.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemDesc = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'itemDesc'", TextView.class);
    target.itemJiage = Utils.findRequiredViewAsType(source, R.id.item_jiage, "field 'itemJiage'", TextView.class);
  }

  @Override
  public void unbind() {
    PublicAdapter.ViewHolder target = this.target;
    // This guard rejects a second unbind, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemDesc = null;
    target.itemJiage = null;
  }
}
