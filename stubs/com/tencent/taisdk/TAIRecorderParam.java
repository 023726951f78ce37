/*
 * Stand-in for Tencent's oral-evaluation SDK recorder parameters (the real SDK can't run here:
 * see TAIOralEvaluation): the fields the code sets.
 */
package com.tencent.taisdk;

public class TAIRecorderParam {
    public int fragSize;
    public boolean fragEnable;
    public boolean vadEnable;
    public int vadInterval;
}
