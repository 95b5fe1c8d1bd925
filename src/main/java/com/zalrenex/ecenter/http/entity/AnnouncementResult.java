/*
 * Result that adds one dataset field of type AnnouncementDataSetResult to BaseMainResult.
 */
package com.zalrenex.ecenter.http.entity;

public class AnnouncementResult extends BaseMainResult {
	private AnnouncementDataSetResult dataset;

	public AnnouncementDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(AnnouncementDataSetResult dataset) {
		this.dataset = dataset;
	}
}
