/*
 * Gson model holding a session id, access and refresh tokens and their two expiry dates, all as
 * strings. Each getter and setter reads or replaces one field on its own, so nothing keeps a token
 * and its expiry consistent.
 */
package com.cyvolor.feelway.mfeelway.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenData implements BaseModel {
    @SerializedName("sessionId")
    @Expose
    String sessionId;

    @SerializedName("accessToken")
    @Expose
    String accessToken;

    @SerializedName("refreshToken")
    @Expose
    String refreshToken;

    /**
     * Expiry dates stay raw strings and nothing here parses them. A caller comparing them must
     * parse them itself, and a malformed value only shows up at that point.
     */
    @SerializedName("accessTokenExpireDate")
    @Expose
    String accessTokenExpireDate;

    @SerializedName("refreshTokenExpireDate")
    @Expose
    String refreshTokenExpireDate;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAccessTokenExpireDate() {
        return accessTokenExpireDate;
    }

    public void setAccessTokenExpireDate(String accessTokenExpireDate) {
        this.accessTokenExpireDate = accessTokenExpireDate;
    }

    public String getRefreshTokenExpireDate() {
        return refreshTokenExpireDate;
    }

    public void setRefreshTokenExpireDate(String refreshTokenExpireDate) {
        this.refreshTokenExpireDate = refreshTokenExpireDate;
    }

    @Override
    public String toString() {
        // Wraps each field in single quotes, so a null field prints as 'null' and looks the same
        // as the literal string "null".
        return "TokenData{" +
                "sessionId='" + sessionId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", accessTokenExpireDate='" + accessTokenExpireDate + '\'' +
                ", refreshTokenExpireDate='" + refreshTokenExpireDate + '\'' +
                '}';
    }
}
