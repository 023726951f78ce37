/*
 * Stand-in for Tencent's oral-evaluation SDK data (a recorded fragment; the real SDK can't run
 * here: see TAIOralEvaluation).
 */
package com.tencent.taisdk;

public class TAIOralEvaluationData {
    public boolean end;
}
