/*
 * Places a MyOrderDataSetResult under the dataset property of a BaseMainResult; dataset is null
 * until set.
 */
package com.zalrenex.ecenter.http.entity;

public class MyOrderResult extends BaseMainResult {

    private MyOrderDataSetResult dataset;

    public MyOrderDataSetResult getDataset() {
        return dataset;
    }

    public void setDataset(MyOrderDataSetResult dataset) {
        this.dataset = dataset;
    }
}
