/*
 * Holds a book's book_id, category_id, title and img, without the answer and page list that
 * BookDetailDto adds.
 */
package com.example.teduparent.Dto;

public class BookDto {
    private int book_id;
    private int category_id;
    private String title;
    private String img;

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
}
