/*
 * Holds an id and a title. The id is a String here, while CourseDetailDto uses an int.
 */
package com.example.teduparent.Dto;

/**
 * A textbook (column) of index.getColumnList.
 */
public class CourseDto {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
