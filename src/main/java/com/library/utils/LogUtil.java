package com.library.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "LogUtil";
    public static boolean isDebug = true;

    public static void e(String msg) {
        e(TAG, msg);
    }

    /**
     * msg may be null (e.getMessage()), Log.e would throw on it.
     */
    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
