/*
 * Maps a row of the DOCUMENTERROR table, which pairs a document ID with a printer name and an
 * error message. processContentValues writes the three strings through the base put under their
 * column constants. doInit reads the same columns back from a Cursor after super.doInit.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 无效单据错误表
 * 
 */
public abstract class BaseDocumentError extends Base {

	private static final long serialVersionUID = 1L;

	public static final String TABLE_NAME = "DOCUMENTERROR";

	public static final String DOCUMENTID = "DOCUMENTID";// 无效单据ID

	public static final String PRINTNAME = "PRINTNAME";// 打印机名称

	public static final String ERRORMESSAGE = "ERRORMESSAGE";// 无效信息

	private String documentId;// 无效单据ID

	private String printName;// 打印机名称

	private String errorMessage;// 无效信息

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	protected void processContentValues(ContentValues v) {
		put(v, DOCUMENTID, documentId);
		put(v, PRINTNAME, printName);
		put(v, ERRORMESSAGE, errorMessage);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor c) {
		super.doInit(c);

		int index;
		// All three columns are plain strings read with getString, so this method does no type
		// conversion or boxing, and a null column stays a null field rather than becoming a
		// number.
		index = c.getColumnIndex(DOCUMENTID);
		documentId = c.getString(index);// 无效单据ID

		index = c.getColumnIndex(PRINTNAME);
		printName = c.getString(index);// 打印机名称

		index = c.getColumnIndex(ERRORMESSAGE);
		errorMessage = c.getString(index);// 无效信息
	}

}
