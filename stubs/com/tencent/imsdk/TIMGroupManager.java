/*
 * Stand-in for the Tencent IM SDK's TIMGroupManager (the real SDK is a native library driven by
 * Tencent's cloud and can't run here): joining, quitting and listing the members of the groups
 * that TIMManager keeps in memory, for the signed-in user. A group is made on its first join.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.loginUser == null) {
            TIMManager.post(() -> callBack.onError(-1, "not logged in"));
            return;
        }
        manager.members(groupId).add(manager.loginUser);
        TIMManager.post(callBack::onSuccess);
        manager.membersChanged(groupId);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (!manager.isMember(groupId)) {
            TIMManager.post(() -> callBack.onError(-1, "not a member of group " + groupId));
            return;
        }
        manager.members(groupId).remove(manager.loginUser);
        TIMManager.post(callBack::onSuccess);
        manager.membersChanged(groupId);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        for (String user : TIMManager.getInstance().members(groupId)) {
            list.add(new TIMGroupMemberInfo(user));
        }
        TIMManager.post(() -> callBack.onSuccess(list));
    }
}
