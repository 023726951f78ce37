/*
 * Mirrors LoginCodeDto field for field for the WeChat login response; as a separate class, one
 * cannot be passed where the other is expected.
 */
package com.example.teduparent.Dto;

/**
 * WeChat login result (user.openLogin).
 */
public class LoginWXDto {
    private String sdk_token;
    private String user_id;
    private int is_offline;
    private int is_setPwd;
    private int is_addChildren;

    public String getSdk_token() {
        return sdk_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getIs_offline() {
        return is_offline;
    }

    public int getIs_setPwd() {
        return is_setPwd;
    }

    public int getIs_addChildren() {
        return is_addChildren;
    }
}
