/*
 * Stand-in for the Tencent IM SDK's TIMValueCallBack (the real SDK is a native library driven by
 * Tencent's cloud and can't run here).
 */
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
