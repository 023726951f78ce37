/*
 * Loading dialog built in code: a vertical box with a spinner above a white caption, padded and
 * drawn on a rounded background, in a transparent window with no dimming that ignores outside
 * touches. show(boolean) chooses whether back can cancel it.
 */
package com.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框（转圈和文字），可选择能否取消
 */
public class DialogLoading2 extends Dialog {

    public DialogLoading2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels. For example, density 3.0 gives 48 px, and the corner radius is half of
        // that, 24 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        box.addView(text);
        setContentView(box);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0f);
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * The cancelable setting is stored on the dialog, so it also applies to later plain show()
     * calls.
     */
    public void show(boolean cancelable) {
        setCancelable(cancelable);
        show();
    }
}
