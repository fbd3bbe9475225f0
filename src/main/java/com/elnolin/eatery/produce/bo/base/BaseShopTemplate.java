/*
 * Maps a row of the SHOPTEMPLATE table to and from Android database structures: a name, a template
 * type, a print template id, and two attachment id and version pairs. The base class writes the
 * row through processContentValues and loads it through doInit. Every column constant is both the
 * ContentValues key and the Cursor column name.
 */
package com.elnolin.eatery.produce.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 商户模板
 */
public abstract class BaseShopTemplate extends Base {

	public static final String TABLE_NAME = "SHOPTEMPLATE";

	private static final long serialVersionUID = 1L;

	public static final String NAME = "NAME";

	private String name;

	public static final String ATTACHMENTVER = "ATTACHMENTVER";

	/**
	 * Version of the attachment named by attachmentId; typed Integer so it can be left unset
	 * before saving, though doInit always fills it.
	 */
	private Integer attachmentVer;

	public static final String PROVIDERATTACHMENTVER = "PROVIDERATTACHMENTVER";

	/**
	 * Version paired with providerAttachmentId, read and written the same way as attachmentVer.
	 */
	private Integer providerAttachmentVer;

	public static final String TEMPLATETYPE = "TEMPLATETYPE";

	private String templateType;

	public static final String PRINTTEMPLATEID = "PRINTTEMPLATEID";

	private String printTemplateId;

	public static final String ATTACHMENTID = "ATTACHMENTID";

	private String attachmentId;

	public static final String PROVIDERATTACHMENTID = "PROVIDERATTACHMENTID";

	private String providerAttachmentId;


	@SuppressWarnings("unused")
	public String getName() {
		return name;
	}

	@SuppressWarnings("unused")
	public void setName(String name) {
		this.name = name;
	}


	public Integer getAttachmentVer() {
		return attachmentVer;
	}

	public void setAttachmentVer(Integer attachmentVer) {
		this.attachmentVer = attachmentVer;
	}


	public Integer getProviderAttachmentVer() {
		return providerAttachmentVer;
	}

	public void setProviderAttachmentVer(Integer providerAttachmentVer) {
		this.providerAttachmentVer = providerAttachmentVer;
	}


	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}


	public String getPrintTemplateId() {
		return printTemplateId;
	}

	public void setPrintTemplateId(String printTemplateId) {
		this.printTemplateId = printTemplateId;
	}


	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}


	public String getProviderAttachmentId() {
		return providerAttachmentId;
	}

	public void setProviderAttachmentId(String providerAttachmentId) {
		this.providerAttachmentId = providerAttachmentId;
	}


	@Override
	protected void processContentValues(ContentValues contentValues) {
		put(contentValues, NAME, this.name);
		put(contentValues, ATTACHMENTVER, this.attachmentVer);
		put(contentValues, PROVIDERATTACHMENTVER, this.providerAttachmentVer);
		put(contentValues, TEMPLATETYPE, this.templateType);
		put(contentValues, PRINTTEMPLATEID, this.printTemplateId);
		put(contentValues, ATTACHMENTID, this.attachmentId);
		put(contentValues, PROVIDERATTACHMENTID, this.providerAttachmentId);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor cursor) {
		// Fields from Base are loaded first, then each column is found by name, in the same order
		// as processContentValues writes them.
		super.doInit(cursor);
		this.name = cursor.getString(cursor.getColumnIndex(NAME));
		// cursor.getInt returns a primitive int that is boxed here, so after loading both version
		// fields hold a number and are never null.
		this.attachmentVer = cursor.getInt(cursor.getColumnIndex(ATTACHMENTVER));
		this.providerAttachmentVer = cursor.getInt(cursor.getColumnIndex(PROVIDERATTACHMENTVER));
		this.templateType = cursor.getString(cursor.getColumnIndex(TEMPLATETYPE));
		this.printTemplateId = cursor.getString(cursor.getColumnIndex(PRINTTEMPLATEID));
		this.attachmentId = cursor.getString(cursor.getColumnIndex(ATTACHMENTID));
		this.providerAttachmentId = cursor.getString(cursor.getColumnIndex(PROVIDERATTACHMENTID));
	}

}
