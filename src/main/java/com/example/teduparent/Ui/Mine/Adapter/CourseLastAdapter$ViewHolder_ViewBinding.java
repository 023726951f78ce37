/*
 * Binds the title, time and replay text views of a past-course row to
 * CourseLastAdapter.ViewHolder's fields by id, and nulls them in unbind. A lookup fails when a
 * view is missing or is not a TextView.
 */
package com.example.teduparent.Ui.Mine.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class CourseLastAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseLastAdapter.ViewHolder target;

  /**
   * Lookups are made within source, the row's own item view.
   */
  public CourseLastAdapter$ViewHolder_ViewBinding(CourseLastAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReplay = Utils.findRequiredViewAsType(source, R.id.tv_replay, "field 'tvReplay'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseLastAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvReplay = null;
  }
}
