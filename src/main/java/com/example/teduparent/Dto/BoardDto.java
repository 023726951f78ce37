package com.example.teduparent.Dto;

/**
 * Position of a camera window on the board, sent by the teacher in IM text.
 */
public class BoardDto {
    private float width;
    private float initWidth;
    private float initHeight;
    private float percentX;
    private float percentY;

    public float getWidth() {
        return width;
    }

    public float getInitWidth() {
        return initWidth;
    }

    public float getInitHeight() {
        return initHeight;
    }

    public float getPercentX() {
        return percentX;
    }

    public float getPercentY() {
        return percentY;
    }
}
