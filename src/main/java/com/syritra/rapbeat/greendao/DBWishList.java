/*
 * Holds one favourite track as a plain serializable bean whose boxed fields may each be null;
 * DBWishListDao maps it column by column to the DBWISH_LIST table, and DatabaseManager looks
 * favourites up by idMusic.
 */
package com.syritra.rapbeat.greendao;

import java.io.Serializable;

/**
 * A favourite track.
 */
public class DBWishList implements Serializable {
    /**
     * Row key, null before insert so that SQLite assigns the next INTEGER PRIMARY KEY, then set by
     * DBWishListDao.updateKeyAfterInsert.
     */
    private Long id;
    private Integer idMusic;
    private String title;
    private String streamUrl;
    private String image;
    private Integer playBackCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIdMusic() {
        return idMusic;
    }

    public void setIdMusic(Integer idMusic) {
        this.idMusic = idMusic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getPlayBackCount() {
        return playBackCount;
    }

    public void setPlayBackCount(Integer playBackCount) {
        this.playBackCount = playBackCount;
    }
}
