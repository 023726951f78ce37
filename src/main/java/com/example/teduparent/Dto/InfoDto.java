/*
 * Carries one child's profile with private fields and getters only, so nothing here sets them and
 * only reflection can fill them; until then the Strings are null and en_level and age are 0.
 */
package com.example.teduparent.Dto;

/**
 * A child's profile (user.childrenInfo, user.updateBabyInformation).
 */
public class InfoDto {
    private String uid;
    private String nickname_zh;
    private String nickname_en;
    private int en_level;
    private int age;
    private String sex;
    private String headimgurl;
    private String column_id;

    public String getUid() {
        return uid;
    }

    public String getNickname_zh() {
        return nickname_zh;
    }

    public String getNickname_en() {
        return nickname_en;
    }

    public int getEn_level() {
        return en_level;
    }

    public int getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getColumn_id() {
        return column_id;
    }
}
