/*
 * Carries classID, areaID and orderBy on top of BaseRequest, each starting from a preset string
 * rather than null.
 */
package com.zalrenex.ecenter.http.entity;

public class MerchartProductRequest extends BaseRequest {
    /**
     * These initial values hold until a setter overwrites them, so a request built without setters
     * still carries "-1", "-1" and "0"; calling a setter with null replaces the default with null.
     */
    private String classID = "-1";
    private String areaID = "-1";
    private String orderBy = "0";

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
}
