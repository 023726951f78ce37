/*
 * Pairs a student's tencent_user_id and token with an English nickname and children_id, set once
 * through the constructor, and bases identity on tencent_user_id alone.
 */
package com.example.teduparent.Dto;

/**
 * A student on the class's honour list. Two entries are the same student when their
 * tencent_user_id is the same.
 */
public class StudentDto {
    private String tencent_user_id;
    private String tencent_user_token;
    private String nickname_en;
    private String children_id;

    public StudentDto(String tencent_user_id, String tencent_user_token, String nickname_en, String children_id) {
        this.tencent_user_id = tencent_user_id;
        this.tencent_user_token = tencent_user_token;
        this.nickname_en = nickname_en;
        this.children_id = children_id;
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

    /**
     * Compares only tencent_user_id and handles null: ("u1", token A) equals ("u1", token B), and
     * two entries with null ids are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StudentDto)) return false;
        String id = ((StudentDto) o).tencent_user_id;
        return tencent_user_id == null ? id == null : tencent_user_id.equals(id);
    }

    /**
     * Returns 0 for a null id, else the id's hash, so equal entries hash alike and a HashSet keeps
     * one of them.
     */
    @Override
    public int hashCode() {
        return tencent_user_id == null ? 0 : tencent_user_id.hashCode();
    }
}
