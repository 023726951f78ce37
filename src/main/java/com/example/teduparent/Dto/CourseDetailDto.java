/*
 * Holds one chapter's id, title and course_title, two game strings, and a nested BefAftVideoBean
 * with ready and after strings.
 */
package com.example.teduparent.Dto;

/**
 * A chapter of a textbook (index.getColumnDetail).
 */
public class CourseDetailDto {
    private int id;
    private String title;
    private String course_title;
    private String is_game;
    private String mobile_game;
    private BefAftVideoBean bef_aft_video;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCourse_title() {
        return course_title;
    }

    /**
     * is_game is a String, not a boolean, so any test on it must compare text.
     */
    public String getIs_game() {
        return is_game;
    }

    public String getMobile_game() {
        return mobile_game;
    }

    public BefAftVideoBean getBef_aft_video() {
        return bef_aft_video;
    }

    /**
     * Has the same shape as HomeDto.StudyBean.BefAftVideoBean but is not Serializable.
     */
    public static class BefAftVideoBean {
        private String ready;
        private String after;

        public String getReady() {
            return ready;
        }

        public String getAfter() {
            return after;
        }
    }
}
