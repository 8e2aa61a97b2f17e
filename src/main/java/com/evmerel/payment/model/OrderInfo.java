/*
 * Carries an order between screens inside Intents as a Parcelable. writeToParcel and the private
 * Parcel constructor copy the same seventeen fields in the same order, and CREATOR rebuilds the
 * order on the receiving side. price, ticketAmount, blance and card_amount have getters only, so a
 * new OrderInfo leaves them null or 0 and only a parcel fills them. The static fields belong to
 * the class, not to an order, so they are never parceled and are shared by every order in the
 * process.
 */
package com.evmerel.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One payment order: who pays for which game, the card used, and what the payment service
 * answered. The static fields are the promotion state of the current payment.
 */
public class OrderInfo implements Parcelable {
	/**
	 * Static state is not copied into Intents, so another process sees its own values, not these.
	 */
	public static boolean logOnOff;
	public static boolean mIsRecharge;
	public static boolean vcoineventpoint;
	public static String payChannel;
	public static String custService;

	private String packageN;
	private String userId;
	private String visitor;
	private String token;
	private String sk;
	private String appId;
	private String transNo;
	private String rechargeOrderNumber;
	private String price;
	private String ticketAmount;
	private String useMode;
	private long blance;
	private String result_code;
	private String card_num;
	private String card_pwd;
	private String card_type;
	private String card_amount;

	public OrderInfo() {
	}

	/**
	 * Must read exactly what writeToParcel writes, in the same order and with the same types. A
	 * field added to one side and not the other shifts every later field.
	 */
	private OrderInfo(Parcel in) {
		packageN = in.readString();
		userId = in.readString();
		visitor = in.readString();
		token = in.readString();
		sk = in.readString();
		appId = in.readString();
		transNo = in.readString();
		rechargeOrderNumber = in.readString();
		price = in.readString();
		ticketAmount = in.readString();
		useMode = in.readString();
		// blance is the only field that is not a String, so it is read as a long to match
		// writeLong.
		blance = in.readLong();
		result_code = in.readString();
		card_num = in.readString();
		card_pwd = in.readString();
		card_type = in.readString();
		card_amount = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This order is the contract with the Parcel constructor above; flags are not read.
		out.writeString(packageN);
		out.writeString(userId);
		out.writeString(visitor);
		out.writeString(token);
		out.writeString(sk);
		out.writeString(appId);
		out.writeString(transNo);
		out.writeString(rechargeOrderNumber);
		out.writeString(price);
		out.writeString(ticketAmount);
		out.writeString(useMode);
		out.writeLong(blance);
		out.writeString(result_code);
		out.writeString(card_num);
		out.writeString(card_pwd);
		out.writeString(card_type);
		out.writeString(card_amount);
	}

	@Override
	public int describeContents() {
		// 0 because no field holds a file descriptor.
		return 0;
	}

	/**
	 * The platform looks up this public static field named CREATOR to unparcel the class, e.g. for
	 * getParcelableExtra.
	 */
	public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
		public OrderInfo createFromParcel(Parcel in) {
			return new OrderInfo(in);
		}

		// Makes an array of nulls of the given size.
		public OrderInfo[] newArray(int size) {
			return new OrderInfo[size];
		}
	};

	public String getPackageN() {
		return packageN;
	}

	public void setPackageN(String packageN) {
		this.packageN = packageN;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVisitor() {
		return visitor;
	}

	public void setVisitor(String visitor) {
		this.visitor = visitor;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSk() {
		return sk;
	}

	public void setSk(String sk) {
		this.sk = sk;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getTransNo() {
		return transNo;
	}

	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}

	public String getRechargeOrderNumber() {
		return rechargeOrderNumber;
	}

	public void setRechargeOrderNumber(String rechargeOrderNumber) {
		this.rechargeOrderNumber = rechargeOrderNumber;
	}

	/**
	 * price, ticketAmount, blance and card_amount have no setter, so only the Parcel constructor
	 * fills them.
	 */
	public String getPrice() {
		return price;
	}

	public String getTicketAmount() {
		return ticketAmount;
	}

	public String getUseMode() {
		return useMode;
	}

	public void setUseMode(String useMode) {
		this.useMode = useMode;
	}

	/**
	 * 0 unless the order came from a parcel.
	 */
	public long getBlance() {
		return blance;
	}

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getCard_num() {
		return card_num;
	}

	public void setCard_num(String card_num) {
		this.card_num = card_num;
	}

	public void setCard_pwd(String card_pwd) {
		this.card_pwd = card_pwd;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getCard_pwd() {
		return card_pwd;
	}

	public String getCard_amount() {
		return card_amount;
	}
}
