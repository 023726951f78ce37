/*
 * Holds one category's id and title, read through getters.
 */
package com.example.teduparent.Dto;

public class CategoryDto {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
