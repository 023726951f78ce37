/*
 * Stand-in for the Tencent IM SDK's TIMUserStatusListener (the real SDK is a native library
 * driven by Tencent's cloud and can't run here). With one device in this process, no other login
 * forces this one off and no user sig expires, so the stand-in never calls it.
 */
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
