/*
 * Maps one MENUKINDCUSTOM row: a category page within a book, identified by kindId and pageNo,
 * with its attachment and version, usage, type, kind and print page size. processContentValues
 * writes all ten columns into ContentValues, and doInit reads the same ten from a Cursor. Both are
 * keyed by the constants below.
 */
package com.elnolin.eatery.style.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 自定义类目对应版本内容信息表 BaseMenuKindCustom.java
 */
public abstract class BaseMenuKindCustom extends Base
{


	public static final String TABLE_NAME = "MENUKINDCUSTOM";

	/**
	 * These column names are shared by writing and reading, so a changed value renames the column
	 * for both.
	 */
	public static final String KINDID ="KINDID";
	public static final String PAGENO ="PAGENO";
	public static final String ATTACHMENTID ="ATTACHMENTID";
	public static final String ATTACHMENTVER ="ATTACHMENTVER";
	public static final String USAGE ="USAGE";
	public static final String BOOKID ="BOOKID";
	public static final String TYPE ="TYPE";
	public static final String KIND ="KIND";
	public static final String PAGEWIDTH ="PAGEWIDTH";
	public static final String PAGEHEIGHT ="PAGEHEIGHT";

	private static final long serialVersionUID = 1L;

	//类目ID：类目ID
	private String kindId;
	//页码：页码
	private Integer pageNo;
	//附件ID：附件ID
	private String attachmentId;
	//附件版本：附件版本
	private Integer attachmentVer;
	//用途：0：非仅打印；1：仅打印
	private Short usage;
	//微菜谱ID：微菜谱ID
	private String bookId;
	//类目类型：0：系统类目；1：自定义类目
	private Short type;
	//版本类型：0：默认；1：餐台点单快捷类目；2：外卖；3：自助点餐；4：收银自助
	private Short kind;
	//打印页面宽度
	private Integer pageWidth;
	//打印页面高度
	private Integer pageHeight;

	public String getKindId() {
		return kindId;
	}

	public void setKindId(String kindId) {
		this.kindId = kindId;
	}

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public Integer getAttachmentVer() {
		return attachmentVer;
	}

	public void setAttachmentVer(Integer attachmentVer) {
		this.attachmentVer = attachmentVer;
	}

	public Short getUsage() {
		return usage;
	}

	public void setUsage(Short usage) {
		this.usage = usage;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public Short getType() {
		return type;
	}

	public void setType(Short type) {
		this.type = type;
	}

	public Short getKind() {
		return kind;
	}

	public void setKind(Short kind) {
		this.kind = kind;
	}

	public Integer getPageWidth() {
		return pageWidth;
	}

	public void setPageWidth(Integer pageWidth) {
		this.pageWidth = pageWidth;
	}

	public Integer getPageHeight() {
		return pageHeight;
	}

	public void setPageHeight(Integer pageHeight) {
		this.pageHeight = pageHeight;
	}

		@Override
	protected void processContentValues(ContentValues values) {
		// A field added to the class needs a put here and a read in doInit, or it is saved but not
		// loaded, or the reverse.
		put(values,KINDID,kindId);
		put(values,PAGENO,pageNo);
		put(values,ATTACHMENTID,attachmentId);
		put(values,ATTACHMENTVER,attachmentVer);
		put(values,USAGE,usage);
		put(values,BOOKID,bookId);
		put(values,TYPE,type);
		put(values,KIND,kind);
		put(values,PAGEWIDTH,pageWidth);
		put(values,PAGEHEIGHT,pageHeight);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor c) {
		// Base's loading runs first. The reads after it look up each column by name in the
		// cursor's current row.
		super.doInit(c);
		kindId= c.getString(c.getColumnIndex(KINDID));	
		// pageNo, attachmentVer, pageWidth and pageHeight are read with getInt and boxed, so they
		// are never null after loading. For example, a row with PAGENO 3 loads pageNo as 3.
		pageNo= c.getInt(c.getColumnIndex(PAGENO));	
		attachmentId= c.getString(c.getColumnIndex(ATTACHMENTID));	
		attachmentVer= c.getInt(c.getColumnIndex(ATTACHMENTVER));	
		// usage, type and kind come from getShort the same way, so a row with TYPE 1 yields Short
		// 1.
		usage= c.getShort(c.getColumnIndex(USAGE));	
		bookId= c.getString(c.getColumnIndex(BOOKID));	
		type= c.getShort(c.getColumnIndex(TYPE));	
		kind= c.getShort(c.getColumnIndex(KIND));	
		pageWidth= c.getInt(c.getColumnIndex(PAGEWIDTH));
		pageHeight= c.getInt(c.getColumnIndex(PAGEHEIGHT));
	}

}
