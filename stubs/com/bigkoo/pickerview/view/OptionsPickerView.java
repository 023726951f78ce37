/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), because that library is not served here.
 * Written from the app's callers: a dialog with up to three linked option columns (built on
 * android.widget.NumberPicker) that reports the chosen indexes, with the builder calls the screens make.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Builds a Dialog with a title bar and three NumberPicker columns. It keeps the chosen index of
 * each column in mSelected, and every change refills the columns after it from the nested item
 * lists. Submit reports those indexes, and a column with no items is hidden and reports 0.
 */
public class OptionsPickerView<T> {
    private final PickerOptions mOptions;
    private final Dialog mDialog;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private final TextView[] mLabels = new TextView[3];
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;
    private final int[] mSelected;

    public OptionsPickerView(PickerOptions options) {
        mOptions = options;
        mSelected = options.selectOptions.clone();
        Context context = options.context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColorWheel);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = button(context, "取消", options.textColorCancel, pad);
        TextView title = new TextView(context);
        title.setText(options.textContentTitle);
        title.setTextColor(options.textColorTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(context, "确定", options.textColorConfirm, pad);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        root.addView(titleBar);

        View divider = new View(context);
        divider.setBackgroundColor(options.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        LinearLayout columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Below Android 10, NumberPicker has no text colour or size setters, so the wheels
            // keep the platform defaults and ignore textColorCenter and textSizeContent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextColor(options.textColorCenter);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                        context.getResources().getDisplayMetrics()));
            }
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(column, newVal));
            columns.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView label = new TextView(context);
            label.setTextColor(options.textColorCenter);
            columns.addView(label);
            mWheels[i] = wheel;
            mLabels[i] = label;
        }
        root.addView(columns);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(options.cancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setLayout(options.isDialog ? (int) (300 * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        }

        cancel.setOnClickListener(v -> mDialog.dismiss());
        submit.setOnClickListener(v -> {
            if (mOptions.optionsSelectListener != null) {
                // The View argument is always null in this stub, while the library passes the view
                // that was clicked.
                mOptions.optionsSelectListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], null);
            }
            mDialog.dismiss();
        });
    }

    private static TextView button(Context context, String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        refresh(0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mSelected[0] = option1;
        mSelected[1] = option2;
        mSelected[2] = option3;
        refresh(0);
    }

    public void show() {
        mDialog.show();
    }

    private void onWheelChanged(int column, int value) {
        mSelected[column] = value;
        if (mOptions.isRestoreItem) {
            for (int i = column + 1; i < 3; i++) {
                mSelected[i] = 0;
            }
        }
        refresh(column + 1);
    }

    /**
     * Refills the columns from "from" on, following the selection of the columns before them.
     */
    private void refresh(int from) {
        for (int i = from; i < 3; i++) {
            List<T> items = itemsOf(i);
            NumberPicker wheel = mWheels[i];
            if (items == null || items.isEmpty()) {
                mSelected[i] = 0;
                wheel.setVisibility(View.GONE);
                mLabels[i].setVisibility(View.GONE);
                continue;
            }
            String label = mOptions.labels[i] == null ? "" : mOptions.labels[i];
            String[] texts = new String[items.size()];
            for (int j = 0; j < texts.length; j++) {
                texts[j] = mOptions.isCenterLabel ? String.valueOf(items.get(j)) : items.get(j) + label;
            }
            mSelected[i] = Math.max(0, Math.min(mSelected[i], texts.length - 1));
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(texts.length - 1);
            wheel.setDisplayedValues(texts);
            wheel.setValue(mSelected[i]);
            wheel.setWrapSelectorWheel(mOptions.cyclic[i]);
            wheel.setVisibility(View.VISIBLE);
            mLabels[i].setText(label);
            mLabels[i].setVisibility(mOptions.isCenterLabel && !label.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private List<T> itemsOf(int column) {
        if (column == 0) {
            return mOptions1Items;
        }
        if (column == 1) {
            return mOptions2Items == null || mSelected[0] >= mOptions2Items.size() ? null : mOptions2Items.get(mSelected[0]);
        }
        if (mOptions3Items == null || mSelected[0] >= mOptions3Items.size()) {
            return null;
        }
        List<List<T>> byCity = mOptions3Items.get(mSelected[0]);
        return byCity == null || mSelected[1] >= byCity.size() ? null : byCity.get(mSelected[1]);
    }
}
