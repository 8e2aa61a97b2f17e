/*
 * A plain bean with one getter and one setter per field and no checks, so every field starts null
 * and holds whatever was last set.
 */
package com.evmerel.payment.action;

/** One promotion: its id, title, date, who it is for, what it gives, and the app it runs in. */
public class Action {
	/**
	 * Passed on as the "activityId" extra by ActionAdapter.detailsIntent.
	 */
	private String actionId;
	private String title;
	/**
	 * Shown as text just as it is; no date parsing is done.
	 */
	private String date;
	private String object;
	private String desc;
	/**
	 * Passed on as the "appId" extra of the details screen.
	 */
	private String appId;

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getObject() {
		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
