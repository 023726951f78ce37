/*
 * One spent-points record: int id and integral amount, a title, and create_time kept as the
 * server's string.
 */
package com.example.teduparent.Dto;

/**
 * A points entry spent (user.integralDetailed type "2").
 */
public class LoseDto {
    private int id;
    private String title;
    private int integral;
    private String create_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIntegral() {
        return integral;
    }

    public String getCreate_time() {
        return create_time;
    }
}
