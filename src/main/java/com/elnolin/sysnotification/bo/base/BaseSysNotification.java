/*
 * Maps one SYSNOTIFICATION row to fields for kind, subject, content, attachment id and url,
 * publisher, time text and server. processContentValues writes each field under its column
 * constant through the put helper from Base, and doInit reads the same columns back after
 * super.doInit has run. The column constants are the only link between the two directions, and
 * getTableName names the table they belong to. Adding a column means a constant, a field, a put
 * call and a cursor read, all kept in step.
 */
package com.elnolin.sysnotification.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 系统消息
 * 
 */
public abstract class BaseSysNotification extends Base {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "SYSNOTIFICATION";
	public static final String NOTIFYKIND = "NOTIFYKIND";
	public static final String NAME = "NAME";
	public static final String MEMO = "MEMO";
	public static final String ATTACHMENTID = "ATTACHMENTID";
	public static final String PATH = "PATH";
	public static final String OPUSERID = "OPUSERID";
	public static final String TIMESTR = "TIMESTR";
	public static final String SERVER = "SERVER";

	/**
	 * 消息类型
	 */
	private int notifyKind;//NOTIFYKIND

	/**
	 * 消息主题
	 */
	private String name;//NAME

	/**
	 * 消息内容
	 */
	private String memo;//MEMO

	/**
	 * 附件ID
	 */
	private String attachmentId;//ATTACHMENTID

	/**
	 * 附件url
	 */
	private String path;//PATH

	/**
	 * 发布人
	 */
	 private String OpUserId;//OPUSERID


	/**
	 * 时间
	 */
	private String timeStr;//TIMESTR

	/**
	 * server
	 */
	private String server;//SERVER

	public int getNotifyKind() {
		return notifyKind;
	}

	public void setNotifyKind(int notifyKind) {
		this.notifyKind = notifyKind;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getOpUserId() {
		return OpUserId;
	}

	public void setOpUserId(String opUserId) {
		OpUserId = opUserId;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		// notifyKind is a primitive int and is boxed into put, so a record that was never set
		// writes 0 rather than null.
		put(values,NOTIFYKIND,notifyKind);
		put(values,NAME,name);
		put(values,MEMO,memo);
		put(values,ATTACHMENTID,attachmentId);
		put(values,PATH,path);
		// The field is spelled OpUserId but maps to the OPUSERID column in both directions, like
		// every other field.
		put(values,OPUSERID,OpUserId);
		put(values,TIMESTR,timeStr);
		put(values,SERVER,server);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor cursor) {
		// The base class reads its own columns first, then this class fills in the notification
		// columns.
		super.doInit(cursor);
		// getInt returns a primitive, so a notification loaded from the cursor always has a
		// notifyKind value.
		this.notifyKind = cursor.getInt(cursor.getColumnIndex(NOTIFYKIND));
		this.name = cursor.getString(cursor.getColumnIndex(NAME));
		this.memo = cursor.getString(cursor.getColumnIndex(MEMO));
		this.attachmentId = cursor.getString(cursor.getColumnIndex(ATTACHMENTID));
		this.path = cursor.getString(cursor.getColumnIndex(PATH));
		this.OpUserId = cursor.getString(cursor.getColumnIndex(OPUSERID));
		// The time is kept as raw text from the column; nothing here parses it.
		this.timeStr = cursor.getString(cursor.getColumnIndex(TIMESTR));
		this.server = cursor.getString(cursor.getColumnIndex(SERVER));
	}
}
