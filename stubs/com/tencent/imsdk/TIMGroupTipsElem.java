/*
 * Stand-in for the Tencent IM SDK's TIMGroupTipsElem, the tip that a group's members changed
 * (the real SDK is a native library driven by Tencent's cloud and can't run here).
 */
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
    private final String groupId;

    TIMGroupTipsElem(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
