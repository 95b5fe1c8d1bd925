/*
 * Places a ConsultationReplyRequestDataSetResult under the dataset property of a BaseMainResult;
 * it is null until setDataset is called.
 */
package com.zalrenex.ecenter.http.entity;

public class ConsultationReplyResult extends BaseMainResult {
    private ConsultationReplyRequestDataSetResult dataset;

    public ConsultationReplyRequestDataSetResult getDataset() {
        return dataset;
    }

    public void setDataset(ConsultationReplyRequestDataSetResult dataset) {
        this.dataset = dataset;
    }
}
