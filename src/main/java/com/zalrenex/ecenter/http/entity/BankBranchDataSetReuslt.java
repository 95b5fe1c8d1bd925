/*
 * Dataset payload adding a list of BankBranch rows to the fields of BaseDataSetResult.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.BankBranch;

import java.util.List;

public class BankBranchDataSetReuslt extends BaseDataSetResult {

	private List<BankBranch> rows;

	public List<BankBranch> getRows() {
		return rows;
	}

	public void setRows(List<BankBranch> rows) {
		this.rows = rows;
	}

}
