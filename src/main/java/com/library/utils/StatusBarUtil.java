/*
 * Turns on dark status-bar icons by adding SYSTEM_UI_FLAG_LIGHT_STATUS_BAR to the window's decor
 * view, and records in a static flag whether that has happened.
 */
package com.library.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏深色图标（浅色背景时使用）
 */
public class StatusBarUtil {
    /**
     * Only ever set to true, so once any call runs on API 23 or later, it stays true for every
     * later activity.
     */
    private static boolean sBarDarkMode;

    /**
     * Dark status bar icons; needs API 23. Remembers whether it took effect.
     */
    public static void statusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            sBarDarkMode = true;
        }
    }

    public static boolean isSetBarDarkMode() {
        return sBarDarkMode;
    }
}
