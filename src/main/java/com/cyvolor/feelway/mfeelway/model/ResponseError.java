/*
 * Gson model for a JSON "message" field. getMessage returns null when the response omits that
 * field.
 */
package com.cyvolor.feelway.mfeelway.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseError implements BaseModel {
    @SerializedName("message")
    @Expose
    String message;

    public String getMessage() {
        return message;
    }
}
