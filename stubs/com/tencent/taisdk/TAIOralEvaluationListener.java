/*
 * Stand-in for Tencent's oral-evaluation SDK listener, in the 3-argument form the code implements
 * (the real SDK can't run here: see TAIOralEvaluation).
 */
package com.tencent.taisdk;

public interface TAIOralEvaluationListener {
    void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error);
}
