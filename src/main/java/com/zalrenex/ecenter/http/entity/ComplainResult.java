/*
 * Nests a ComplainDataSetResult, which holds a list of Complain rows, under the dataset property
 * of a BaseMainResult.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.Complain;

import java.util.List;

public class ComplainResult extends BaseMainResult {

    private ComplainDataSetResult dataset;

    public ComplainDataSetResult getDataset() {
        return dataset;
    }

    public void setDataset(ComplainDataSetResult dataset) {
        this.dataset = dataset;
    }

    /**
     * As a non-static inner class it can only be created through an enclosing ComplainResult
     * instance, written outer.new ComplainDataSetResult().
     */
    public class ComplainDataSetResult extends BaseDataSetResult {
        private List<Complain> rows;

        public List<Complain> getRows() {
            return rows;
        }

        public void setRows(List<Complain> rows) {
            this.rows = rows;
        }
    }
}
