/*
 * Nests a HomeNavigationImageDataSetResult under the dataset property of a BaseMainResult; each of
 * its rows is a HomeNavigationImage holding a single LOGO string.
 */
package com.zalrenex.ecenter.http.entity;

import java.util.List;

public class HomeNavigationImageResult extends BaseMainResult {
    private HomeNavigationImageDataSetResult dataset;

    public HomeNavigationImageDataSetResult getDataset() {
        return dataset;
    }

    public void setDataset(HomeNavigationImageDataSetResult dataset) {
        this.dataset = dataset;
    }

    /**
     * Non-static inner class, so it needs an enclosing HomeNavigationImageResult, written
     * outer.new HomeNavigationImageDataSetResult().
     */
    public class HomeNavigationImageDataSetResult extends BaseDataSetResult {
        private List<HomeNavigationImage> rows;

        public List<HomeNavigationImage> getRows() {
            return rows;
        }

        public void setRows(List<HomeNavigationImage> rows) {
            this.rows = rows;
        }
    }


    /**
     * LOGO is stored as given, with no check of its form; this class is also non-static, so it is
     * bound to an enclosing instance.
     */
    public class HomeNavigationImage {
        private String LOGO;

        public String getLOGO() {
            return LOGO;
        }

        public void setLOGO(String LOGO) {
            this.LOGO = LOGO;
        }
    }

}
