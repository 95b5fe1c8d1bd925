/*
 * Dataset payload that adds a list of Assessment rows to BaseDataSetResult.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.Assessment;

import java.util.List;

public class AssessmentDataSetResult extends BaseDataSetResult {

	private List<Assessment> rows;

	public List<Assessment> getRows() {
		return rows;
	}

	public void setRows(List<Assessment> rows) {
		this.rows = rows;
	}

}
