/*
 * Result whose dataset holds a list of ActivateProduct rows, each row a flat set of string values.
 * Both nested types are inner, non-static classes, so building either one directly needs an
 * enclosing ActivateTicketResult instance.
 */
package com.zalrenex.ecenter.http.entity;

import java.io.Serializable;
import java.util.List;

public class ActivateTicketResult extends BaseMainResult {
	private ActivateTicketDataSetResult dataset;

	public ActivateTicketDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(ActivateTicketDataSetResult dataset) {
		this.dataset = dataset;
	}

	/**
	 * The row list stays null until setRows is called; nothing here creates an empty list.
	 */
	public class ActivateTicketDataSetResult extends BaseDataSetResult {
		private List<ActivateProduct> rows;

		public List<ActivateProduct> getRows() {
			return rows;
		}

		public void setRows(List<ActivateProduct> rows) {
			this.rows = rows;
		}

	}

	/**
	 * Every value, counts and amounts included, is held as a String, so the caller must parse it
	 * before doing any arithmetic.
	 */
	public class ActivateProduct implements Serializable {

		private String TYPE;

		public String getTYPE() {
			return TYPE;
		}

		public void setTYPE(String tYPE) {
			TYPE = tYPE;
		}

		public String getPRODUCT_NAME() {
			return PRODUCT_NAME;
		}

		public void setPRODUCT_NAME(String pRODUCT_NAME) {
			PRODUCT_NAME = pRODUCT_NAME;
		}

		public String getORDER_COUNT() {
			return ORDER_COUNT;
		}

		public void setORDER_COUNT(String oRDER_COUNT) {
			ORDER_COUNT = oRDER_COUNT;
		}

		public String getAMOUNT() {
			return AMOUNT;
		}

		public void setAMOUNT(String aMOUNT) {
			AMOUNT = aMOUNT;
		}

		public String getNOTCOUNT() {
			return NOTCOUNT;
		}

		public void setNOTCOUNT(String nOTCOUNT) {
			NOTCOUNT = nOTCOUNT;
		}

		public String getISCOUNT() {
			return ISCOUNT;
		}

		public void setISCOUNT(String iSCOUNT) {
			ISCOUNT = iSCOUNT;
		}

		public String getDAYTATOL() {
			return DAYTATOL;
		}

		public void setDAYTATOL(String dAYTATOL) {
			DAYTATOL = dAYTATOL;
		}

		public String getMONTHTATOL() {
			return MONTHTATOL;
		}

		public void setMONTHTATOL(String mONTHTATOL) {
			MONTHTATOL = mONTHTATOL;
		}

		private String PRODUCT_NAME;

		private String ORDER_COUNT;

		private String AMOUNT;

		private String NOTCOUNT;

		private String ISCOUNT;

		private String DAYTATOL;

		private String MONTHTATOL;

		/**
		 * Fixed explicitly, so the serialized form keeps the same version id when the class
		 * changes.
		 */
		private static final long serialVersionUID = -4350744343308059359L;
	}
}
