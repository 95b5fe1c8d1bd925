/*
 * Adds a list of MerchantLogin rows to BaseDataSetResult; getRows returns the stored reference, or
 * null if setRows was never called.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.MerchantLogin;

import java.util.List;

public class MerchantLoginDataSetResult extends BaseDataSetResult {
    private List<MerchantLogin> rows;

    public List<MerchantLogin> getRows() {
        return rows;
    }

    public void setRows(List<MerchantLogin> rows) {
        this.rows = rows;
    }
}
