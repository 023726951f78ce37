/*
 * Stand-in for the Tencent IM SDK's TIMConversation (the real SDK is a native library driven by
 * Tencent's cloud and can't run here): sending to a group conversation hands the message, with
 * the signed-in user as sender, to TIMManager, which delivers it to the group's listeners.
 */
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (!manager.isMember(peer)) {
            TIMManager.post(() -> callBack.onError(-1, "not a member of group " + peer));
            return;
        }
        msg.sender = manager.loginUser;
        TIMManager.post(() -> callBack.onSuccess(msg));
        manager.deliver(peer, msg);
    }
}
