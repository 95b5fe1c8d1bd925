/*
 * Adds a list of MyOrder rows to BaseDataSetResult; getRows returns the stored list itself, or
 * null if it was never set.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.MyOrder;

import java.util.List;

public class MyOrderDataSetResult extends BaseDataSetResult {
    private List<MyOrder> rows;

    public List<MyOrder> getRows() {
        return rows;
    }

    public void setRows(List<MyOrder> rows) {
        this.rows = rows;
    }
}
