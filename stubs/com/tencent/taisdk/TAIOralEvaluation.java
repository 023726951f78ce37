/*
 * Stand-in for Tencent's oral-evaluation SDK (TAIOralEvaluation), because the real SDK records
 * through a native library and scores on Tencent's cloud, which can't be reached here. start
 * and stop answer their callbacks with no error; stop then hands the listener the final answer
 * once, with no data and an empty result (nothing was recorded or scored). Callbacks run on the
 * main thread.
 */
package com.tencent.taisdk;

import android.os.Handler;
import android.os.Looper;

public class TAIOralEvaluation {
    private TAIOralEvaluationListener listener;
    private boolean recording;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void setListener(TAIOralEvaluationListener listener) {
        this.listener = listener;
    }

    /** Nothing is recorded here, so the recorder settings are not kept. */
    public void setRecorderParam(TAIRecorderParam param) {
    }

    public void startRecordAndEvaluation(TAIOralEvaluationParam param, TAIOralEvaluationCallback callback) {
        recording = true;
        post(() -> callback.onResult(new TAIError()));
    }

    public void stopRecordAndEvaluation(TAIOralEvaluationCallback callback) {
        recording = false;
        TAIOralEvaluationListener l = listener;
        post(() -> {
            callback.onResult(new TAIError());
            if (l != null) {
                l.onEvaluationData(null, new TAIOralEvaluationRet(), new TAIError());
            }
        });
    }

    public boolean isRecording() {
        return recording;
    }
}
