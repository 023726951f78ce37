/*
 * Connects InfoStudentActivity to its layout. Nine view fields are looked up by id, and the age
 * row, level row, course row and complete button each get a debouncing click listener that
 * forwards to onViewClicked, where the view id selects the action. unbind nulls every field and
 * detaches the four listeners, and a second call throws.
 */
package com.example.teduparent.Ui.Auth;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class InfoStudentActivity_ViewBinding implements Unbinder {
  private InfoStudentActivity target;

  private View view7f080162;

  private View view7f080165;

  private View view7f080298;

  private View view7f08016b;

  public InfoStudentActivity_ViewBinding(InfoStudentActivity target) {
    // Without a root view, the lookups use the activity window's decor view, so the content layout
    // has to be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public InfoStudentActivity_ViewBinding(final InfoStudentActivity target, View source) {
    this.target = target;

    View view;
    target.etNameChina = Utils.findRequiredViewAsType(source, R.id.et_name_china, "field 'etNameChina'", EditText.class);
    target.etNameEnglish = Utils.findRequiredViewAsType(source, R.id.et_name_english, "field 'etNameEnglish'", EditText.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    // Clickable rows are fetched as plain Views and cast for the field, and the same reference is
    // kept in a separate field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.ll_age, "field 'llAge' and method 'onViewClicked'");
    target.llAge = Utils.castView(view, R.id.ll_age, "field 'llAge'", LinearLayout.class);
    view7f080162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are found and typed in one call and get no listener.
    target.tvBase = Utils.findRequiredViewAsType(source, R.id.tv_base, "field 'tvBase'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_base, "field 'llBase' and method 'onViewClicked'");
    target.llBase = Utils.castView(view, R.id.ll_base, "field 'llBase'", LinearLayout.class);
    view7f080165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The complete button shares onViewClicked with the three rows; its id leads to
    // submitBabyInfo.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    view7f080298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The course row is bound and given a listener even when init hides it.
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_course, "field 'llCourse' and method 'onViewClicked'");
    target.llCourse = Utils.castView(view, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    view7f08016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InfoStudentActivity target = this.target;
    // Throws on a second call because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNameChina = null;
    target.etNameEnglish = null;
    target.tvAge = null;
    target.llAge = null;
    target.tvBase = null;
    target.llBase = null;
    target.tvComplete = null;
    target.tvCourse = null;
    target.llCourse = null;

    // Once the listeners are removed, a later click no longer reaches onViewClicked on an activity
    // whose fields are now null.
    view7f080162.setOnClickListener(null);
    view7f080162 = null;
    view7f080165.setOnClickListener(null);
    view7f080165 = null;
    view7f080298.setOnClickListener(null);
    view7f080298 = null;
    view7f08016b.setOnClickListener(null);
    view7f08016b = null;
  }
}
