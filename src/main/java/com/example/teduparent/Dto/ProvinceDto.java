/*
 * Nests regions: all lists AllBean entries, each with a code, a name and its CityDto children in
 * sub; either list is null when unset.
 */
package com.example.teduparent.Dto;

import java.util.List;

public class ProvinceDto {
    private List<AllBean> all;

    public List<AllBean> getAll() {
        return all;
    }

    public static class AllBean {
        private String code;
        private String name;
        private List<CityDto> sub;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<CityDto> getSub() {
            return sub;
        }
    }
}
