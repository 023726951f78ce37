/*
 * Holds an sdk_token string, a user_id string and an is_addChildren int, each read through a
 * getter.
 */
package com.example.teduparent.Dto;

public class BindPhoneDto {
    private String sdk_token;
    private String user_id;
    private int is_addChildren;

    public String getSdk_token() {
        return sdk_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getIs_addChildren() {
        return is_addChildren;
    }
}
