/*
 * Plain serializable holder for a waiter's profile and statistics: an id, a service quality score,
 * counts of orders, good and bad comments, experience and beans, a work window, status flags, and
 * creation and update times. Waiter extends it with display fields such as name, rankings and good
 * percentage. Like BaseReport, it extends Base but names no table and writes nothing into content
 * values.
 */
package com.elnolin.waiter.bo.base;

import android.content.ContentValues;

import com.elnolin.bo.Base;

public class BaseWaiter extends Base {
	@Override
	public String getTableName() {
		return null;
	}

	private static final long serialVersionUID = 1L;
	/**
	 * Waiter Id.
	 */
	private String waiterId;

	/**
	 * The boxed Integer fields are null until set, not 0, and their getters return them as they
	 * are, so unboxing an unset one into an int throws NullPointerException.
	 */
	private Integer serviceQuality;

	private Integer serviceOrdersCount;

	private Integer commentsGoodCount;
	/**
	 * 差评数
	 */
	private Integer commentsBadCount;

	private Integer experience;

	private Integer beansCount;

	/**
	 * The time fields are primitive long and read 0 when never set; this class does not fix their
	 * unit.
	 */
	private long workFrom;

	private long workTo;

	/**
	 * The flags are boxed Byte, so they also stay null until set and can fail the same way when
	 * unboxed.
	 */
	private Byte workStatus;

	private Byte autoWork;

	private long createdAt;

	private long updatedAt;

	/**
	 * Waiter Id.
	 * 
	 * @return
	 */
	public String getWaiterId() {
		return waiterId;
	}

	/**
	 * Waiter Id.
	 * 
	 * @param waiterId
	 */
	public void setWaiterId(String waiterId) {
		this.waiterId = waiterId;
	}

	/**
	 * @return serviceQuality
	 */
	public Integer getServiceQuality() {
		return serviceQuality;
	}

	/**
	 * @param serviceQuality
	 */
	public void setServiceQuality(Integer serviceQuality) {
		this.serviceQuality = serviceQuality;
	}

	/**
	 * @return serviceOrdersCount
	 */
	public Integer getServiceOrdersCount() {
		return serviceOrdersCount;
	}

	/**
	 * @param serviceOrdersCount
	 */
	public void setServiceOrdersCount(Integer serviceOrdersCount) {
		this.serviceOrdersCount = serviceOrdersCount;
	}

	/**
	 * @return commentsGoodCount
	 */
	public Integer getCommentsGoodCount() {
		return commentsGoodCount;
	}

	/**
	 * @param commentsGoodCount
	 */
	public void setCommentsGoodCount(Integer commentsGoodCount) {
		this.commentsGoodCount = commentsGoodCount;
	}

	/**
	 * @return commentsBadCount
	 */
	public Integer getCommentsBadCount() {
		return commentsBadCount;
	}

	/**
	 * @param commentsBadCount
	 */
	public void setCommentsBadCount(Integer commentsBadCount) {
		this.commentsBadCount = commentsBadCount;
	}

	/**
	 * @return experience
	 */
	public Integer getExperience() {
		return experience;
	}

	/**
	 * @param experience
	 */
	public void setExperience(Integer experience) {
		this.experience = experience;
	}

	/**
	 * @return beansCount
	 */
	public Integer getBeansCount() {
		return beansCount;
	}

	/**
	 * @param beansCount
	 */
	public void setBeansCount(Integer beansCount) {
		this.beansCount = beansCount;
	}

	/**
	 * @return workFrom
	 */
	public long getWorkFrom() {
		return workFrom;
	}

	/**
	 * @param workFrom
	 */
	public void setWorkFrom(long workFrom) {
		this.workFrom = workFrom;
	}

	/**
	 * @return workTo
	 */
	public long getWorkTo() {
		return workTo;
	}

	/**
	 * @param workTo
	 */
	public void setWorkTo(long workTo) {
		this.workTo = workTo;
	}

	/**
	 * @return workStatus
	 */
	public Byte getWorkStatus() {
		return workStatus;
	}

	/**
	 * @param workStatus
	 */
	public void setWorkStatus(Byte workStatus) {
		this.workStatus = workStatus;
	}

	/**
	 * @return autoWork
	 */
	public Byte getAutoWork() {
		return autoWork;
	}

	/**
	 * @param autoWork
	 */
	public void setAutoWork(Byte autoWork) {
		this.autoWork = autoWork;
	}

	/**
	 * @return createdAt
	 */
	public long getCreatedAt() {
		return createdAt;
	}

	/**
	 * @param createdAt
	 */
	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * @return updatedAt
	 */
	public long getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * @param updatedAt
	 */
	public void setUpdatedAt(long updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * Empty override, so no fields from this type are written into the given ContentValues.
	 */
	@Override
	protected void processContentValues(ContentValues contentValues) {
		
	}

}
