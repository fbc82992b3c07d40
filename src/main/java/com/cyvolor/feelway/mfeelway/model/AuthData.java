package com.cyvolor.feelway.mfeelway.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The auth call's reply: a result code and the session and tokens that go with it. code stays null
 * when the JSON has no "code" key.
 */
public class AuthData implements BaseModel {
    @SerializedName("code")
    @Expose
    Integer code;

    @SerializedName("data")
    @Expose
    TokenData data;

    public Integer getCode() {
        return code;
    }

    public TokenData getData() {
        return data;
    }
}
