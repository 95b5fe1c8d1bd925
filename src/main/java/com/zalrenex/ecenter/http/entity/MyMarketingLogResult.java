/*
 * Places a MyMarketingLogDataSetResult under the dataset property of a BaseMainResult; it is null
 * until setDataset is called.
 */
package com.zalrenex.ecenter.http.entity;

public class MyMarketingLogResult extends BaseMainResult {
    private MyMarketingLogDataSetResult dataset;

    public MyMarketingLogDataSetResult getDataset() {
        return dataset;
    }

    public void setDataset(MyMarketingLogDataSetResult dataset) {
        this.dataset = dataset;
    }
}
