/*
 * Offers a booking in a dialog with no title. Only the reserve button reaches the listener. The
 * close button and a back press dismiss the dialog without any callback, so a declined offer is
 * never reported.
 */
package com.example.teduparent.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.example.teduparent.R;

/**
 * 预约体验课弹窗：点“立即预约”关闭弹窗并回调，点“暂不预约”只关闭
 */
public class ReserveDialog extends Dialog {

    private OnReserveListener listener;

    public ReserveDialog(Context context, OnReserveListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reserve);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The listener is read from the field at tap time, after dismiss, so it runs with the
        // dialog already gone.
        findViewById(R.id.tv_reserve).setOnClickListener(view -> {
            dismiss();
            this.listener.onReserve();
        });
        findViewById(R.id.tv_close).setOnClickListener(view -> dismiss());
    }

    public interface OnReserveListener {
        void onReserve();
    }
}
