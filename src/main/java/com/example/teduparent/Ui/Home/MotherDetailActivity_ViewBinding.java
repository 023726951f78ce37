/*
 * Connects MotherDetailActivity's image, name and description fields to views found by id under a
 * root view. It also routes clicks on the enter view to onViewClicked through a debounced
 * listener. unbind clears those fields and the listener and drops the activity reference.
 */
package com.example.teduparent.Ui.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class MotherDetailActivity_ViewBinding implements Unbinder {
  private MotherDetailActivity target;

  private View tvEnterView;

  public MotherDetailActivity_ViewBinding(MotherDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when binding.
    this(target, target.getWindow().getDecorView());
  }

  public MotherDetailActivity_ViewBinding(final MotherDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, rather than
    // leaving a null field.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_enter, "method 'onViewClicked'");
    // Kept only so unbind can remove the click listener.
    tvEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MotherDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.tvDescribe = null;

    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
  }
}
