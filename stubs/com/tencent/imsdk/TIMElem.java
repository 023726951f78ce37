/*
 * Stand-in for the Tencent IM SDK's TIMElem, one element of a message (the real SDK is a native
 * library driven by Tencent's cloud and can't run here).
 */
package com.tencent.imsdk;

public class TIMElem {
}
