/*
 * Holds the account data returned at login as thirteen String fields, each with a plain getter and
 * setter. Unlike the other result classes here, it does not extend BaseMainResult and instead
 * implements Serializable, so an instance can be written and read with Java object serialization.
 * Money, score and status codes are all kept as text, so callers parse them or compare them as
 * strings.
 */
package com.zalrenex.ecenter.http.entity;

import java.io.Serializable;

public class LoginResult implements Serializable {

    /**
     * A fixed value keeps the serialized form readable after the class is recompiled. Changing it
     * makes instances serialized under the old value fail to deserialize with
     * InvalidClassException. Adding a field without changing it keeps compatibility, and the new
     * field reads as null from older data.
     */
    private static final long serialVersionUID = 422859212830539434L;

    private String ID; // 金理财的用户ID,唯一
    private String SCORE_BAL; // 积分总额
    private String GRADE; // 积分等级
    private String AMOUNT_MONEY; // 账户金额(元)
    private String AMOUNT_SCORE; // 账户积分
    private String ACCOUNTTYPE; // 账户类型:1=银行卡
    private String MBTELNO; // 账户类型为1或者为2=手机号码
    private String STATUS; // 状态:1=正常
    private String USERNAME; // 用户名
    private String TYPE; // 用户类型(0=个人,1=商户)
    private String CERT_ID; // 证件号码
    private String CODE; // 授权码(暂定为UUID)
    private String REGISTER_SCORE; // 注册时获得积分

    public String getID() {
        return ID;
    }

    /**
     * The setters store the given reference without checks, so passing null clears the field.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSCORE_BAL() {
        return SCORE_BAL;
    }

    public void setSCORE_BAL(String SCORE_BAL) {
        this.SCORE_BAL = SCORE_BAL;
    }

    public String getGRADE() {
        return GRADE;
    }

    public void setGRADE(String GRADE) {
        this.GRADE = GRADE;
    }

    public String getAMOUNT_MONEY() {
        return AMOUNT_MONEY;
    }

    public void setAMOUNT_MONEY(String AMOUNT_MONEY) {
        this.AMOUNT_MONEY = AMOUNT_MONEY;
    }

    public String getAMOUNT_SCORE() {
        return AMOUNT_SCORE;
    }

    public void setAMOUNT_SCORE(String AMOUNT_SCORE) {
        this.AMOUNT_SCORE = AMOUNT_SCORE;
    }

    public String getACCOUNTTYPE() {
        return ACCOUNTTYPE;
    }

    public void setACCOUNTTYPE(String ACCOUNTTYPE) {
        this.ACCOUNTTYPE = ACCOUNTTYPE;
    }

    public String getMBTELNO() {
        return MBTELNO;
    }

    public void setMBTELNO(String MBTELNO) {
        this.MBTELNO = MBTELNO;
    }

    public String getSTATUS() {
        return STATUS;
    }

    /**
     * Because STATUS is a String, a check for the value 1 must use "1".equals(getSTATUS());
     * comparing with == tests identity and can fail for equal text.
     */
    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getCERT_ID() {
        return CERT_ID;
    }

    public void setCERT_ID(String CERT_ID) {
        this.CERT_ID = CERT_ID;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getREGISTER_SCORE() {
        return REGISTER_SCORE;
    }

    public void setREGISTER_SCORE(String REGISTER_SCORE) {
        this.REGISTER_SCORE = REGISTER_SCORE;
    }
}
