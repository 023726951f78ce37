package com.example.teduparent.Constant;

public class Constant {
    /**
     * 未登录时预约弹窗是否已弹过（0 未弹）
     */
    public static int reserveLoginNo = 0;
    /**
     * 登录后预约弹窗是否已弹过（0 未弹）
     */
    public static int reserveLogin = 0;
    /**
     * 腾讯云 SDK AppId
     */
    public static final String SDK_APPID = "YOUR_SDK_APPID";
}
