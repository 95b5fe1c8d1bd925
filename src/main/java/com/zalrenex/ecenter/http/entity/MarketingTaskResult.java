/*
 * Nests a MarketingTaskDataSetResult, holding a list of MarketingTask rows, under the dataset
 * property of a BaseMainResult.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.MarketingTask;

import java.util.List;

public class MarketingTaskResult extends BaseMainResult {

    private MarketingTaskDataSetResult dataset;

    public MarketingTaskDataSetResult getDataset() {
        return dataset;
    }

    public void setDataset(MarketingTaskDataSetResult dataset) {
        this.dataset = dataset;
    }

    public class MarketingTaskDataSetResult extends BaseDataSetResult{
        /**
         * rows is public, so it can be read or replaced directly as well as through getRows and
         * setRows; the inner class is non-static and bound to a MarketingTaskResult.
         */
        public List<MarketingTask> rows;

        public List<MarketingTask> getRows() {
            return rows;
        }

        public void setRows(List<MarketingTask> rows) {
            this.rows = rows;
        }
    }
}
