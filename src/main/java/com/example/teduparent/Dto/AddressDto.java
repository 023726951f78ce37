/*
 * Holds one saved delivery address. It is Serializable, so a whole address can be put into an
 * Intent or Bundle as one extra.
 */
package com.example.teduparent.Dto;

import java.io.Serializable;

public class AddressDto implements Serializable {
    private int id;
    private String consignee;
    private String phone;
    private String province;
    private String city;
    /**
     * AddressDialog passes this value to LocationUtils.getAreaName to get the region text it shows
     * before the street address.
     */
    private String area;
    private String address;
    private int is_default;

    public int getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public int getIs_default() {
        return is_default;
    }
}
