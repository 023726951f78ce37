/*
 * Binds the six views CourseFragment uses by id from the inflated layout and clears them on
 * unbind. Each lookup throws when the id is missing or the view has a different type, so the
 * layout and these fields must match.
 */
package com.example.teduparent.Ui.Course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    this.target = target;

    target.flWeb = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'flWeb'", RelativeLayout.class);
    target.ivBack2 = Utils.findRequiredViewAsType(source, R.id.iv_back2, "field 'ivBack2'", ImageView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
    target.tvRight2 = Utils.findRequiredViewAsType(source, R.id.tv_right2, "field 'tvRight2'", TextView.class);
    target.llTitleBar2 = Utils.findRequiredViewAsType(source, R.id.ll_title_bar2, "field 'llTitleBar2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so any later call fails the check above.
    this.target = null;

    target.flWeb = null;
    target.ivBack2 = null;
    target.tvTitle2 = null;
    target.ivRight2 = null;
    target.tvRight2 = null;
    target.llTitleBar2 = null;
  }
}
