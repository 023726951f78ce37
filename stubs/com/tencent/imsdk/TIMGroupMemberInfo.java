/*
 * Stand-in for the Tencent IM SDK's TIMGroupMemberInfo (the real SDK is a native library driven by
 * Tencent's cloud and can't run here).
 */
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    private final String user;

    TIMGroupMemberInfo(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }
}
