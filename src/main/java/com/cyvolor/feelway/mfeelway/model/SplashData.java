/*
 * Gson model for the JSON fields enabled, type, url and duration. A missing field keeps its Java
 * default, so enabled reads false, duration reads 0, and type and url read null.
 */
package com.cyvolor.feelway.mfeelway.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SplashData implements BaseModel {

    @SerializedName("enabled")
    @Expose
    boolean enabled;
    @SerializedName("type")
    @Expose
    String type;
    @SerializedName("url")
    @Expose
    String url;
    @SerializedName("duration")
    @Expose
    int duration;

    public boolean isEnabled() {
        return enabled;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }
}
