/*
 * Attaches StyleActivity's title, switch, recycler and refresh layout fields to views under a root
 * view. Clicks on the switch view go to onViewClicked through a debounced listener. unbind nulls
 * the four fields, removes that listener and drops the activity reference, and may be called only
 * once.
 */
package com.example.teduparent.Ui.Home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;
import com.library.widget.refreshlayout.RefreshLayout;

public class StyleActivity_ViewBinding implements Unbinder {
  private StyleActivity target;

  private View tvSwitchView;

  public StyleActivity_ViewBinding(StyleActivity target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StyleActivity_ViewBinding(final StyleActivity target, View source) {
    this.target = target;

    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    View view;
    // tv_switch is looked up once and serves both the field and the click listener; castView then
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    // Held only so unbind can remove the listener.
    tvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    StyleActivity target = this.target;
    // A repeated unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle2 = null;
    target.tvSwitch = null;
    target.recyclerView = null;
    target.mRefreshLayout = null;

    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
  }
}
