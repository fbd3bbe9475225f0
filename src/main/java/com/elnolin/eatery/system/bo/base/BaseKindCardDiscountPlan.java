/*
 * Maps a row of the KINDCARDDISCOUNTPLAN table, made up of five string columns holding ids and
 * names, to an object and back. processContentValues writes the five fields under their column
 * constants, and doInit reads the same five back by name after calling super.doInit.
 */
package com.elnolin.eatery.system.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseKindCardDiscountPlan extends Base {
	
	public static final String TABLE_NAME = "KINDCARDDISCOUNTPLAN";
	
	private static final long serialVersionUID = 1L;
	
	public static final String KINDCARDNAME = "KINDCARDNAME";
    public static final String MEMBERNAME = "MEMBERNAME";
    public static final String CARDENTITYID = "CARDENTITYID";
    public static final String KINDCARDID = "KINDCARDID";
    public static final String DISCOUNTPLANID = "DISCOUNTPLANID";
	
	/**
	 * discountPlanId, kindCardId and cardEntityId are plain strings. Nothing here checks that they
	 * refer to an existing row anywhere.
	 */
	private String kindCardId;
	
	private String discountPlanId;
	
	private String cardEntityId;
	
	private String memberName;
	
	private String kindCardName;
	
	public String getKindCardName() {
		return kindCardName;
	}

	public void setKindCardName(String kindCardName) {
		this.kindCardName = kindCardName;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getCardEntityId() {
		return cardEntityId;
	}

	public void setCardEntityId(String cardEntityId) {
		this.cardEntityId = cardEntityId;
	}

	public String getKindCardId() {
		return kindCardId;
	}

	public void setKindCardId(String kindCardId) {
		this.kindCardId = kindCardId;
	}

	public String getDiscountPlanId() {
		return discountPlanId;
	}

	public void setDiscountPlanId(String discountPlanId) {
		this.discountPlanId = discountPlanId;
	}

	/**
	 * Writes the same five columns that doInit reads, so keep the two lists in step whenever a
	 * column is added or removed.
	 */
	@Override 
	protected void processContentValues(ContentValues v) { 
		put(v, KINDCARDNAME, kindCardName);
		put(v, MEMBERNAME, memberName);
		put(v, CARDENTITYID, cardEntityId);
		put(v, KINDCARDID, kindCardId);
		put(v, DISCOUNTPLANID, discountPlanId);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * super.doInit runs first. Each column is then found by name, so the cursor must include all
	 * five names but may return them in any order.
	 */
	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);
		
		kindCardName = c.getString(c.getColumnIndex(KINDCARDNAME));
		memberName = c.getString(c.getColumnIndex(MEMBERNAME));
		cardEntityId = c.getString(c.getColumnIndex(CARDENTITYID));
		kindCardId = c.getString(c.getColumnIndex(KINDCARDID));
		discountPlanId = c.getString(c.getColumnIndex(DISCOUNTPLANID));
	}
}
