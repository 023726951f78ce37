/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), because that library is not served here.
 * Written from the app's callers: a dialog with up to three linked option columns (built on
 * android.widget.NumberPicker) that reports the chosen indexes, with the builder calls the screens make.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
