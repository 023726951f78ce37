/*
 * Stand-in for the Tencent IM SDK's TIMGroupEventListener (the real SDK is a native library
 * driven by Tencent's cloud and can't run here): called when a member joins or leaves a group.
 */
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
