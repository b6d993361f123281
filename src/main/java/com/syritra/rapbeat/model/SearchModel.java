/*
 * Track search result holding a subset of the music fields. It maps the same JSON keys as
 * MusicModel and can also be built directly through the constructor.
 */
package com.syritra.rapbeat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchModel implements Serializable {
    public int id;
    public String title;
    @SerializedName("stream_url")
    public String streamUrl;
    @SerializedName("artwork_url")
    public String image;
    @SerializedName("playback_count")
    public int playBackCount;

    public SearchModel(int id, String title, String streamUrl, String image, int playBackCount) {
        this.id = id;
        this.title = title;
        this.streamUrl = streamUrl;
        this.image = image;
        this.playBackCount = playBackCount;
    }
}
