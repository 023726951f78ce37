/*
 * Binds MotherActivity's tab strip, pager and back image from the window's decor view. It routes
 * back-image clicks to onViewClicked through a debouncing listener. On unbind it clears the fields
 * and the listener, and a second unbind throws.
 */
package com.example.teduparent.Ui.Home;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MotherActivity_ViewBinding implements Unbinder {
  private MotherActivity target;

  private View ivBack2View;

  public MotherActivity_ViewBinding(MotherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MotherActivity_ViewBinding(final MotherActivity target, View source) {
    this.target = target;

    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    View view;
    // The back image is both a field and a click target, so it is looked up once; the same view is
    // cast for the field and kept in ivBack2View.
    target.ivBack2 = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back2, "field 'ivBack2' and method 'onViewClicked'"), R.id.iv_back2, "field 'ivBack2'", ImageView.class);
    ivBack2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not forwarded because onViewClicked takes no parameters.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MotherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl = null;
    target.vp = null;
    target.ivBack2 = null;

    // Removing the listener takes the view's reference to a listener that captures the activity.
    ivBack2View.setOnClickListener(null);
    ivBack2View = null;
  }
}
