/*
 * Holds one server reply in public mutable fields and judges success by the numeric code alone.
 */
package com.to.base.network2;

import java.net.HttpURLConnection;

public class ApiResponse {
    public int code;
    public String message;
    public int count;
    public String data;
    public String extra;

    public ApiResponse(int code, String message, int count, String data, String extra) {
        this.code = code;
        this.message = message;
        this.count = count;
        this.data = data;
        this.extra = extra;
    }

    /**
     * True only for code 200, whatever message or data hold.
     */
    public boolean isSuccess() {
        return HttpURLConnection.HTTP_OK == code;
    }
}
