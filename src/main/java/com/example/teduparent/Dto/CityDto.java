/*
 * Holds a city's code and name plus the AreaDto entries listed under it in sub.
 */
package com.example.teduparent.Dto;

import java.util.List;

public class CityDto {
    private String code;
    private String name;
    private List<AreaDto> sub;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<AreaDto> getSub() {
        return sub;
    }
}
