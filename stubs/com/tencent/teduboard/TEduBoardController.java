/*
 * Stand-in for Tencent's interactive whiteboard SDK (TEduBoardController), because the real SDK
 * is a native library driven by Tencent's cloud and can't run here. init answers onTEBInit on
 * the main thread (unless uninit came first), getBoardRenderView is a plain white View, and the
 * brush colour is kept; no drawing is rendered or synchronised.
 */
package com.tencent.teduboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TEduBoardController {
    private final Context context;
    private final List<TEduBoardCallback> callbacks = new ArrayList<>();
    private View renderView;
    private boolean uninit;
    private int brushColor = Color.RED;

    public TEduBoardController(Context context) {
        this.context = context;
    }

    public void addCallback(TEduBoardCallback callback) {
        callbacks.add(callback);
    }

    public void init(TEduBoardAuthParam authParam, int roomId, TEduBoardInitParam initParam) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (uninit) return;
            for (TEduBoardCallback callback : new ArrayList<>(callbacks)) {
                callback.onTEBInit();
            }
        });
    }

    public void uninit() {
        uninit = true;
        callbacks.clear();
    }

    public View getBoardRenderView() {
        if (renderView == null) {
            renderView = new View(context);
            renderView.setBackgroundColor(Color.WHITE);
        }
        return renderView;
    }

    /** Video sync is a feature of the real board's cloud; there is nothing to sync here. */
    public void setSyncVideoStatusEnable(boolean enable) {
    }

    public void setBrushColor(int color) {
        brushColor = color;
    }

    public int getBrushColor() {
        return brushColor;
    }

    public static class TEduBoardAuthParam {
        public int sdkAppId;
        public String userId;
        public String userSig;

        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
        }
    }

    public static class TEduBoardInitParam {
    }

    public static class TEduBoardTranscodeFileResult {
    }

    public interface TEduBoardCallback {
        void onTEBError(int code, String msg);

        void onTEBWarning(int code, String msg);

        void onTEBInit();

        void onTEBHistroyDataSyncCompleted();

        void onTEBSyncData(String data);

        void onTEBUndoStatusChanged(boolean canUndo);

        void onTEBRedoStatusChanged(boolean canRedo);

        void onTEBImageStatusChanged(String boardId, String url, int status);

        void onTEBSetBackgroundImage(String url);

        void onTEBAddImageElement(String url);

        void onTEBBackgroundH5StatusChanged(String boardId, String url, int status);

        void onTEBAddBoard(List<String> boardList, String fileId);

        void onTEBDeleteBoard(List<String> boardList, String fileId);

        void onTEBGotoBoard(String boardId, String fileId);

        void onTEBGotoStep(int currentStep, int total);

        void onTEBRectSelected();

        void onTEBRefresh();

        void onTEBSnapshot(String path, int code, String msg);

        void onTEBAddTranscodeFile(String fileId);

        void onTEBAddImagesFile(String fileId);

        void onTEBDeleteFile(String fileId);

        void onTEBSwitchFile(String fileId);

        void onTEBFileTranscodeProgress(String path, String errorCode, String errorMsg, TEduBoardTranscodeFileResult result);

        void onTEBFileUploadProgress(String path, int currentBytes, int totalBytes, int uploadSpeed, float percent);

        void onTEBFileUploadStatus(String path, int status, int code, String statusMsg);

        void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration);

        void onTEBH5PPTStatusChanged(int status, String fileId, String describeMsg);

        default void onTEBH5FileStatusChanged(String fileId, int status) {
        }
    }
}
