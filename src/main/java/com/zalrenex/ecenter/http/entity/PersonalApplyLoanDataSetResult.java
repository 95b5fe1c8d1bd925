/*
 * Holds a list of PersonalApply rows on top of BaseDataSetResult; setRows keeps the given list and
 * getRows returns it without copying.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.PersonalApply;

import java.util.List;

public class PersonalApplyLoanDataSetResult extends BaseDataSetResult{
	private List<PersonalApply> rows;

	public List<PersonalApply> getRows() {
		return rows;
	}

	public void setRows(List<PersonalApply> rows) {
		this.rows = rows;
	}
}
