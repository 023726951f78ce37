/*
 * Binds CultureAllActivity's views for ButterKnife. The constructor looks up the tab strip, pager
 * and back image by id inside a source view, and attaches a click listener that calls
 * onViewClicked. unbind may run only once; it nulls the activity's view fields and removes that
 * listener.
 */
package com.example.teduparent.Ui.Home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;
import com.flyco.tablayout.SlidingTabLayout;

public class CultureAllActivity_ViewBinding implements Unbinder {
  private CultureAllActivity target;

  private View ivBack2View;

  @UiThread
  public CultureAllActivity_ViewBinding(CultureAllActivity target) {
    // The one-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CultureAllActivity_ViewBinding(final CultureAllActivity target, View source) {
    this.target = target;

    View view;
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // findRequiredView throws if the id is not in the layout, and the view is kept so that unbind
    // can detach its listener later.
    view = Utils.findRequiredView(source, R.id.iv_back2, "field 'ivBack2' and method 'onViewClicked'");
    target.ivBack2 = Utils.castView(view, R.id.iv_back2, "field 'ivBack2'", ImageView.class);
    ivBack2View = view;
    // The debouncing listener drops clicks that arrive in quick succession, so rapid repeat taps
    // do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CultureAllActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl = null;
    target.vp = null;
    target.ivBack2 = null;

    ivBack2View.setOnClickListener(null);
    ivBack2View = null;
  }
}
