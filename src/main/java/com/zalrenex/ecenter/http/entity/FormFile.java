/*
 * Immutable description of one upload part. fileName is the name written into the part header, and
 * file is the local file whose bytes are streamed. parameterName is the form field name and
 * contentType the part's Content-Type value.
 */
package com.zalrenex.ecenter.http.entity;

import java.io.File;

/**
 * One file part of a multipart/form-data upload.
 */
public class FormFile {
	private String fileName;
	private File file;
	private String parameterName;
	private String contentType;

	public FormFile(String fileName, File file, String parameterName, String contentType) {
		this.fileName = fileName;
		this.file = file;
		this.parameterName = parameterName;
		this.contentType = contentType;
	}

	public String getFileName() {
		return fileName;
	}

	public File getFile() {
		return file;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getContentType() {
		return contentType;
	}
}
