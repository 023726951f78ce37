/*
 * Connects MusicActivity's view fields and its click handler to the views of a layout. The
 * constructor looks up each id in the source view and fails if a view is missing or has the wrong
 * type. It stores each view in the activity's field, and for the five buttons it installs a
 * debouncing listener that forwards to onViewClicked. unbind reverses this by nulling every field
 * and listener, and it may be called only once.
 */
package com.example.teduparent.Ui.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.teduparent.R;
import com.library.widget.CircleImageView;

public class MusicActivity_ViewBinding implements Unbinder {
  private MusicActivity target;

  /**
   * The button views are kept here so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View modeView;
  private View preView;
  private View controlView;
  private View nextView;
  private View listView;

  /**
   * Binds against the activity window's decor view, so the content layout must already be set.
   */
  public MusicActivity_ViewBinding(MusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicActivity_ViewBinding(final MusicActivity target, View source) {
    this.target = target;

    View view;
    target.ivMusic = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'ivMusic'", CircleImageView.class);
    target.seekProgress = Utils.findRequiredViewAsType(source, R.id.seek_progress, "field 'seekProgress'", SeekBar.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'ivMode' and method 'onViewClicked'");
    target.ivMode = Utils.castView(view, R.id.iv_mode, "field 'ivMode'", ImageView.class);
    modeView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'ivPre' and method 'onViewClicked'");
    target.ivPre = Utils.castView(view, R.id.iv_pre, "field 'ivPre'", ImageView.class);
    preView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_control, "field 'ivControl' and method 'onViewClicked'");
    target.ivControl = Utils.castView(view, R.id.iv_control, "field 'ivControl'", ImageView.class);
    controlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list, "field 'ivList' and method 'onViewClicked'");
    target.ivList = Utils.castView(view, R.id.iv_list, "field 'ivList'", ImageView.class);
    listView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MusicActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMusic = null;
    target.seekProgress = null;
    target.tvCurrent = null;
    target.tvDuration = null;
    target.ivMode = null;
    target.ivPre = null;
    target.ivControl = null;
    target.ivNext = null;
    target.ivList = null;

    // The listeners are removed so the button views no longer call into the activity.
    modeView.setOnClickListener(null);
    modeView = null;
    preView.setOnClickListener(null);
    preView = null;
    controlView.setOnClickListener(null);
    controlView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    listView.setOnClickListener(null);
    listView = null;
  }
}
