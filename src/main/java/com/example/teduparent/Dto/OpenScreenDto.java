/*
 * Holds an image and a client_url, both Strings with getters only.
 */
package com.example.teduparent.Dto;

public class OpenScreenDto {
    private String img;
    private String client_url;

    public String getImg() {
        return img;
    }

    public String getClient_url() {
        return client_url;
    }
}
