/*
 * Read-only guest record with an int id and four Strings; it has getters only, so only reflection
 * can set its fields.
 */
package com.example.teduparent.Dto;

public class MeetingGuestsDto {
    private int id;
    private String name;
    private String img;
    private String resource;
    private String describe;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getResource() {
        return resource;
    }

    public String getDescribe() {
        return describe;
    }
}
