/*
 * Puts a CulturePublicFragment's rv RecyclerView into recyclerView and its refresh_layout into
 * mRefreshLayout, both found in the view passed in. There is only the two-argument constructor, so
 * the fragment must supply its inflated view. unbind nulls both fields and works only once.
 */
package com.example.teduparent.Ui.Home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;
import com.library.widget.refreshlayout.RefreshLayout;

public class CulturePublicFragment_ViewBinding implements Unbinder {
  private CulturePublicFragment target;

  @UiThread
  public CulturePublicFragment_ViewBinding(CulturePublicFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CulturePublicFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRefreshLayout = null;
  }
}
