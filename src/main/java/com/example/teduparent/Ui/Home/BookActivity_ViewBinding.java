/*
 * Connects BookActivity to its layout. It assigns the cover, title, count and works views to the
 * activity's fields, and sends taps on tv_start, tv_works and tv_more to onViewClicked through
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

public class BookActivity_ViewBinding implements Unbinder {
  private BookActivity target;

  private View tvStartView;

  private View tvWorksView;

  private View tvMoreView;

  @UiThread
  public BookActivity_ViewBinding(BookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookActivity_ViewBinding(final BookActivity target, View source) {
    this.target = target;

    View view;
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_bookTitle, "field 'tvBookTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // tv_works is both a field and a click target. It is found once as a plain View, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_works, "field 'tvWorks' and method 'onViewClicked'");
    target.tvWorks = Utils.castView(view, R.id.tv_works, "field 'tvWorks'", TextView.class);
    tvWorksView = view;
    // Butterknife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so
    // one tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_start has no field in the activity, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onViewClicked'");
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    tvMoreView = view;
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
    BookActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvBookTitle = null;
    target.tvCount = null;
    target.tvWorks = null;

    // Removing the listeners drops the views' references to the activity, which each listener
    // holds through target.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvWorksView.setOnClickListener(null);
    tvWorksView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
