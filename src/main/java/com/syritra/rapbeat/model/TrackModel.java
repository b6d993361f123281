/*
 * Gson-mapped track record with name and thumbnail; is_featured, app_id and the timestamps come
 * from snake_case keys, and the rest come from matching field names.
 */
package com.syritra.rapbeat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrackModel implements Serializable {
    public int id;
    public String name;
    public String thumbnail;
    @SerializedName("is_featured")
    public int isFeatured;
    @SerializedName("app_id")
    public int appId;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updateAt;
}
