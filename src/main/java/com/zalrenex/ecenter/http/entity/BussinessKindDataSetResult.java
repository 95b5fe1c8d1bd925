/*
 * Adds a list of BussinessKind rows to BaseDataSetResult; getRows returns the stored list
 * reference itself, or null if setRows was never called.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.BussinessKind;

import java.util.List;

public class BussinessKindDataSetResult extends BaseDataSetResult {
    private List<BussinessKind> rows;

    public List<BussinessKind> getRows() {
        return rows;
    }

    public void setRows(List<BussinessKind> rows) {
        this.rows = rows;
    }
}
