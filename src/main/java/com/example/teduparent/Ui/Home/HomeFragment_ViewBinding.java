/*
 * Binds HomeFragment's view fields inside a given root view and attaches click handlers that all
 * forward to the fragment's onViewClicked(View). Five clickable views are also stored on the
 * fragment, seven are click targets only, and seven are plain fields. Each of the twelve clickable
 * views is also held here, so unbind can remove its listener after nulling the fragment's fields.
 * unbind may run only once.
 */
package com.example.teduparent.Ui.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;
import com.example.teduparent.View.CustomScrollView;
import com.library.widget.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These twelve View fields keep each clickable view so unbind can detach its listener; the
   * click-only views are reachable only through these fields.
   */
  private View tvNameView;

  private View ivMessageView;

  private View llStudyView;

  private View tvStudyPreView;

  private View tvStudyAfterView;

  private View llTeacherMoreView;

  private View llStyleMoreView;

  private View llStudyDataView;

  private View llMotherView;

  private View llCultureMoreView;

  private View llGuideMoreView;

  private View tvReserveView;

  /**
   * The root is passed in explicitly, and there is no single-argument constructor as in the
   * activity binders, because a Fragment has no getWindow().
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    View view;
    // findRequiredView throws if the id is absent, then castView checks the type. The description
    // string names both the field and the method in any error message.
    target.tvName = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'"), R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    // DebouncingOnClickListener ignores a click that comes after another debounced click before
    // the main thread has re-enabled clicks, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve clickable views share this one method, so the clicked view is passed along
        // for the fragment to tell the sources apart.
        target.onViewClicked(p0);
      }
    });
    target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.ll_titlebar, "field 'llTitlebar'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view1;
    target.ivMessage = Utils.castView(view1 = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'"), R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view2;
    // R.id.ll_study, bound to the clickable llstudy, and R.id.ll_Study, bound to the plain
    // llStudy, are separate ids that differ only in letter case.
    target.llstudy = Utils.castView(view2 = Utils.findRequiredView(source, R.id.ll_study, "field 'llstudy' and method 'onViewClicked'"), R.id.ll_study, "field 'llstudy'", LinearLayout.class);
    llStudyView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStudy = Utils.findRequiredViewAsType(source, R.id.ll_Study, "field 'llStudy'", LinearLayout.class);
    target.llPublic = Utils.findRequiredViewAsType(source, R.id.ll_public, "field 'llPublic'", LinearLayout.class);
    target.tvStudyTitle = Utils.findRequiredViewAsType(source, R.id.tv_studyTitle, "field 'tvStudyTitle'", TextView.class);
    View view3;
    target.tvStudyPre = Utils.castView(view3 = Utils.findRequiredView(source, R.id.tv_studyPre, "field 'tvStudyPre' and method 'onViewClicked'"), R.id.tv_studyPre, "field 'tvStudyPre'", TextView.class);
    tvStudyPreView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view4;
    target.tvStudyAfter = Utils.castView(view4 = Utils.findRequiredView(source, R.id.tv_studyAfter, "field 'tvStudyAfter' and method 'onViewClicked'"), R.id.tv_studyAfter, "field 'tvStudyAfter'", TextView.class);
    tvStudyAfterView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view5;
    // This and the following click-only views set no fragment field, so the description names only
    // the method.
    view5 = Utils.findRequiredView(source, R.id.ll_teacherMore, "method 'onViewClicked'");
    llTeacherMoreView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view6;
    view6 = Utils.findRequiredView(source, R.id.ll_styleMore, "method 'onViewClicked'");
    llStyleMoreView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view7;
    view7 = Utils.findRequiredView(source, R.id.ll_studyData, "method 'onViewClicked'");
    llStudyDataView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view8;
    view8 = Utils.findRequiredView(source, R.id.ll_mother, "method 'onViewClicked'");
    llMotherView = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view9;
    view9 = Utils.findRequiredView(source, R.id.ll_cultureMore, "method 'onViewClicked'");
    llCultureMoreView = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view10;
    view10 = Utils.findRequiredView(source, R.id.ll_guideMore, "method 'onViewClicked'");
    llGuideMoreView = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view11;
    view11 = Utils.findRequiredView(source, R.id.tv_reserve, "method 'onViewClicked'");
    tvReserveView = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first; then each listener is removed before its view
    // reference is dropped.
    target.ivAvatar = null;
    target.tvName = null;
    target.llTitlebar = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.ivMessage = null;
    target.llstudy = null;
    target.llStudy = null;
    target.llPublic = null;
    target.tvStudyTitle = null;
    target.tvStudyPre = null;
    target.tvStudyAfter = null;

    // Removing the listeners means the views no longer hold anonymous listeners that capture the
    // fragment.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    llStudyView.setOnClickListener(null);
    llStudyView = null;
    tvStudyPreView.setOnClickListener(null);
    tvStudyPreView = null;
    tvStudyAfterView.setOnClickListener(null);
    tvStudyAfterView = null;
    llTeacherMoreView.setOnClickListener(null);
    llTeacherMoreView = null;
    llStyleMoreView.setOnClickListener(null);
    llStyleMoreView = null;
    llStudyDataView.setOnClickListener(null);
    llStudyDataView = null;
    llMotherView.setOnClickListener(null);
    llMotherView = null;
    llCultureMoreView.setOnClickListener(null);
    llCultureMoreView = null;
    llGuideMoreView.setOnClickListener(null);
    llGuideMoreView = null;
    tvReserveView.setOnClickListener(null);
    tvReserveView = null;
  }
}
