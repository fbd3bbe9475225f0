/*
 * Maps one WAITFILELIST row, made of a file name, a server and a record time, to and from
 * Android's database types. processContentValues writes the three fields under their column
 * constants. doInit reads them back from a Cursor after Base has loaded its own fields, and
 * getTableName supplies the table name.
 */
package com.elnolin.protocol.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class  BaseWaitFileList extends Base{
	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME ="WAITFILELIST";

	public static final String FILENAME ="FILENAME";
	public static final String SERVER ="SERVER";
	public static final String FROMTIME ="FROMTIME";
	

	private String fileName; // 文件名

	private String server; // 服务端

	private Long fromTime; // 记录时间

	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;

	}
	public String getServer() {
		return this.server;
	}

	public void setServer(String server) {
		this.server = server;

	}
	public Long getFromTime() {
		return this.fromTime;
	}

	public void setFromTime(Long fromTime) {
		this.fromTime = fromTime;

	}
	
	
	@Override
	protected void processContentValues(ContentValues cv) {
		put(cv, FILENAME, fileName);
		put(cv, SERVER, server);
		put(cv, FROMTIME, fromTime);
	}


	@Override
	public String getTableName() {
		return TABLE_NAME;
	}


	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);
		fileName = c.getString(c.getColumnIndex(FILENAME));
		server = c.getString(c.getColumnIndex(SERVER));
		// getLong returns a primitive that is boxed, so fromTime is never null after loading, even
		// though the setter accepts null.
		fromTime = c.getLong(c.getColumnIndex(FROMTIME));
	}

}
