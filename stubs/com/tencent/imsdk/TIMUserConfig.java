/*
 * Stand-in for the Tencent IM SDK's TIMUserConfig (the real SDK is a native library driven by
 * Tencent's cloud and can't run here): it holds the listeners that TIMManager calls.
 */
package com.tencent.imsdk;

public class TIMUserConfig {
    TIMUserStatusListener userStatusListener;
    TIMGroupEventListener groupEventListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        groupEventListener = listener;
        return this;
    }
}
