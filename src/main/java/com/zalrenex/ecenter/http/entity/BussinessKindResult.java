/*
 * Places a BussinessKindDataSetResult under the dataset property of a BaseMainResult; dataset
 * stays null until set.
 */
package com.zalrenex.ecenter.http.entity;

public class BussinessKindResult extends BaseMainResult {
    private BussinessKindDataSetResult dataset;

    public BussinessKindDataSetResult getDataset() {
        return dataset;
    }

    public void setDataset(BussinessKindDataSetResult dataset) {
        this.dataset = dataset;
    }
}
