/*
 * Carries one reply's teacher fields, room and sign-in values, a face_list of strings, and two
 * kinds of per-person rows, all read only through getters. StudentListBean holds the entries of
 * student_list, and StudentInventListBean holds the entries of invent_arr. StudentListBean is also
 * the only type here that code can build with values of its own, from a nickname and an avatar.
 */
package com.example.teduparent.Dto;

import java.util.List;

/**
 * A live class hour (class.infoList): the teacher, the room and the signed-in user's signature for
 * the real-time and IM services, and the students.
 */
public class ClassInfoDto {
    private String teacher;
    private String teacher_nickname;
    private String teacher_avatar;
    private int room_id;
    private int sdk_appid;
    private String user_name;
    private String user_sign;
    private int if_click_start;
    private List<String> face_list;
    /**
     * invent_num is a separate string from the invent_arr list, and nothing in this class keeps
     * the two in step, so the number shown may differ from the list's size.
     */
    private String invent_num;
    private List<StudentInventListBean> invent_arr;
    private List<StudentListBean> student_list;

    public String getTeacher() {
        return teacher;
    }

    public String getTeacher_nickname() {
        return teacher_nickname;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public int getRoom_id() {
        return room_id;
    }

    public int getSdk_appid() {
        return sdk_appid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_sign() {
        return user_sign;
    }

    public int getIf_click_start() {
        return if_click_start;
    }

    public List<String> getFace_list() {
        return face_list;
    }

    public String getInvent_num() {
        return invent_num;
    }

    public List<StudentInventListBean> getInvent_arr() {
        return invent_arr;
    }

    public List<StudentListBean> getStudent_list() {
        return student_list;
    }

    public static class StudentListBean {
        private String tencent_user_id;
        private String tencent_user_token;
        private String nickname_en;
        private String children_id;
        private String head_portrait;

        /**
         * The no-argument constructor leaves every field null, for code that fills the fields
         * after creation.
         */
        public StudentListBean() {
        }

        /**
         * Builds a student row with only a display name and a picture. tencent_user_id,
         * tencent_user_token and children_id stay null, so code that reads them for such a row
         * must handle null.
         */
        public StudentListBean(String nickname_en, String head_portrait) {
            this.nickname_en = nickname_en;
            this.head_portrait = head_portrait;
        }

        public String getTencent_user_id() {
            return tencent_user_id;
        }

        public String getTencent_user_token() {
            return tencent_user_token;
        }

        public String getNickname_en() {
            return nickname_en;
        }

        public String getChildren_id() {
            return children_id;
        }

        public String getHead_portrait() {
            return head_portrait;
        }
    }

    public static class StudentInventListBean {
        private String nickname;
        private String head;

        public String getNickname() {
            return nickname;
        }

        public String getHead() {
            return head;
        }
    }
}
