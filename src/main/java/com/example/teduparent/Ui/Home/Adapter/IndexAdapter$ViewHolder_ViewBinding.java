/*
 * Binds the single item_dot image view of a row to an IndexAdapter.ViewHolder, and clears it on
 * unbind. A second unbind throws.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class IndexAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndexAdapter.ViewHolder target;

  public IndexAdapter$ViewHolder_ViewBinding(IndexAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required, typed lookup: the row must hold an ImageView with id item_dot.
    target.itemDot = Utils.findRequiredViewAsType(source, R.id.item_dot, "field 'itemDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    IndexAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDot = null;
  }
}
