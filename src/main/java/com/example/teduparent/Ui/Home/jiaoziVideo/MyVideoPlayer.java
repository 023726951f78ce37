package com.example.teduparent.Ui.Home.jiaoziVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

/**
 * The video feed's player: JzvdStd with the thumbnail view under the name thumbImageView and a
 * pause() that the screen calls when it leaves the foreground.
 */
public class MyVideoPlayer extends JzvdStd {
    public ImageView thumbImageView;

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = posterImageView;
    }

    /**
     * Pauses a playing video, as a tap on the start button does; any other state is left as it is.
     */
    public void pause() {
        if (state == STATE_PLAYING && mediaInterface != null) {
            mediaInterface.pause();
            onStatePause();
        }
    }
}
