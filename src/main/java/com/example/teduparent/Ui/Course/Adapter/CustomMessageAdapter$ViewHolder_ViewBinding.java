/*
 * Fills the name, message and face views of CustomMessageAdapter.ViewHolder from each chat row and
 * nulls them in unbind. All three ids are required, so item_custom_message must contain them, and
 * unbind may run only once.
 */
package com.example.teduparent.Ui.Course.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class CustomMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomMessageAdapter.ViewHolder target;

  /**
   * A missing tv_name, tv_message or iv_face makes this constructor throw rather than leave a null
   * field.
   */
  public CustomMessageAdapter$ViewHolder_ViewBinding(CustomMessageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomMessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMessage = null;
    target.ivFace = null;
  }
}
