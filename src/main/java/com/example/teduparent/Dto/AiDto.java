/*
 * Holds an id, a title and a url, readable only through getters.
 */
package com.example.teduparent.Dto;

public class AiDto {
    private int id;
    private String title;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
