/*
 * Plain holder for one game purchase: order id, price, product name, pay code and third-party pay
 * code. Every value is a String set and read through matching accessors with no checks. The price
 * is therefore never parsed or range-checked, and unset fields stay null.
 */
package com.valtaren.paysdk.entity;

/**
 * 
 * <p>游戏支付信息
 * 
 */
public class RkPayInfos {
	
	/** 商家订单号 */
	private String _orderId;
	/** 商品价格 */
	private String _proPrice;
	/** 商品名字 */
	private String _proName;
	
	/** 支付代码 */
	private String _payCode;
	/** 第三方支付代码 */
	private String _thirdPayCode ;
	
	
	public String get_orderId() {
		return _orderId;
	}
	public void set_orderId(String _orderId) {
		this._orderId = _orderId;
	}
	public String get_proPrice() {
		return _proPrice;
	}
	public void set_proPrice(String _proPrice) {
		this._proPrice = _proPrice;
	}
	public String get_proName() {
		return _proName;
	}
	public void set_proName(String _proName) {
		this._proName = _proName;
	}
	public String get_payCode() {
		return _payCode;
	}
	public void set_payCode(String _payCode) {
		this._payCode = _payCode;
	}
	public String get_thirdPayCode() {
		return _thirdPayCode;
	}
	public void set_thirdPayCode(String _thirdPayCode) {
		this._thirdPayCode = _thirdPayCode;
	}

	
	
}
