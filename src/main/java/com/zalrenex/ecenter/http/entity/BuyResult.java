/*
 * Models a result nested three levels deep: BuyResult holds a BuyDataSetResult, which holds a list
 * of Buy rows, each carrying SCORE_BAL and AMOUNT_SCORE.
 */
package com.zalrenex.ecenter.http.entity;

import java.util.List;

public class BuyResult extends BaseMainResult {

    private BuyDataSetResult dataset;

    public BuyDataSetResult getDataset() {
        return dataset;
    }

    public void setDataset(BuyDataSetResult dataset) {
        this.dataset = dataset;
    }

    /**
     * As a non-static inner class it needs an enclosing BuyResult to be created, written outer.new
     * BuyDataSetResult().
     */
    public class BuyDataSetResult extends BaseDataSetResult {

        private List<Buy> rows;

        public List<Buy> getRows() {
            return rows;
        }

        public void setRows(List<Buy> rows) {
            this.rows = rows;
        }
    }

    /**
     * Both values are kept as String, so any arithmetic on them needs parsing by the caller; also
     * non-static, so each instance is bound to a BuyResult.
     */
    public class Buy {
        private String SCORE_BAL;
        private String AMOUNT_SCORE;

        public String getSCORE_BAL() {
            return SCORE_BAL;
        }

        public void setSCORE_BAL(String SCORE_BAL) {
            this.SCORE_BAL = SCORE_BAL;
        }

        public String getAMOUNT_SCORE() {
            return AMOUNT_SCORE;
        }

        public void setAMOUNT_SCORE(String AMOUNT_SCORE) {
            this.AMOUNT_SCORE = AMOUNT_SCORE;
        }
    }
}
