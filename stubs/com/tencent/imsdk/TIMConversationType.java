/*
 * Stand-in for the Tencent IM SDK's TIMConversationType (the real SDK is a native library driven
 * by Tencent's cloud and can't run here). Only group conversations are used.
 */
package com.tencent.imsdk;

public enum TIMConversationType {
    Group
}
