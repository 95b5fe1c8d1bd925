/*
 * Groups one shop's tickets. It pairs a shop id and name with the ConsumptionCoupon records that
 * belong to that shop.
 */
package com.zalrenex.ecenter.entity;

import java.util.List;

public class MyConsumptionCoupon {
	private String ID;
	private String SHOP_NAME;
	/**
	 * This stays null until set. An empty list and a null list both mean that no tickets are held.
	 */
	private List<ConsumptionCoupon> ticketsList;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getSHOP_NAME() {
		return SHOP_NAME;
	}
	public void setSHOP_NAME(String sHOP_NAME) {
		SHOP_NAME = sHOP_NAME;
	}
	public List<ConsumptionCoupon> getTicketsList() {
		return ticketsList;
	}
	public void setTicketsList(List<ConsumptionCoupon> ticketsList) {
		this.ticketsList = ticketsList;
	}

}
