/*
 * Stand-in for the Tencent IM SDK's TIMMessageListener (the real SDK is a native library driven
 * by Tencent's cloud and can't run here). Returning true stops the message from reaching the
 * listeners registered after this one.
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
