/*
 * Shows a floating music overlay above other apps: a round cover that can spin, a close button
 * that broadcasts a control command, and a cover tap that reopens the player at the current track.
 * The constructor inflates the view, wires both clicks, sets the window parameters and builds the
 * rotation animator. The view starts GONE, so after addMusicView it stays invisible until its
 * visibility is changed.
 */
package com.example.teduparent.Music;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.MusicActivity;
import com.library.utils.Dp2PxUtil;
import com.library.utils.glide.GlideUtil;
import com.library.widget.CircleImageView;

public class FloatMusicView {
    WindowManager mWindowManager;
    WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
    public View mInflate;
    private CircleImageView ivCover;
    public ObjectAnimator mAnimator;

    public FloatMusicView(Context context) {
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mInflate = View.inflate(context, R.layout.window_music, null);
        mInflate.findViewById(R.id.iv_close).setOnClickListener(view -> {
            Intent intent = new Intent("MusicService.ACTTION_CONTROL");
            intent.putExtra("command", 15);
            context.sendBroadcast(intent);
        });
        ivCover = mInflate.findViewById(R.id.iv_cover);
        ivCover.setOnClickListener(view -> {
            Intent intent = new Intent(context, MusicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", MusicActivity.type);
            bundle.putInt("index", MusicService.getCurrent_number());
            intent.putExtras(bundle);
            // The context may not be an Activity, and starting an activity from a non-activity
            // context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });

        // This overlay type needs the draw-over-other-apps permission before addView succeeds.
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // Not focusable, so key input and focus stay with the window underneath.
        mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.width = Dp2PxUtil.dip2px(context, 65);
        mLayoutParams.height = Dp2PxUtil.dip2px(context, 65);
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        // With no gravity set, x and y are offsets from the screen centre, so this places the
        // bubble 110 dp above the bottom edge.
        mLayoutParams.y = mWindowManager.getDefaultDisplay().getHeight() / 2 - Dp2PxUtil.dip2px(context, 110);
        mLayoutParams.x = mWindowManager.getDefaultDisplay().getWidth() / 2 - Dp2PxUtil.dip2px(context, 50);

        mAnimator = ObjectAnimator.ofFloat(ivCover, "rotation", 0, 360);
        // A linear 0 to 360 degree turn every 20 seconds, restarting forever for a steady spin.
        mAnimator.setDuration(20000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.setInterpolator(new LinearInterpolator());

        mInflate.setVisibility(View.GONE);
    }

    public void setCover(String cover) {
        GlideUtil.loadPicture(cover, ivCover);
    }

    public void addMusicView() {
        // Adding the same view a second time fails because it is already attached.
        mWindowManager.addView(mInflate, mLayoutParams);
    }
}
