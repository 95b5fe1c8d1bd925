/*
 * Puts a BusinessAreaDataSetResult under the dataset property of a BaseMainResult; getDataset
 * returns null until setDataset has been called.
 */
package com.zalrenex.ecenter.http.entity;

public class BusinessAreaResult extends BaseMainResult {

    private BusinessAreaDataSetResult dataset;

    public BusinessAreaDataSetResult getDataset() {
        return dataset;
    }

    public void setDataset(BusinessAreaDataSetResult dataset) {
        this.dataset = dataset;
    }
}
