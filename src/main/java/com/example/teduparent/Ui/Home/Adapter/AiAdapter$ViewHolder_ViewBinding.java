/*
 * Binds the views of an AiAdapter row. The constructor looks up each required view by id in the
 * row's root and writes it into the holder's field, and unbind() nulls those fields.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class AiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AiAdapter.ViewHolder target;

  public AiAdapter$ViewHolder_ViewBinding(AiAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is what ButterKnife reports if the id is missing or the view has
    // another type.
    target.itemLl = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'itemLl'", LinearLayout.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemEnter = Utils.findRequiredViewAsType(source, R.id.item_enter, "field 'itemEnter'", TextView.class);
  }

  @Override
  public void unbind() {
    AiAdapter.ViewHolder target = this.target;
    // Because target is nulled first, any second unbind() call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLl = null;
    target.itemTitle = null;
    target.itemEnter = null;
  }
}
