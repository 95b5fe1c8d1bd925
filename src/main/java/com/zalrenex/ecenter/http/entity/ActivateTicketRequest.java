/*
 * Request body naming a shop and a ticket by id, both as strings set only through setters.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Ticket lookup and activation: the shop and the ticket.
 */
public class ActivateTicketRequest extends BaseRequest {
	private String shopId;
	private String ticketId;

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}
}
