/*
 * Stand-in for the Tencent IM SDK's TIMTextElem, a text element (the real SDK is a native library
 * driven by Tencent's cloud and can't run here).
 */
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
