/*
 * Carries the seven values of an EPOS application on top of BaseRequest: account_id, apply_name,
 * apply_unit, busn_code_file, mbtelno, need_time and cert_id. Each is a plain String with a getter
 * and setter and no checks, so a null or empty value passes through as given.
 */
package com.zalrenex.ecenter.http.entity;

public class EPOSApplyRequest extends BaseRequest {
    private String account_id;
    private String apply_name;
    private String apply_unit;
    private String busn_code_file;
    private String mbtelno;
    /**
     * need_time is kept as text and its format is not checked here, so the caller decides what a
     * valid value looks like.
     */
    private String need_time;
    private String cert_id;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getApply_name() {
        return apply_name;
    }

    public void setApply_name(String apply_name) {
        this.apply_name = apply_name;
    }

    public String getApply_unit() {
        return apply_unit;
    }

    public void setApply_unit(String apply_unit) {
        this.apply_unit = apply_unit;
    }

    public String getBusn_code_file() {
        return busn_code_file;
    }

    public void setBusn_code_file(String busn_code_file) {
        this.busn_code_file = busn_code_file;
    }

    public String getNeed_time() {
        return need_time;
    }

    public void setNeed_time(String need_time) {
        this.need_time = need_time;
    }

    public String getMbtelno() {
        return mbtelno;
    }

    public void setMbtelno(String mbtelno) {
        this.mbtelno = mbtelno;
    }

    public String getCert_id() {
        return cert_id;
    }

    public void setCert_id(String cert_id) {
        this.cert_id = cert_id;
    }
}
