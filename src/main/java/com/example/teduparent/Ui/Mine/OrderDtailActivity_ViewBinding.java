/*
 * Binds the seven display views of OrderDtailActivity by id and nulls them again in unbind. The
 * one-argument constructor searches from the activity window's decor view, so it works only after
 * the content view is set; the two-argument form takes any root view. No click listeners are
 * attached.
 */
package com.example.teduparent.Ui.Mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class OrderDtailActivity_ViewBinding implements Unbinder {
  private OrderDtailActivity target;

  @UiThread
  public OrderDtailActivity_ViewBinding(OrderDtailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDtailActivity_ViewBinding(OrderDtailActivity target, View source) {
    this.target = target;

    // Each lookup fails with the field named in the message if the id is missing or the view has a
    // different type.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvTitle'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'tvConsignee'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDtailActivity target = this.target;
    // Throws on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvIntegral = null;
    target.tvOrderSn = null;
    target.tvConsignee = null;
    target.tvAddress = null;
    target.tvTime = null;
  }
}
