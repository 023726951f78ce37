/*
 * Holds share content as four Strings, thumbData included, with getters only; nothing here turns
 * thumbData into bytes.
 */
package com.example.teduparent.Dto;

public class ShareDto {
    private String thumbData;
    private String url;
    private String title;
    private String description;

    public String getThumbData() {
        return thumbData;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
