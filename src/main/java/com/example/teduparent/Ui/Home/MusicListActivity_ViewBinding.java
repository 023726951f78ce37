/*
 * Wires MusicListActivity's rv and mRefreshLayout fields to the views with ids rv and
 * refresh_layout inside a source view, and clears both fields again on unbind.
 */
package com.example.teduparent.Ui.Home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.teduparent.R;
import com.library.widget.refreshlayout.RefreshLayout;

public class MusicListActivity_ViewBinding implements Unbinder {
  private MusicListActivity target;

  public MusicListActivity_ViewBinding(MusicListActivity target) {
    // The window's decor view is the source, so both ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MusicListActivity_ViewBinding(MusicListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    MusicListActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mRefreshLayout = null;
  }
}
