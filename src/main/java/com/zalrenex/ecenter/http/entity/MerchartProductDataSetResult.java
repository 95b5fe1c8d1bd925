/*
 * Adds a list of MerchartProduct rows to BaseDataSetResult; getRows returns the stored list
 * itself, or null if it was never set.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.MerchartProduct;

import java.util.List;

public class MerchartProductDataSetResult extends BaseDataSetResult {
    private List<MerchartProduct> rows;

    public List<MerchartProduct> getRows() {
        return rows;
    }

    public void setRows(List<MerchartProduct> rows) {
        this.rows = rows;
    }
}
