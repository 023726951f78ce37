/*
 * Shows a dialog that the leave button does not close by itself. The leave tap only calls onLeave,
 * so the listener has to dismiss the dialog.
 */
package com.example.teduparent.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.example.teduparent.R;

/**
 * 下课弹窗：老师宣布下课时显示，点“离开课室”回调，由课室页关闭弹窗并退出
 */
public class XiakeDialog extends Dialog {

    private OnLeaveListener listener;

    public XiakeDialog(Context context, OnLeaveListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_xiake);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // With cancel turned off, back presses are ignored, so the listener's dismiss is the only
        // way the dialog closes.
        setCancelable(false);
        findViewById(R.id.tv_leave).setOnClickListener(view -> this.listener.onLeave());
    }

    public interface OnLeaveListener {
        void onLeave();
    }
}
