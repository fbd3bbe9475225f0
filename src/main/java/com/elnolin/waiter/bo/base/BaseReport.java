/*
 * Plain serializable holder for one period's waiter service report: a title, good, bad and total
 * comment counts, a good-comment percentage, an order count, experience and an average service
 * quality. Several of these values are paired with an int trend status. It extends Base, but names
 * no table and writes nothing into content values, so its state is just the fields set through its
 * accessors.
 */
package com.elnolin.waiter.bo.base;

import android.content.ContentValues;

import com.elnolin.bo.Base;

public class BaseReport extends Base {
	@Override
	public String getTableName() {
		return null;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * 好评率(服务)
	 */
	private String goodPercent;

	/**
	 * 好评数
	 */
	private int goodCount;

	/**
	 * 坏评总数
	 */
	private int badCount;

	/**
	 * 总评论数
	 */
	private int totalComment;

	/**
	 * 服务单数
	 */
	private int waiterOrderCount;

	/**
	 * 服务经验值
	 */
	private int experience;

	/**
	 * 过去状态上升、下降等
	 */
	private int badStatus;

	/**
	 * 是否升级
	 */
	private int serviceStatus;

	/**
	 * "title":"本月",
	 */
	private String title;

	/**
	 * 本月服务质量平均值
	 */
	private double perServiceQuality;

	/**
	 * 好评状态
	 */
	private int goodStatus;

	/**
	 * 上升，持平等的状态
	 */
	private int waiterOrderStatus;

	/**
	 * goodStatus, badStatus, serviceStatus and waiterOrderStatus all hold trend codes, but only
	 * the service and order setters document the Report.STATUS_* values; no setter checks its
	 * range.
	 */
	public int getGoodStatus() {
		return goodStatus;
	}

	public void setGoodStatus(int goodStatus) {
		this.goodStatus = goodStatus;
	}

	public int getBadStatus() {
		return badStatus;
	}

	public void setBadStatus(int badStatus) {
		this.badStatus = badStatus;
	}

	public int getServiceStatus() {
		return serviceStatus;
	}

	/**
	 * 服务状态
	 * 
	 * @param serviceStatus
	 *            //Report.STATUS_UP//Report.STATUS_DOWN//Report.STATUS_SAME
	 */
	public void setServiceStatus(int serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	/**
	 * 标题
	 * 
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public double getPerServiceQuality() {
		return perServiceQuality;
	}

	public void setPerServiceQuality(double perServiceQuality) {
		this.perServiceQuality = perServiceQuality;
	}

	/**
	 * The percentage is kept as a String and is not derived from goodCount and totalComment;
	 * nothing here keeps those values consistent with each other.
	 */
	public String getGoodPercent() {
		return goodPercent;
	}

	public void setGoodPercent(String goodPercent) {
		this.goodPercent = goodPercent;
	}

	public int getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}

	public int getWaiterOrderCount() {
		return waiterOrderCount;
	}

	public void setWaiterOrderCount(int waiterOrderCount) {
		this.waiterOrderCount = waiterOrderCount;
	}

	public int getWaiterOrderStatus() {
		return waiterOrderStatus;
	}

	/**
	 * 服务单数状态
	 * 
	 * @param waiterOrderStatus
	 *            //Report.STATUS_UP//Report.STATUS_DOWN//Report.STATUS_SAME
	 */
	public void setWaiterOrderStatus(int waiterOrderStatus) {
		this.waiterOrderStatus = waiterOrderStatus;
	}

	/**
	 * Each count setter stores its value on its own, so badCount plus goodCount is never checked
	 * against totalComment.
	 */
	public int getBadCount() {
		return badCount;
	}

	public void setBadCount(int badCount) {
		this.badCount = badCount;
	}

	public int getTotalComment() {
		return totalComment;
	}

	public void setTotalComment(int totalComment) {
		this.totalComment = totalComment;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	/**
	 * Empty override, so this type adds no fields to the ContentValues passed in.
	 */
	@Override
	protected void processContentValues(ContentValues contentValues) {

	}

}
