/*
 * Holds one recorded order: its order_sn, the item's title, img and integral amount, the delivery
 * consignee, phone, area and address, and create_time. Because it is Serializable, a whole order
 * can go into an Intent or Bundle as one extra. create_time stays a string, so any date handling
 * is left to the reader.
 */
package com.example.teduparent.Dto;

import java.io.Serializable;

/**
 * The order recorded by user.exchange.
 */
public class ExchangeDto implements Serializable {
    private String order_sn;
    private String title;
    private String img;
    private int integral;
    private String consignee;
    private String phone;
    private String area;
    private String address;
    private String create_time;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getIntegral() {
        return integral;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getCreate_time() {
        return create_time;
    }
}
