/*
 * Binds WorksActivity's list, refresh layout, title and two click targets from the given root, and
 * routes clicks on iv_back2 and iv_hall to onViewClicked through debouncing listeners. unbind
 * clears every bound field and detaches both listeners, and may run only once.
 */
package com.example.teduparent.Ui.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;
import com.library.widget.refreshlayout.RefreshLayout;

public class WorksActivity_ViewBinding implements Unbinder {
  private WorksActivity target;

  /**
   * The click views are kept so unbind can remove their listeners after the target's fields are
   * cleared.
   */
  private View ivBack2View;

  private View ivHallView;

  public WorksActivity_ViewBinding(WorksActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WorksActivity_ViewBinding(final WorksActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back2, "field 'ivBack2' and method 'onViewClicked'");
    // Found once as a plain View so the same object gets both the cast field and the click
    // listener.
    target.ivBack2 = Utils.castView(view, R.id.iv_back2, "field 'ivBack2'", ImageView.class);
    ivBack2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_hall, "field 'ivHall' and method 'onViewClicked'");
    target.ivHall = Utils.castView(view, R.id.iv_hall, "field 'ivHall'", TextView.class);
    ivHallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WorksActivity target = this.target;
    // A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mRefreshLayout = null;
    target.ivBack2 = null;
    target.tvTitle2 = null;
    target.ivHall = null;

    ivBack2View.setOnClickListener(null);
    ivBack2View = null;
    ivHallView.setOnClickListener(null);
    ivHallView = null;
  }
}
