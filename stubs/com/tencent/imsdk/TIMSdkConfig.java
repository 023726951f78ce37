/*
 * Stand-in for the Tencent IM SDK's TIMSdkConfig (the real SDK is a native library driven by
 * Tencent's cloud and can't run here). There is no SDK log here, so the settings are not kept.
 */
package com.tencent.imsdk;

public class TIMSdkConfig {

    public TIMSdkConfig(int sdkAppId) {
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        return this;
    }

    public TIMSdkConfig setLogLevel(int level) {
        return this;
    }
}
