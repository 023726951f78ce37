/*
 * Fills AvatarAdapter.ViewHolder's avatar image and name text from views found under the row view,
 * and nulls them again in unbind. Both lookups throw if the row layout lacks iv_avatar or tv_name,
 * and a second unbind throws.
 */
package com.example.teduparent.Ui.Course.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;
import com.library.widget.CircleImageView;

public class AvatarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AvatarAdapter.ViewHolder target;

  /**
   * source is the holder's row view, so both ids must exist in item_avatar.
   */
  public AvatarAdapter$ViewHolder_ViewBinding(AvatarAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    AvatarAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
  }
}
