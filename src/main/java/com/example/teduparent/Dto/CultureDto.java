/*
 * Holds one item's id, title, img and client_url, read-only, the same four fields as
 * HomeDto.CulturalBean.
 */
package com.example.teduparent.Dto;

public class CultureDto {
    private int id;
    private String title;
    private String img;
    private String client_url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getClient_url() {
        return client_url;
    }
}
