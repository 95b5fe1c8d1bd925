/*
 * Dataset payload that adds a list of AMTBranch rows to the fields BaseDataSetResult provides.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.AMTBranch;

import java.util.List;

public class AMTBranchDataSetResult extends BaseDataSetResult {

	private List<AMTBranch> rows;

	public List<AMTBranch> getRows() {
		return rows;
	}

	public void setRows(List<AMTBranch> rows) {
		this.rows = rows;
	}
}
