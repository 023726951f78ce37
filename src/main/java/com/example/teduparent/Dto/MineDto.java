/*
 * Groups a phone number, the integral and class_hour counts and a feedback_url with a nested
 * BabeInfoBean holding the child's avatar and two nicknames; babe_info is a reference that stays
 * null when absent, so check it before reading the names.
 */
package com.example.teduparent.Dto;

public class MineDto {
    private BabeInfoBean babe_info;
    private String phone;
    private int integral;
    private int class_hour;
    private String feedback_url;

    public BabeInfoBean getBabe_info() {
        return babe_info;
    }

    public String getPhone() {
        return phone;
    }

    public int getIntegral() {
        return integral;
    }

    public int getClass_hour() {
        return class_hour;
    }

    public String getFeedback_url() {
        return feedback_url;
    }

    public static class BabeInfoBean {
        private String headimgurl;
        private String nickname_en;
        private String nickname_zh;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname_en() {
            return nickname_en;
        }

        public String getNickname_zh() {
            return nickname_zh;
        }
    }
}
