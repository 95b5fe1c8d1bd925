/*
 * Models a result nested in three levels: MyApplyListResult holds a MyApplyListDataSetResult,
 * whose rows are MyApplyInfo entries, each holding two lists, Loan of PersonalApply and POS of
 * EPOSApply.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.EPOSApply;
import com.zalrenex.ecenter.entity.PersonalApply;

import java.util.List;

public class MyApplyListResult extends BaseMainResult {
    private MyApplyListDataSetResult dataset;

    public MyApplyListDataSetResult getDataset() {
        return dataset;
    }

    public void setDataset(MyApplyListDataSetResult dataset) {
        this.dataset = dataset;
    }

    /**
     * Non-static inner class, so it needs an enclosing MyApplyListResult to be created, written
     * outer.new MyApplyListDataSetResult().
     */
    public class MyApplyListDataSetResult extends BaseDataSetResult {
        private List<MyApplyInfo> rows;

        public List<MyApplyInfo> getRows() {
            return rows;
        }

        public void setRows(List<MyApplyInfo> rows) {
            this.rows = rows;
        }
    }

    /**
     * Each row keeps its PersonalApply and EPOSApply entries in separate lists, so a caller
     * reading all applications must walk both lists; either list is null until its setter is
     * called.
     */
    public class MyApplyInfo {
        private List<PersonalApply> Loan;
        private List<EPOSApply> POS;

        public List<PersonalApply> getLoan() {
            return Loan;
        }

        public void setLoan(List<PersonalApply> loan) {
            Loan = loan;
        }

        public List<EPOSApply> getPOS() {
            return POS;
        }

        public void setPOS(List<EPOSApply> POS) {
            this.POS = POS;
        }
    }

}
