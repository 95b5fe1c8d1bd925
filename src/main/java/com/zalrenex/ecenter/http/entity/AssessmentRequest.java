/*
 * Request adding a single PID string to BaseRequest; it stays null until set.
 */
package com.zalrenex.ecenter.http.entity;

public class AssessmentRequest extends BaseRequest {
	private String PID;

	public String getPID() {
		return PID;
	}

	public void setPID(String pID) {
		PID = pID;
	}
}
