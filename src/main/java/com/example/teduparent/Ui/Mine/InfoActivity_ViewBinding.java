/*
 * Binds InfoActivity's five views by id and routes clicks on the ll_base row to
 * target.onViewClicked. unbind nulls the fields, then removes the click listener so the row no
 * longer calls into the activity. Clearing target first makes a second unbind throw.
 */
package com.example.teduparent.Ui.Mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  /**
   * Kept only so unbind can remove the listener it set on this view.
   */
  private View llBaseClick;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.etNameChina = Utils.findRequiredViewAsType(source, R.id.et_name_china, "field 'etNameChina'", EditText.class);
    target.etNameEnglish = Utils.findRequiredViewAsType(source, R.id.et_name_english, "field 'etNameEnglish'", EditText.class);
    target.tvBase = Utils.findRequiredViewAsType(source, R.id.tv_base, "field 'tvBase'", TextView.class);
    View view;
    // Found only for its click handler; this view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_base, "method 'onViewClicked'");
    llBaseClick = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
    // quick double tap opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.ivAvatar = null;
    target.etNameChina = null;
    target.etNameEnglish = null;
    target.tvBase = null;

    // Removing the listener before dropping the reference stops the row from calling into the
    // unbound activity.
    llBaseClick.setOnClickListener(null);
    llBaseClick = null;
  }
}
