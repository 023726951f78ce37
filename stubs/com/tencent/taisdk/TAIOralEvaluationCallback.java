/*
 * Stand-in for Tencent's oral-evaluation SDK callback (the real SDK can't run here: see
 * TAIOralEvaluation).
 */
package com.tencent.taisdk;

public interface TAIOralEvaluationCallback {
    void onResult(TAIError error);
}
