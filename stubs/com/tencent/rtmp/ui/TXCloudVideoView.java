/*
 * Stand-in for Tencent's TXCloudVideoView, the view a TRTC video stream is drawn into (the real
 * SDK is a native library driven by Tencent's cloud and can't run here). No video is decoded
 * here, so it is a plain FrameLayout.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
