/*
 * Adds one string property, log_id, to BaseRequest; it stays null until set and is not checked.
 */
package com.zalrenex.ecenter.http.entity;

public class MarketingLogDetialRequest extends BaseRequest {
    private String log_id;

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }
}
