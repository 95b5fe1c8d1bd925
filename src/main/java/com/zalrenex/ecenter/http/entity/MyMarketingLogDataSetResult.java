/*
 * Adds a list of MyMarketingLog rows to BaseDataSetResult; getRows returns the stored reference,
 * or null if setRows was never called.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.MyMarketingLog;

import java.util.List;

public class MyMarketingLogDataSetResult extends BaseDataSetResult {
    private List<MyMarketingLog> rows;

    public List<MyMarketingLog> getRows() {
        return rows;
    }

    public void setRows(List<MyMarketingLog> rows) {
        this.rows = rows;
    }
}
