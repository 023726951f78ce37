/*
 * Shows a fixed notice in a dialog with no title and a transparent window background. Its only
 * button dismisses it, and it reports nothing back to the caller.
 */
package com.example.teduparent.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.example.teduparent.R;

/**
 * 等待老师弹窗：课室已开始但老师还没到时提示稍候，点“知道了”关闭
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wait);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        findViewById(R.id.tv_ok).setOnClickListener(view -> dismiss());
    }
}
