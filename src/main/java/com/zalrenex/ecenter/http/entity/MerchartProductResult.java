/*
 * Places a MerchartProductDataSetResult under the dataset property of a BaseMainResult; dataset
 * stays null until set.
 */
package com.zalrenex.ecenter.http.entity;

public class MerchartProductResult extends BaseMainResult {
    private MerchartProductDataSetResult dataset;

    public MerchartProductDataSetResult getDataset() {
        return dataset;
    }

    public void setDataset(MerchartProductDataSetResult dataset) {
        this.dataset = dataset;
    }
}
