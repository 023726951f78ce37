/*
 * Binds the views of the add-address layout to AddAddressActivity's fields and sends clicks on the
 * area row, the default-address row and the delete text to the activity's onViewClicked. The
 * one-argument constructor looks the views up under the window's decor view; the two-argument one
 * does the lookups and keeps the three clickable views in its own fields. unbind nulls the
 * activity's view fields, then detaches the three listeners through those saved views. It may run
 * only once per binding.
 */
package com.example.teduparent.Ui.Mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as cleared, so a second unbind throws.
   */
  private AddAddressActivity target;

  /**
   * Held apart from the activity's llArea field because unbind nulls that field before it removes
   * the click listener.
   */
  private View llAreaClick;

  private View rlDefaultClick;

  private View tvDeleteClick;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    llAreaClick = view;
    // DebouncingOnClickListener drops a click that arrives in the same main-thread cycle as the
    // previous one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_default, "field 'rlDefault' and method 'onViewClicked'");
    target.rlDefault = Utils.castView(view, R.id.rl_default, "field 'rlDefault'", RelativeLayout.class);
    rlDefaultClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // Stops a second unbind, which would otherwise call setOnClickListener on the already-nulled
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.etName = null;
    target.etPhone = null;
    target.llArea = null;
    target.etAddress = null;
    target.rlDefault = null;
    target.tvDelete = null;
    target.tvArea = null;
    target.ivAddress = null;

    // The listeners are removed through the saved views because target.llArea and the others were
    // set to null just above.
    llAreaClick.setOnClickListener(null);
    llAreaClick = null;
    rlDefaultClick.setOnClickListener(null);
    rlDefaultClick = null;
    tvDeleteClick.setOnClickListener(null);
    tvDeleteClick = null;
  }
}
