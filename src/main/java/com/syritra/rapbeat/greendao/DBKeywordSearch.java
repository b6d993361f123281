/*
 * Entity for one saved search keyword: a Long id, which the DAO fills with the row id after an
 * insert, and the keyword text; the DAO builds instances with the no-argument constructor when
 * reading rows.
 */
package com.syritra.rapbeat.greendao;

/**
 * A saved search keyword.
 */
public class DBKeywordSearch {
    private Long id;
    private String keyword;

    public DBKeywordSearch() {
    }

    public DBKeywordSearch(Long id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
