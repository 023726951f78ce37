/*
 * Stand-in for the Tencent IM SDK's TIMMessage (the real SDK is a native library driven by
 * Tencent's cloud and can't run here): a list of elements and the sender, set when it is sent.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    String sender;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public String getSender() {
        return sender;
    }
}
