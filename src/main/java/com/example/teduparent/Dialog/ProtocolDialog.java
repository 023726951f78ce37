/*
 * Renders the agreement text as HTML and reports the choice after closing. Unlike Protocol2Dialog,
 * this dialog keeps the default cancelable setting. A back press can therefore close it with no
 * call to onResult, so callers must not depend on always getting an answer.
 */
package com.example.teduparent.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import com.example.teduparent.R;

/**
 * 登录页的用户协议弹窗：显示协议内容，“同意”回调true，“不同意”回调false，两者都关闭弹窗
 */
public class ProtocolDialog extends Dialog {

    private OnResultListener listener;

    /**
     * A null protocol is shown as empty text.
     */
    public ProtocolDialog(Context context, String protocol, OnResultListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_protocol);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(protocol == null ? "" : protocol));
        findViewById(R.id.tv_agree).setOnClickListener(view -> {
            dismiss();
            this.listener.onResult(true);
        });
        findViewById(R.id.tv_disagree).setOnClickListener(view -> {
            dismiss();
            this.listener.onResult(false);
        });
    }

    public interface OnResultListener {
        void onResult(boolean agreed);
    }
}
