/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), because that library is not served here.
 * Written from the app's callers: a dialog with up to three linked option columns (built on
 * android.widget.NumberPicker) that reports the chosen indexes, with the builder calls the screens make.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * The settings an OptionsPickerBuilder hands to the OptionsPickerView it builds.
 */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public String textContentTitle = "";
    public int textColorCancel = 0xFF057DFF;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorTitle = Color.BLACK;
    public int bgColorWheel = Color.WHITE;
    public int bgColorTitle = 0xFFF5F5F5;
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public int textSizeContent = 18;
    public String[] labels = {"", "", ""};
    public boolean isCenterLabel = true;
    public boolean[] cyclic = {false, false, false};
    public int[] selectOptions = {0, 0, 0};
    public boolean cancelable = true;
    public boolean isDialog = false;
    public boolean isRestoreItem = false;
}
