/*
 * Holds one student's live-class settings as Strings keyed by children_id; compare each flag with
 * "0" by equals, and note a null flag is not equal to "0".
 */
package com.example.teduparent.Dto;

/**
 * A student's rights in a live class (class.configList): "0" means off.
 */
public class StudentQuanxianDto {
    private String children_id;
    private String trophy;
    private String is_micro;
    private String is_video;
    private String is_ppt;

    public String getChildren_id() {
        return children_id;
    }

    public String getTrophy() {
        return trophy;
    }

    public String getIs_micro() {
        return is_micro;
    }

    public String getIs_video() {
        return is_video;
    }

    public String getIs_ppt() {
        return is_ppt;
    }
}
