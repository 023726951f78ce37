/*
 * One playable track: MusicService hands url to MediaPlayer.setDataSource and shows img as the
 * floating player's cover.
 */
package com.example.teduparent.Dto;

public class MusicDto {
    private int id;
    private String name;
    private String img;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
