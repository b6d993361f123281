/*
 * Gson-mapped app configuration from the server. Annotated fields take their snake_case JSON names
 * and the rest use their field names. SplashFragment reads isMaintain and clientId.
 */
package com.syritra.rapbeat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfigModel implements Serializable {
    public int id;
    public String name;
    public String thumbnail;
    @SerializedName("is_ads")
    public int isAds;
    @SerializedName("ads_rate")
    public int adsRate;
    @SerializedName("ads_rate_v2")
    public int adsRateV2;
    @SerializedName("top_mode")
    public int topMode;
    /**
     * Filled from access_token; SplashFragment stores it as the "token" preference.
     */
    @SerializedName("access_token")
    public String clientId;
    @SerializedName("is_on_maintain")
    public int isMaintain;
    @SerializedName("premium_text")
    public String premiumText;
    @SerializedName("min_playback")
    public long minPlayBack;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updateAt;
}
