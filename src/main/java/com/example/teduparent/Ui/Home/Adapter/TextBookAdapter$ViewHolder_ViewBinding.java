/*
 * Binds the title and the two study controls of a TextBookAdapter row. The constructor finds each
 * required view by id in the row's root and stores it in the holder, and unbind() nulls those
 * fields again.
 */
package com.example.teduparent.Ui.Home.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class TextBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TextBookAdapter.ViewHolder target;

  public TextBookAdapter$ViewHolder_ViewBinding(TextBookAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvStudyTitle = Utils.findRequiredViewAsType(source, R.id.tv_studyTitle, "field 'tvStudyTitle'", TextView.class);
    target.tvStudyPre = Utils.findRequiredViewAsType(source, R.id.tv_studyPre, "field 'tvStudyPre'", TextView.class);
    target.tvStudyAfter = Utils.findRequiredViewAsType(source, R.id.tv_studyAfter, "field 'tvStudyAfter'", TextView.class);
  }

  @Override
  public void unbind() {
    TextBookAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind() throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStudyTitle = null;
    target.tvStudyPre = null;
    target.tvStudyAfter = null;
  }
}
