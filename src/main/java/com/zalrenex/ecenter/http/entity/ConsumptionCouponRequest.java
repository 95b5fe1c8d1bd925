/*
 * Adds one string property, useFlag, to BaseRequest; it stays null until set, and nothing checks
 * its value.
 */
package com.zalrenex.ecenter.http.entity;

public class ConsumptionCouponRequest extends BaseRequest {
    private String useFlag;

    public String getUseFlag() {
        return useFlag;
    }

    public void setUseFlag(String useFlag) {
        this.useFlag = useFlag;
    }
}
