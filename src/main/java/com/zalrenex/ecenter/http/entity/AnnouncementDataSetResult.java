/*
 * Paging dataset whose rows list holds Announcement entries. The paging counters come from
 * BaseDataSetResult, and rows is null until filled.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.Announcement;
import java.util.List;

/**
 * This dataset part of a response holds the Announcement rows.
 */
public class AnnouncementDataSetResult extends BaseDataSetResult {
	private List<Announcement> rows;

	public List<Announcement> getRows() {
		return rows;
	}
}
