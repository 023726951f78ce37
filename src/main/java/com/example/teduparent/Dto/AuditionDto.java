/*
 * Holds a class_hour_id, a show_time string and two counts, all_total and used_total, exposed only
 * through getters.
 */
package com.example.teduparent.Dto;

/**
 * A trial class that can be booked (index.applyAuditionList).
 */
public class AuditionDto {
    private int class_hour_id;
    private String show_time;
    private int all_total;
    private int used_total;

    public int getClass_hour_id() {
        return class_hour_id;
    }

    public String getShow_time() {
        return show_time;
    }

    public int getAll_total() {
        return all_total;
    }

    public int getUsed_total() {
        return used_total;
    }
}
