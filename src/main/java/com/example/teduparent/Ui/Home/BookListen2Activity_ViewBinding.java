/*
 * Connects BookListen2Activity to its layout. It assigns the page image, text and counter views to
 * the activity's fields, and sends taps on tv_pre, tv_next and tv_submit to onViewClicked through
 * debouncing listeners. The one-argument constructor binds against the window's decor view, so the
 * content view must already be set. It keeps its own references to the three tapped views so that
 * unbind can remove their listeners after clearing the activity's fields.
 */
package com.example.teduparent.Ui.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class BookListen2Activity_ViewBinding implements Unbinder {
  private BookListen2Activity target;

  private View tvPreView;

  private View tvNextView;

  private View tvSubmitView;

  @UiThread
  public BookListen2Activity_ViewBinding(BookListen2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookListen2Activity_ViewBinding(final BookListen2Activity target, View source) {
    this.target = target;

    View view;
    target.ivPage = Utils.findRequiredViewAsType(source, R.id.iv_page, "field 'ivPage'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    // Each button is found once as a plain View, cast for the activity's field, and kept here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onViewClicked'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    tvPreView = view;
    // Butterknife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so
    // one quick double tap does not skip two pages or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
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
    BookListen2Activity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPage = null;
    target.tvContent = null;
    target.tvPage = null;
    target.tvPre = null;
    target.tvNext = null;
    target.tvSubmit = null;

    // Removing the listeners drops the views' references to the activity, which each listener
    // holds through target.
    tvPreView.setOnClickListener(null);
    tvPreView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
