/*
 * Shows two share targets as a full-width sheet docked to the bottom of the screen. A tap on a
 * target closes the sheet and passes a scene code to the listener: 1 for the ll_friend row and 2
 * for the ll_moments row. Cancel only closes the sheet.
 */
package com.example.teduparent.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.example.teduparent.R;

/**
 * 分享弹窗：选择微信好友回调1，选择朋友圈回调2，选择后关闭弹窗
 */
public class ShareDialog extends Dialog {

    private OnShareListener listener;

    public ShareDialog(Context context, OnShareListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Gravity and size are set on the window after setContentView, so the sheet spans the
            // screen width and sits at the bottom instead of the default centered size.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.ll_friend).setOnClickListener(view -> {
            dismiss();
            this.listener.onShare(1);
        });
        findViewById(R.id.ll_moments).setOnClickListener(view -> {
            dismiss();
            this.listener.onShare(2);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
    }

    public interface OnShareListener {
        void onShare(int scene);
    }
}
