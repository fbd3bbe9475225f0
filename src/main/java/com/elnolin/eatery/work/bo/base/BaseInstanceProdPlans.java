/*
 * Maps one INSTANCEPRODPLANS row, which pairs an instance ID with a plan ID, to an object and
 * back. processContentValues copies both fields into ContentValues under the shared column-name
 * constants, and doInit fills them from the current Cursor row using the same constants.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseInstanceProdPlans extends Base {
	
	/** 表名称 */
	public static final String TABLE_NAME = "INSTANCEPRODPLANS";
	
	private static final long serialVersionUID = 1L;

	/** 字段名称，实例ID */
	public static final String INSTANCEID = "INSTANCEID";
	/** 字段名称，方案ID */
	public static final String PRODPLANID = "PRODPLANID";
	
	/**
	 * Saved and loaded under the PRODPLANID column, whose name differs from the field's.
	 */
	private String prodPlansId;
	private String instanceId;

	/**
	* 获取实例ID, 该字段映射的字段为INSTANCEID
	*
	* @return String
	*/
	public String getInstanceId() {
	  return instanceId;
	}

	/**
	* 获取方案ID, 该字段映射的字段为PRODPLANID
	*
	* @return String
	*/
	public String getProdPlansId() {
	  return prodPlansId;
	}

	/**
	* 设置实例ID
	*/
	public void setInstanceId(String instanceId) {
	  this.instanceId = instanceId;
	}

	/**
	* 设置方案ID
	*/
	public void setProdPlansId(String prodPlansId) {
	  this.prodPlansId = prodPlansId;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		put(values, INSTANCEID, instanceId);
		put(values, PRODPLANID, prodPlansId);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * The cursor's projection must include both columns, because getColumnIndex returns -1 for a
	 * missing one. The base initialisation runs first.
	 */
	@Override
	protected void doInit(Cursor cursor) {
		super.doInit(cursor);
		// 直接设置列
    	prodPlansId = cursor.getString(cursor.getColumnIndex(PRODPLANID));
    	instanceId = cursor.getString(cursor.getColumnIndex(INSTANCEID));
	}
	
}
