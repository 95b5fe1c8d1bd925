/*
 * Dataset payload adding a list of BussinessArea rows to the fields of BaseDataSetResult.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.BussinessArea;

import java.util.List;

public class BusinessAreaDataSetResult extends BaseDataSetResult {

	private List<BussinessArea> rows;

	public List<BussinessArea> getRows() {
		return rows;
	}

	public void setRows(List<BussinessArea> rows) {
		this.rows = rows;
	}

}
