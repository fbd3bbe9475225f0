/*
 * Holds one waiter review as plain fields with getters and setters: the review text, a
 * satisfaction code, the customer's name and the creation time in milliseconds. The two overrides
 * at the end meet Base's abstract storage contract without giving the review any table mapping or
 * columns.
 */
package com.elnolin.waiter.bo.base;

import android.content.ContentValues;

import com.elnolin.bo.Base;

/**
 * 服务员评价
 * 只在内存中使用（云端 JSON）：getTableName 返回 null，processContentValues 不写任何内容。
 */
public abstract class BaseWaiterReviews extends Base {

	/**
	 * An explicit serialVersionUID keeps Java serialization of reviews stable while the field set
	 * stays the same.
	 */
	private static final long serialVersionUID = 1L;

	/** 评价内容 */
	private String comment;
	/** 满意度，见 WaiterReviews.COMMENT_STATUS_* */
	private int commentStatus;
	/** 顾客名称 */
	private String customerName;
	/** 评价时间（毫秒） */
	private long createdAt;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(int commentStatus) {
		this.commentStatus = commentStatus;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public String getTableName() {
		return null;
	}

	@Override
	protected void processContentValues(ContentValues contentValues) {
	}
}
