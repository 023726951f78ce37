/*
 * One listed item with an int id and String title, describe, price, img and client_url; price is
 * text, so arithmetic needs parsing first.
 */
package com.example.teduparent.Dto;

public class PubulicDto {
    private int id;
    private String title;
    private String describe;
    private String price;
    private String img;
    private String client_url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }

    public String getClient_url() {
        return client_url;
    }
}
