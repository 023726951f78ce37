/*
 * Binds StudyDataActivity's views from a source view by id and routes clicks on ll_read, ll_radio,
 * ll_works and tv_right to its onViewClicked. The four clickable views are kept in fields of this
 * binding, so unbind can remove their listeners after clearing the activity's fields. unbind may
 * run only once; a second call throws.
 */
package com.example.teduparent.Ui.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.example.teduparent.R;
import com.library.widget.refreshlayout.RefreshLayout;

public class StudyDataActivity_ViewBinding implements Unbinder {
  private StudyDataActivity target;

  /**
   * Held only so unbind can detach the listener set in the constructor. The same holds for the
   * three fields below.
   */
  private View llReadView;

  private View llRadioView;

  private View llWorksView;

  private View tvRightView;

  public StudyDataActivity_ViewBinding(StudyDataActivity target) {
    // Searches the decor view, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the click listeners can call back into it.
   */
  public StudyDataActivity_ViewBinding(final StudyDataActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    // Clickable views are first found as plain Views so the listener can be set on them. castView
    // then yields the typed field.
    view = Utils.findRequiredView(source, R.id.ll_read, "field 'llRead' and method 'onViewClicked'");
    target.llRead = Utils.castView(view, R.id.ll_read, "field 'llRead'", LinearLayout.class);
    llReadView = view;
    // DebouncingOnClickListener passes each accepted click on to onViewClicked, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_radio, "field 'llRadio' and method 'onViewClicked'");
    target.llRadio = Utils.castView(view, R.id.ll_radio, "field 'llRadio'", LinearLayout.class);
    llRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_works, "field 'llWorks' and method 'onViewClicked'");
    target.llWorks = Utils.castView(view, R.id.ll_works, "field 'llWorks'", LinearLayout.class);
    llWorksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'textView' and method 'onViewClicked'");
    target.textView = Utils.castView(view, R.id.tv_right, "field 'textView'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    StudyDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, which is what the check above tests.
    this.target = null;

    target.ivBack = null;
    target.banner = null;
    target.llRead = null;
    target.llRadio = null;
    target.llWorks = null;
    target.rv = null;
    target.textView = null;
    target.mRefreshLayout = null;

    // Removing each listener stops later clicks on these views from calling into the unbound
    // activity.
    llReadView.setOnClickListener(null);
    llReadView = null;
    llRadioView.setOnClickListener(null);
    llRadioView = null;
    llWorksView.setOnClickListener(null);
    llWorksView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
