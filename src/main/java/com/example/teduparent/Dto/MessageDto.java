/*
 * Holds one message; status is an int, so a record without it reads 0, which per the class comment
 * is not the read state.
 */
package com.example.teduparent.Dto;

/**
 * A message; status 1 means read.
 */
public class MessageDto {
    private int id;
    private String title;
    private String content;
    private String create_time;
    private int status;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getStatus() {
        return status;
    }
}
