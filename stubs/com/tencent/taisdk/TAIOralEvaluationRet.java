/*
 * Stand-in for Tencent's oral-evaluation SDK result (the real SDK can't run here: see
 * TAIOralEvaluation); empty, as nothing is scored here.
 */
package com.tencent.taisdk;

public class TAIOralEvaluationRet {
    public String result = "";
    public String pronAudioUrl = "";
    public double suggestedScore;
}
