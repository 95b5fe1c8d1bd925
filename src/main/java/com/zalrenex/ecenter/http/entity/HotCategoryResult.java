/*
 * Nests a HotCategoryDataSetResult, which holds a list of HotCategory rows, under the dataset
 * property of a BaseMainResult.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.HotCategory;

import java.util.List;

public class HotCategoryResult extends BaseMainResult {
    private HotCategoryDataSetResult dataset;

    public HotCategoryDataSetResult getDataset() {
        return dataset;
    }

    public void setDataset(HotCategoryDataSetResult dataset) {
        this.dataset = dataset;
    }

    /**
     * As a non-static inner class it is created only through a HotCategoryResult, written
     * outer.new HotCategoryDataSetResult().
     */
    public class HotCategoryDataSetResult extends BaseDataSetResult {
        private List<HotCategory> rows;

        public List<HotCategory> getRows() {
            return rows;
        }

        public void setRows(List<HotCategory> rows) {
            this.rows = rows;
        }
    }
}
