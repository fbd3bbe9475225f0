/*
 * Serializable value object for the outcome of a sync request: a type code from the TYPE_*
 * constants, plus the system data version, record count, data file and system key when the outcome
 * carries data. The constructors let a caller set only the type, or the type with its payload. The
 * four-argument form leaves systemDataVersion null.
 */
package com.elnolin.embed.sync;

import com.elnolin.bo.InterfaceObject;

import java.io.Serializable;

/**
 * 同步结果对象
 */
public class SyncResult implements Serializable,InterfaceObject  {

	/**
	 * Type codes run from 1 to 10; the type field is compared against these values.
	 */
	public static final  int TYPE_SERVER_NOT_OK = 1; //服务器不可用
	public static final  int TYPE_SYNC_PASSWORD_ERROR = 2;//同步密码错误
	public static final  int TYPE_NEED_RESYNC = 3; //需要重新同步
	public static final  int TYPE_NEED_UPDATE = 4;//需要更新系统
	public static final  int TYPE_NOT_NEED_UPDATE = 5;//不需要更新
	
	public static final  int TYPE_NO_VERIFYKEY = 6;
	
	/**
	 * This constant has the same value, 6, as TYPE_NO_VERIFYKEY, so a check of getType() against
	 * either one also matches the other, and a switch cannot list both as separate cases.
	 */
	public static final  int TYPE_USERNAME_PASSWORD_ERROR = 6;
	
	public static final  int TYPE_INVALID_SHOP = 7;
	
	public static final  int TYPE_ERROR_VERIFYKEY = 8;
	
	public static final  int TYPE_OVER_NUM = 9;
	
	public static final  int TYPE_CHECK_VERIFYKEY_ERROR = 10;

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 系统Key
	 */
	private String systemKey;

	/**
	 * 结果类型，取值见 TYPE_* 常量
	 */
	private int type;


	/**
	 * 系统数据版本号
	 */
	private String systemDataVersion;

	/**
	 * 数据数量
	 */
	private int dataCount;
	
	/**
	 * 数据文件
	 */
	private String file;

	/**
	 * Leaves type at 0, which matches none of the TYPE_* constants until setType is called.
	 */
	public SyncResult() {
		super();
	}

	/**
	 * For outcomes that carry no data; every other field stays null or 0.
	 */
	public SyncResult(int type) {
		super();
		this.type = type;
	}

	/**
	 * Fills every field for an outcome that comes with a data file.
	 */
	public SyncResult(int type, String systemDataVersion, int dataCount, String file, String systemKey) {
		super();
		this.type = type;
		this.systemDataVersion = systemDataVersion;
		this.dataCount = dataCount;
		this.file = file;
		this.systemKey = systemKey;
	}

	/**
	 * Same as the five-argument constructor, except systemDataVersion is not set and stays null.
	 */
	public SyncResult(int type, int dataCount, String file, String systemKey) {
		super();
		this.type = type;
		this.dataCount = dataCount;
		this.file = file;
		this.systemKey = systemKey;
	}

	public String getSystemKey() {
		return systemKey;
	}

	public void setSystemKey(String systemKey) {
		this.systemKey = systemKey;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSystemDataVersion() {
		return systemDataVersion;
	}

	public void setSystemDataVersion(String systemDataVersion) {
		this.systemDataVersion = systemDataVersion;
	}

	public int getDataCount() {
		return dataCount;
	}

	public void setDataCount(int dataCount) {
		this.dataCount = dataCount;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}
	
}
