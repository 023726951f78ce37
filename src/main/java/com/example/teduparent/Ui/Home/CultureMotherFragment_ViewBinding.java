/*
 * Binds CultureMotherFragment's RecyclerView and RefreshLayout fields by id from the fragment's
 * view, and fails if either id is missing or has another type. unbind clears both fields and
 * throws if it is called a second time.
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

public class CultureMotherFragment_ViewBinding implements Unbinder {
  private CultureMotherFragment target;

  @UiThread
  public CultureMotherFragment_ViewBinding(CultureMotherFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CultureMotherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The first call clears target, so a repeated unbind stops at the exception above instead of
    // touching the fragment.
    this.target = null;

    target.recyclerView = null;
    target.mRefreshLayout = null;
  }
}
