/*
 * Adds one string property, recently, to BaseRequest; it holds "-1" until a setter replaces it.
 */
package com.zalrenex.ecenter.http.entity;

public class MyOrderRequest extends BaseRequest {
    private String recently = "-1"; //最近（天）,最近一个月传1

    public String getRecently() {
        return recently;
    }

    public void setRecently(String recently) {
        this.recently = recently;
    }
}
