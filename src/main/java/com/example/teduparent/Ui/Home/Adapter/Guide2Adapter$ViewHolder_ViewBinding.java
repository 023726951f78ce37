/*
 * Looks up the item_iv image view and the item_title text view in a row and stores them in a
 * Guide2Adapter.ViewHolder. unbind nulls both fields once and rejects a second call.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class Guide2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Guide2Adapter.ViewHolder target;

  public Guide2Adapter$ViewHolder_ViewBinding(Guide2Adapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups are required and typed; the quoted text only names the field in the error for a
    // missing or mistyped view.
    target.itemIv = Utils.findRequiredViewAsType(source, R.id.item_iv, "field 'itemIv'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    Guide2Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIv = null;
    target.itemTitle = null;
  }
}
