/*
 * Holds the code and name of one area, both read-only.
 */
package com.example.teduparent.Dto;

public class AreaDto {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
