/*
 * Nests a PInfoCollectDataSetResult under the dataset property of a BaseMainResult; each of its
 * rows is a PInfoCollect carrying a single FCOUNT value.
 */
package com.zalrenex.ecenter.http.entity;

import java.util.List;

public class PInfoCollectResult extends BaseMainResult {
    private PInfoCollectDataSetResult dataset;

    public PInfoCollectDataSetResult getDataset() {
        return dataset;
    }

    public void setDataset(PInfoCollectDataSetResult dataset) {
        this.dataset = dataset;
    }

    public class PInfoCollectDataSetResult extends BaseDataSetResult {

        private List<PInfoCollect> rows;

        public List<PInfoCollect> getRows() {
            return rows;
        }

        public void setRows(List<PInfoCollect> rows) {
            this.rows = rows;
        }
    }

    /**
     * FCOUNT is held as String, so a caller needing a number must parse it, for example
     * Integer.parseInt("3") gives 3, which throws NumberFormatException on non-numeric text; the
     * class is non-static and bound to a PInfoCollectResult.
     */
    public class PInfoCollect {
        private String FCOUNT;

        public String getFCOUNT() {
            return FCOUNT;
        }

        public void setFCOUNT(String FCOUNT) {
            this.FCOUNT = FCOUNT;
        }
    }
}
