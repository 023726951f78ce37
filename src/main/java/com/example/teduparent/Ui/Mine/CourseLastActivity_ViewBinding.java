/*
 * Binds CourseLastActivity's single RecyclerView from R.id.rv and nulls it in unbind. The
 * one-argument form looks it up in the window's decor view, so the layout must already be set.
 */
package com.example.teduparent.Ui.Mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class CourseLastActivity_ViewBinding implements Unbinder {
  private CourseLastActivity target;

  @UiThread
  public CourseLastActivity_ViewBinding(CourseLastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseLastActivity_ViewBinding(CourseLastActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseLastActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
