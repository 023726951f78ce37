/*
 * Binds TextBookActivity's three views from a source view and routes debounced clicks on tv_switch
 * to onViewClicked; unbind reverses this. The one-argument constructor uses the activity's decor
 * view as the source.
 */
package com.example.teduparent.Ui.Home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;

public class TextBookActivity_ViewBinding implements Unbinder {
  private TextBookActivity target;

  private View tvSwitchView;

  public TextBookActivity_ViewBinding(TextBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TextBookActivity_ViewBinding(final TextBookActivity target, View source) {
    this.target = target;

    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    // The switch view is kept so unbind can remove its listener after the activity's fields are
    // cleared.
    tvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TextBookActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle2 = null;
    target.tvSwitch = null;
    target.rv = null;

    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
  }
}
