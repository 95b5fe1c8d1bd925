/*
 * Stands alone rather than extending BaseMainResult. code defaults to 0 and ids is null until
 * filled.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Reply of the file upload: code 1 and the ids of the stored files.
 */
public class UploadFileResult {
	private int code;
	private String[] ids;

	public int getCode() {
		return code;
	}

	public String[] getIds() {
		return ids;
	}
}
