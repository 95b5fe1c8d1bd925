/*
 * Carries account_id and mbtelno as two plain string properties on top of BaseRequest, with no
 * checks; both are null until set.
 */
package com.zalrenex.ecenter.http.entity;

public class MyApplyListRequest extends BaseRequest {
    private String account_id;
    private String mbtelno;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getMbtelno() {
        return mbtelno;
    }

    public void setMbtelno(String mbtelno) {
        this.mbtelno = mbtelno;
    }
}
