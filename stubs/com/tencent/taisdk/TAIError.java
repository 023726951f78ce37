/*
 * Stand-in for Tencent's oral-evaluation SDK error (the real SDK can't run here: see
 * TAIOralEvaluation); code 0 means no error.
 */
package com.tencent.taisdk;

public class TAIError {
    public int code;
    public String desc = "";
}
