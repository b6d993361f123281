/*
 * Gson-mapped track entry of a playlist. Snake_case JSON keys map through @SerializedName, and the
 * other fields use their own names.
 */
package com.syritra.rapbeat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MusicModel implements Serializable {
    public int id;
    @SerializedName("playlist_id")
    public int playlistId;
    @SerializedName("track_sc_id")
    public int trackScId;
    @SerializedName("playlist_sc_id")
    public int playlistScId;
    public String title;
    @SerializedName("stream_url")
    public String streamUrl;
    /**
     * The artwork_url JSON value lands in image, so code that needs the artwork reads this field.
     */
    @SerializedName("artwork_url")
    public String image;
    @SerializedName("playback_count")
    public int playBackCount;
    @SerializedName("favoritings_count")
    public int favoriteCount;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updateAt;
}
