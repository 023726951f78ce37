/*
 * Carries the index_timetable address String, with a getter only.
 */
package com.example.teduparent.Dto;

public class UrlsDto {
    private String index_timetable;

    public String getIndex_timetable() {
        return index_timetable;
    }
}
