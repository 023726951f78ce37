/*
 * Pairs the user's integral balance with a list of items, each holding an id, title, img, its own
 * integral value and a url.
 */
package com.example.teduparent.Dto;

import java.util.List;

/**
 * The points market (user.market): the user's points and the items on offer.
 */
public class GoodsDto {
    private int integral;
    private List<ListBean> list;

    public int getIntegral() {
        return integral;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String title;
        private String img;
        /**
         * Both levels have a field named integral: the outer one is the balance, and this one
         * belongs to a single item, so code must not mix them up.
         */
        private int integral;
        private String url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public int getIntegral() {
            return integral;
        }

        public String getUrl() {
            return url;
        }
    }
}
