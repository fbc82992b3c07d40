package com.cyvolor.feelway.mfeelway.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of the auth call. A token left unset is left out of the JSON.
 */
public class AuthDTO implements BaseModel {
    @SerializedName("accessToken")
    @Expose
    String accessToken;

    @SerializedName("refreshToken")
    @Expose
    String refreshToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
