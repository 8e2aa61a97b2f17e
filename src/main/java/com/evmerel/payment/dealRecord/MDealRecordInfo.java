/*
 * Serializable value object for one transaction record, holding amount, ticket amount,
 * description, type, order number, time and account, all as strings. Being Serializable lets an
 * instance travel as an Intent extra, as the detail screen reads it under "dealItem". Every field
 * starts as the empty string, so getters return "" rather than null until a setter stores
 * something else.
 */
package com.evmerel.payment.dealRecord;

import java.io.Serializable;

public class MDealRecordInfo implements Serializable{
	private String amount = "";
	private String ticketAmount = "";
	private String desc = "";
	/**
	 * Read by the adapter and the detail screen: "1" selects the consumption display, and any
	 * other value, "" included, selects recharge.
	 */
	private String type = "";
	private String orderNum = "";
	private String time = "";
	private String account = "";
	
	public String getAccount() {
		return account;
	}
	public String getAmount() {
		return amount;
	}
	public String getDesc() {
		return desc;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public String getTicketAmount() {
		return ticketAmount;
	}
	public String getTime() {
		return time;
	}
	public String getType() {
		return type;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public void setTicketAmount(String ticketAmount) {
		this.ticketAmount = ticketAmount;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setType(String type) {
		this.type = type;
	}
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" amount:").append(getAmount())
		  .append(" ticketAmount:").append(getTicketAmount())
		  .append(" desc:").append(getDesc())
		  .append(" orderNum:").append(getOrderNum())
		  .append(" time:").append(getTime())
		  .append(" account:").append(getAccount());
		return sb.toString();
	}
}
