/*
 * Nests a MyShopDetailInfoDataSetResult, which holds a list of MyShopDetailInfo rows, under the
 * dataset property of a BaseMainResult.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.MyShopDetailInfo;

import java.util.List;

public class MyShopDetailInfoResult extends BaseMainResult {
    private MyShopDetailInfoDataSetResult dataset;

    public MyShopDetailInfoDataSetResult getDataset() {
        return dataset;
    }

    public void setDataset(MyShopDetailInfoDataSetResult dataset) {
        this.dataset = dataset;
    }

    /**
     * Non-static, so it can only be created through a MyShopDetailInfoResult, written outer.new
     * MyShopDetailInfoDataSetResult(); rows stays null until setRows is called.
     */
    public class MyShopDetailInfoDataSetResult extends BaseDataSetResult {


        private List<MyShopDetailInfo> rows;


        public List<MyShopDetailInfo> getRows() {
            return rows;
        }

        public void setRows(List<MyShopDetailInfo> rows) {
            this.rows = rows;
        }
    }

}
