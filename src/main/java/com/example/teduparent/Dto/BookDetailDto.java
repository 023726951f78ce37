/*
 * Holds one book's ids, title, img and answer, plus an ordered list of PageBean entries. Each
 * entry carries img, audio and content strings.
 */
package com.example.teduparent.Dto;

import java.util.List;

public class BookDetailDto {
    private int book_id;
    private int category_id;
    private String title;
    private String img;
    private String answer;
    private List<PageBean> list;

    public int getBook_id() {
        return book_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getAnswer() {
        return answer;
    }

    public List<PageBean> getList() {
        return list;
    }

    /**
     * PageBean is static, so it can be created on its own without an outer BookDetailDto instance.
     */
    public static class PageBean {
        private String img;
        private String audio;
        private String content;

        public String getImg() {
            return img;
        }

        public String getAudio() {
            return audio;
        }

        public String getContent() {
            return content;
        }
    }
}
