/*
 * Connects a MineFragment to its inflated layout with ButterKnife: the constructor looks up each
 * required view by id in source, stores typed references in the fragment's fields, and wires nine
 * views to the fragment's single onViewClicked(View) handler. Each clickable view is also kept in
 * a field here so that unbind can later detach its listener. unbind is meant to run once after
 * binding; it nulls the fragment's view fields, removes the listeners and leaves this object
 * unusable.
 */
package com.example.teduparent.Ui.Mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;
import com.library.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private MineFragment target;

  /**
   * References to the clickable views, kept only so unbind can remove the listeners set here; the
   * last five have no matching field in the fragment.
   */
  private View ivAvatarClick;

  private View tvNameClick;

  private View tvGetClick;

  private View tvLoseClick;

  private View tvInfoClick;

  private View tvMessageClick;

  private View tvAddressClick;

  private View tvCourseClick;

  private View tvFeedbackClick;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the description string when the id is absent
    // from source, so a layout without iv_avatar stops binding here instead of leaving a null
    // field; castView then checks that the view is a CircleImageView.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarClick = view;
    // Every listener in this constructor forwards to the same onViewClicked, so the fragment must
    // tell the views apart by the id of the View passed in; the debouncing base class ignores a
    // rapid second click that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views: bound to fields with no click listener.
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_get, "field 'tvGet' and method 'onViewClicked'");
    target.tvGet = Utils.castView(view, R.id.tv_get, "field 'tvGet'", TextView.class);
    tvGetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lose, "field 'tvLose' and method 'onViewClicked'");
    target.tvLose = Utils.castView(view, R.id.tv_lose, "field 'tvLose'", TextView.class);
    tvLoseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvIntegral = Utils.findRequiredViewAsType(source, R.id.rv_integral, "field 'rvIntegral'", RecyclerView.class);
    // These five views are click-only: the fragment gets no field for them, just the listener and
    // the reference kept here.
    view = Utils.findRequiredView(source, R.id.tv_info, "method 'onViewClicked'");
    tvInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onViewClicked'");
    tvMessageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
    tvAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course, "method 'onViewClicked'");
    tvCourseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    tvFeedbackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvIntegral = null;
    target.rvGoods = null;
    target.tvGet = null;
    target.tvLose = null;
    target.rvIntegral = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    ivAvatarClick.setOnClickListener(null);
    ivAvatarClick = null;
    tvNameClick.setOnClickListener(null);
    tvNameClick = null;
    tvGetClick.setOnClickListener(null);
    tvGetClick = null;
    tvLoseClick.setOnClickListener(null);
    tvLoseClick = null;
    tvInfoClick.setOnClickListener(null);
    tvInfoClick = null;
    tvMessageClick.setOnClickListener(null);
    tvMessageClick = null;
    tvAddressClick.setOnClickListener(null);
    tvAddressClick = null;
    tvCourseClick.setOnClickListener(null);
    tvCourseClick = null;
    tvFeedbackClick.setOnClickListener(null);
    tvFeedbackClick = null;
  }
}
