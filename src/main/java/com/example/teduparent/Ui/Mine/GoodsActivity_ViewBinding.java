/*
 * Binds GoodsActivity's WebView, back icon and redeem text, and routes clicks on the latter two to
 * onViewClicked. The clickable views are also kept in this binding's own fields, because unbind
 * nulls the activity's fields before it removes the listeners. A second unbind throws
 * IllegalStateException.
 */
package com.example.teduparent.Ui.Mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class GoodsActivity_ViewBinding implements Unbinder {
  private GoodsActivity target;

  /**
   * Saved so unbind can still reach the back icon after target.ivBack2 is nulled.
   */
  private View ivBack2Click;

  private View tvDuihuanClick;

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsActivity_ViewBinding(final GoodsActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back2, "field 'ivBack2' and method 'onViewClicked'");
    target.ivBack2 = Utils.castView(view, R.id.iv_back2, "field 'ivBack2'", ImageView.class);
    ivBack2Click = view;
    // Debounced, so two quick taps on back give one call to finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_duihuan, "field 'tvDuihuan' and method 'onViewClicked'");
    target.tvDuihuan = Utils.castView(view, R.id.tv_duihuan, "field 'tvDuihuan'", TextView.class);
    tvDuihuanClick = view;
    // Debounced, so a double tap on redeem starts AddressActivity once rather than twice.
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
    GoodsActivity target = this.target;
    // A null target means unbind already ran; the guard stops the listener calls below from
    // hitting nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ivBack2 = null;
    target.tvDuihuan = null;

    ivBack2Click.setOnClickListener(null);
    ivBack2Click = null;
    tvDuihuanClick.setOnClickListener(null);
    tvDuihuanClick = null;
  }
}
