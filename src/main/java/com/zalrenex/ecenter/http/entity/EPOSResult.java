/*
 * Nests an EPOSDataSetResult, which holds a list of EPOS rows, under the dataset property of a
 * BaseMainResult.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.EPOS;

import java.util.List;

/**
 * 获取pos列表结果
 */
public class EPOSResult extends BaseMainResult {
    private EPOSDataSetResult dataset;

    public EPOSDataSetResult getDataset() {
        return dataset;
    }

    public void setDataset(EPOSDataSetResult dataset) {
        this.dataset = dataset;
    }

    /**
     * Non-static, so it can only be created through an enclosing EPOSResult instance, written
     * outer.new EPOSDataSetResult(); rows stays null until set.
     */
    public class EPOSDataSetResult extends BaseDataSetResult {
        private List<EPOS> rows;

        public List<EPOS> getRows() {
            return rows;
        }

        public void setRows(List<EPOS> rows) {
            this.rows = rows;
        }
    }


}
