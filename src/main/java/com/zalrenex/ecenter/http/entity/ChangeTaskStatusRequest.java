/*
 * Carries TrailId, Status, cert_id and mbtelno as plain string properties on top of BaseRequest,
 * with no checks on any of them.
 */
package com.zalrenex.ecenter.http.entity;

public class ChangeTaskStatusRequest extends BaseRequest {
    private String TrailId;
    private String Status;
    private String cert_id;
    private String mbtelno;

    public String getTrailId() {
        return TrailId;
    }

    /**
     * The parameters here are lowercase while TrailId and Status are capitalised, so the bare
     * assignment reaches the field; a parameter named exactly like the field would shadow it and
     * turn the assignment into a no-op.
     */
    public void setTrailId(String trailId) {
        TrailId = trailId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCert_id() {
        return cert_id;
    }

    public void setCert_id(String cert_id) {
        this.cert_id = cert_id;
    }

    public String getMbtelno() {
        return mbtelno;
    }

    public void setMbtelno(String mbtelno) {
        this.mbtelno = mbtelno;
    }
}
