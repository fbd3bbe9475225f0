/*
 * Has the same shape as the WAITFILELIST mapping but is bound to the WAITFILELISTBACK table.
 * processContentValues writes the file name, server and record time into ContentValues, and doInit
 * reads them back from a Cursor. The identical column names give both tables the same columns.
 */
package com.elnolin.protocol.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class  BaseWaitFileListBack extends Base{
	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME ="WAITFILELISTBACK";

	public static final String FILENAME ="FILENAME";
	public static final String SERVER ="SERVER";
	public static final String FROMTIME ="FROMTIME";
	

	private String fileName;

	private String server; 

	private Long fromTime; 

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
		// super.doInit runs before the three reads, so Base's fields are filled first;
		// getColumnIndex returns -1 for a column the cursor lacks.
		super.doInit(c);
		fileName = c.getString(c.getColumnIndex(FILENAME));
		server = c.getString(c.getColumnIndex(SERVER));
		fromTime = c.getLong(c.getColumnIndex(FROMTIME));
	}

}
