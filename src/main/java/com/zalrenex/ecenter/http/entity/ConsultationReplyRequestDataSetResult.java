/*
 * Adds a list of ConsultationReply rows to BaseDataSetResult; getRows returns the stored
 * reference, or null if setRows was never called.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.ConsultationReply;

import java.util.List;

public class ConsultationReplyRequestDataSetResult extends BaseDataSetResult {
    private List<ConsultationReply> rows;

    public List<ConsultationReply> getRows() {
        return rows;
    }

    public void setRows(List<ConsultationReply> rows) {
        this.rows = rows;
    }

}
