/*
 * Stand-in for the Tencent IM SDK (TIMManager), because the real SDK is a native library driven
 * by Tencent's cloud and can't run here. This one keeps the signed-in user, the groups, their
 * members and the group messages in memory in this process: a text sent to a group conversation
 * is delivered, with its sender, to every registered TIMMessageListener while the signed-in user
 * is a member of that group. sendGroupTextAs / joinGroupAs / quitGroupAs let a run act as another
 * member (the teacher, a classmate). Callbacks run on the main thread, as the real SDK's do.
 */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    /** group id -> member user ids, in joining order */
    private final Map<String, Set<String>> groups = new HashMap<>();
    private TIMUserConfig userConfig;
    String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    /** Run helper: forgets the signed-in user, the listeners and the groups (a fresh process). */
    public static void reset() {
        instance.messageListeners.clear();
        instance.groups.clear();
        instance.userConfig = null;
        instance.loginUser = null;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public boolean init(Context context, TIMSdkConfig config) {
        return true;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Message-update events (a message changed after it was sent) don't occur here. */
    public void addMessageUpdateListener(TIMMessageUpdateListener listener) {
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        // The user sig can only be checked by Tencent's cloud; here any user with an id signs in.
        if (identifier == null || identifier.isEmpty()) {
            post(() -> callBack.onError(-1, "identifier is empty"));
            return;
        }
        loginUser = identifier;
        post(callBack::onSuccess);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** Run helper: delivers a text to the group as sent by another member (e.g. the teacher). */
    public void sendGroupTextAs(String sender, String groupId, String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        msg.sender = sender;
        deliver(groupId, msg);
    }

    /** Run helper: another user joins the group. */
    public void joinGroupAs(String user, String groupId) {
        members(groupId).add(user);
        membersChanged(groupId);
    }

    /** Run helper: another user leaves the group. */
    public void quitGroupAs(String user, String groupId) {
        if (members(groupId).remove(user)) {
            membersChanged(groupId);
        }
    }

    Set<String> members(String groupId) {
        Set<String> set = groups.get(groupId);
        if (set == null) {
            set = new LinkedHashSet<>();
            groups.put(groupId, set);
        }
        return set;
    }

    boolean isMember(String groupId) {
        return loginUser != null && members(groupId).contains(loginUser);
    }

    /** Hands the message to the listeners in order; a listener that returns true ends the chain. */
    void deliver(String groupId, TIMMessage msg) {
        if (!isMember(groupId)) {
            return;
        }
        List<TIMMessage> msgs = Collections.singletonList(msg);
        post(() -> {
            for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
                if (listener.onNewMessages(msgs)) {
                    break;
                }
            }
        });
    }

    /** A join or quit shows up as a group tip to the signed-in user while they are a member. */
    void membersChanged(String groupId) {
        if (isMember(groupId) && userConfig != null && userConfig.groupEventListener != null) {
            TIMGroupEventListener listener = userConfig.groupEventListener;
            post(() -> listener.onGroupTipsEvent(new TIMGroupTipsElem(groupId)));
        }
    }
}
