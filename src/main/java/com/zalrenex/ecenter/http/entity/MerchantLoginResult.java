/*
 * Places a MerchantLoginDataSetResult under the dataset property of a BaseMainResult; dataset is
 * null until setDataset is called.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * 获取商户&商品log的返回实体类
 */
public class MerchantLoginResult extends BaseMainResult {

    private MerchantLoginDataSetResult dataset;

    public MerchantLoginDataSetResult getDataset() {
        return dataset;
    }

    public void setDataset(MerchantLoginDataSetResult dataset) {
        this.dataset = dataset;
    }
}
