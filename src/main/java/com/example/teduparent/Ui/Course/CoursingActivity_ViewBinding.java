/*
 * Binds CoursingActivity's colour row and wires ten colour swatches to its onViewClicked handler.
 * Each swatch is looked up by id, stored in its own field and given a DebouncingOnClickListener,
 * so a burst of fast taps reaches the handler once. unbind detaches every listener, clears the
 * references and may run only once.
 */
package com.example.teduparent.Ui.Course;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class CoursingActivity_ViewBinding implements Unbinder {
  private CoursingActivity target;

  /**
   * Each swatch is stored only so unbind can remove its listener later.
   */
  private View viewRed;

  private View viewPink;

  private View viewOrange;

  private View viewYellow;

  private View viewFluorescent;

  private View viewPurple;

  private View viewBlueNavy;

  private View viewBlue;

  private View viewBlueLight;

  private View viewGreen;

  /**
   * Activity form: binds against the window's decor view, so any view in the activity's content
   * can be found.
   */
  public CoursingActivity_ViewBinding(CoursingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoursingActivity_ViewBinding(final CoursingActivity target, View source) {
    this.target = target;

    target.llColor2 = Utils.findRequiredViewAsType(source, R.id.ll_color2, "field 'llColor2'", LinearLayout.class);
    // One local is reused for every swatch. The handler receives the clicked view as its argument,
    // which is the only thing here that tells the ten swatches apart.
    View view;
    // The description string is used in the error thrown when this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_red, "method 'onViewClicked'");
    viewRed = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap yields a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pink, "method 'onViewClicked'");
    viewPink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_orange, "method 'onViewClicked'");
    viewOrange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yellow, "method 'onViewClicked'");
    viewYellow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fluorescent, "method 'onViewClicked'");
    viewFluorescent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_purple, "method 'onViewClicked'");
    viewPurple = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_blue_navy, "method 'onViewClicked'");
    viewBlueNavy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_blue, "method 'onViewClicked'");
    viewBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_blue_light, "method 'onViewClicked'");
    viewBlueLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_green, "method 'onViewClicked'");
    viewGreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoursingActivity target = this.target;
    // Fails on a second call, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llColor2 = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    viewRed.setOnClickListener(null);
    viewRed = null;
    viewPink.setOnClickListener(null);
    viewPink = null;
    viewOrange.setOnClickListener(null);
    viewOrange = null;
    viewYellow.setOnClickListener(null);
    viewYellow = null;
    viewFluorescent.setOnClickListener(null);
    viewFluorescent = null;
    viewPurple.setOnClickListener(null);
    viewPurple = null;
    viewBlueNavy.setOnClickListener(null);
    viewBlueNavy = null;
    viewBlue.setOnClickListener(null);
    viewBlue = null;
    viewBlueLight.setOnClickListener(null);
    viewBlueLight = null;
    viewGreen.setOnClickListener(null);
    viewGreen = null;
  }
}
