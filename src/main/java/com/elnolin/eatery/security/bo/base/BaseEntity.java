/*
 * Maps one row of the ENTITY table to seven string fields and back. processContentValues puts each
 * field under its column constant. doInit reads the same seven columns from a positioned Cursor
 * after Base has loaded its own. The two column lists must stay in step, or a field will be saved
 * without being reloaded, or reloaded without being saved.
 */
package com.elnolin.eatery.security.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 *
 * 门店BO
 */
public abstract class BaseEntity extends Base {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "ENTITY";

	public static final String NAME = "NAME";

	public static final String LINKMAN = "LINKMAN";

	public static final String TEL = "TEL";

	public static final String ADDRESS = "ADDRESS";

	public static final String ZIPCODE = "ZIPCODE";

	public static final String ENTITYTYPEID = "ENTITYTYPEID";

	public static final String APPID = "APPID";

	private String name;

	private String linkman;

	/**
	 * tel and zipcode are held as text, so leading zeros survive: "0755" stays "0755" instead of
	 * becoming 755.
	 */
	private String tel;

	private String address;

	private String zipcode;

	private String entityTypeId;

	private String appId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getEntityTypeId() {
		return entityTypeId;
	}

	public void setEntityTypeId(String entityTypeId) {
		this.entityTypeId = entityTypeId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * Only this class's seven columns are put here; any columns Base owns are handled outside this
	 * method.
	 */
	@Override
	protected void processContentValues(ContentValues cv) {
		put(cv, NAME, name);
		put(cv, LINKMAN, linkman);
		put(cv, TEL, tel);
		put(cv, ADDRESS, address);
		put(cv, ZIPCODE, zipcode);
		put(cv, ENTITYTYPEID, entityTypeId);
		put(cv, APPID, appId);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * super.doInit runs first so inherited columns load before these. Every column must exist in
	 * the cursor's projection, because getColumnIndex returns -1 for a missing name.
	 */
	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);
		name = c.getString(c.getColumnIndex(NAME));
		linkman = c.getString(c.getColumnIndex(LINKMAN));
		tel = c.getString(c.getColumnIndex(TEL));
		address = c.getString(c.getColumnIndex(ADDRESS));
		zipcode = c.getString(c.getColumnIndex(ZIPCODE));
		entityTypeId = c.getString(c.getColumnIndex(ENTITYTYPEID));
		appId = c.getString(c.getColumnIndex(APPID));
	}
}
