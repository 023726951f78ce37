package com.example.teduparent.Dto;

/**
 * A consumed class hour (index.courseConsume); vod_url is "" without a replay.
 */
public class LastDto {
    private int id;
    private String course_title;
    private String show_time;
    private String vod_url;

    public int getId() {
        return id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getVod_url() {
        return vod_url;
    }
}
