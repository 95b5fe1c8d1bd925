/*
 * Carries TrailId, Type and Userid as plain string properties on top of BaseRequest.
 */
package com.zalrenex.ecenter.http.entity;

public class MyMarketingLogRequest extends BaseRequest {
    private String TrailId;
    private String Type;
    private String Userid;

    /**
     * Overriding both accessors makes code holding this object as a BaseRequest read and write
     * this class's own Userid field instead of the base implementation.
     */
    @Override
    public String getUserid() {
        return Userid;
    }

    @Override
    public void setUserid(String userid) {
        Userid =userid;
    }

    public String getTrailId() {
        return TrailId;
    }

    public void setTrailId(String trailId) {
        TrailId = trailId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

}
