/*
 * Shows a consignee's name, phone and full address in a dialog with no title and a transparent
 * window background. The constructor looks up both text views, so setData can fill them any time
 * after construction. The region part of the address comes from LocationUtils.getAreaName, given
 * the area field and the dialog's context.
 */
package com.example.teduparent.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.example.teduparent.Dto.AddressDto;
import com.example.teduparent.R;
import com.example.teduparent.Utils.LocationUtils;

/**
 * 积分兑换前确认收货地址：点“确认兑换”关闭弹窗并回调，点“取消”只关闭
 */
public class AddressDialog extends Dialog {

    private OnConfirmListener listener;
    private TextView tvName;
    private TextView tvAddress;

    public AddressDialog(Context context, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_address);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        tvName = findViewById(R.id.tv_name);
        tvAddress = findViewById(R.id.tv_address);
        // The dialog is dismissed before the listener runs, so whatever the listener opens is not
        // covered by this dialog.
        findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            dismiss();
            this.listener.onConfirm();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
    }

    public void setData(AddressDto dto) {
        // Name and phone are joined with two spaces; by Java string concatenation, a null field
        // shows as the text "null".
        tvName.setText(dto.getConsignee() + "  " + dto.getPhone());
        tvAddress.setText(LocationUtils.getAreaName(dto.getArea(), getContext()) + " " + dto.getAddress());
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
