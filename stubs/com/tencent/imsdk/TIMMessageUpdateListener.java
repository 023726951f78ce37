/*
 * Stand-in for the Tencent IM SDK's TIMMessageUpdateListener (the real SDK is a native library
 * driven by Tencent's cloud and can't run here).
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageUpdateListener {
    boolean onMessagesUpdate(List<TIMMessage> msgs);
}
