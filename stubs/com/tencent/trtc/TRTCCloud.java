/*
 * Stand-in for Tencent's TRTC SDK (TRTCCloud), because the real SDK is a native library driven by
 * Tencent's cloud and can't run here. It keeps who is in the room: enterRoom answers onEnterRoom
 * and announces the remote users already there, and remoteUserEnter / remoteUserLeave let a run
 * bring users (the teacher, classmates) into the room and take them out again. No camera,
 * microphone or stream exists here, so the preview, remote view, audio and publishing calls
 * show and send nothing. Callbacks run on the main thread, as the real SDK's do.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.LinkedHashMap;
import java.util.Map;

public class TRTCCloud {
    private static TRTCCloud instance;
    /** the remote users in the room: user id -> {video on, audio on} */
    private static final Map<String, boolean[]> remoteUsers = new LinkedHashMap<>();
    private TRTCCloudListener listener;
    private boolean inRoom;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    /** Run helper: an empty room and no instance (a fresh process). */
    public static synchronized void reset() {
        remoteUsers.clear();
        instance = null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Run helper: a remote user enters the room, with their video and audio on or off. */
    public static void remoteUserEnter(String userId, boolean video, boolean audio) {
        remoteUsers.put(userId, new boolean[]{video, audio});
        TRTCCloud cloud = instance;
        if (cloud != null && cloud.inRoom) {
            post(() -> cloud.announce(userId, new boolean[]{video, audio}));
        }
    }

    /** Run helper: a remote user leaves the room. */
    public static void remoteUserLeave(String userId) {
        boolean[] media = remoteUsers.remove(userId);
        TRTCCloud cloud = instance;
        if (media != null && cloud != null && cloud.inRoom) {
            post(() -> {
                if (cloud.listener == null) return;
                if (media[0]) cloud.listener.onUserVideoAvailable(userId, false);
                if (media[1]) cloud.listener.onUserAudioAvailable(userId, false);
                cloud.listener.onRemoteUserLeaveRoom(userId, 0);
            });
        }
    }

    private void announce(String userId, boolean[] media) {
        if (listener == null || !inRoom) return;
        listener.onRemoteUserEnterRoom(userId);
        if (media[0]) listener.onUserVideoAvailable(userId, true);
        if (media[1]) listener.onUserAudioAvailable(userId, true);
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        post(() -> {
            inRoom = true;
            if (listener != null) {
                listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            }
            for (Map.Entry<String, boolean[]> user : new LinkedHashMap<>(remoteUsers).entrySet()) {
                announce(user.getKey(), user.getValue());
            }
        });
    }

    public void exitRoom() {
        if (!inRoom) return;
        inRoom = false;
        TRTCCloudListener l = listener;
        if (l != null) {
            post(() -> l.onExitRoom(0));
        }
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setLocalViewMirror(int mirrorType) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startLocalAudio() {
    }

    public void stopLocalAudio() {
    }

    public void startPublishing(String streamId, int streamType) {
    }

    public void stopPublishing() {
    }
}
