/*
 * Maps one MENUCUSTOM row holding a menu item's extra display data: image length, height and X/Y
 * position, an attachment and its version, a note, template IDs and a sort code.
 * processContentValues and doInit carry the same thirteen columns in the same order. The first
 * writes them into ContentValues and the second reads them from a Cursor. The fields are plain
 * holders, and nothing checks ranges or links between them.
 */
package com.elnolin.eatery.style.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 菜品扩展信息 BaseMenuCustom.java
 */
public abstract class BaseMenuCustom extends Base
{


	public static final String TABLE_NAME = "MENUCUSTOM";

	public static final String MENUKINDCUSTOMID ="MENUKINDCUSTOMID";
	public static final String MENUID ="MENUID";
	/**
	 * This string is the column name itself, so changing it would make both put and getColumnIndex
	 * use a different column.
	 */
	public static final String IMGLENGH ="IMGLENGH";
	public static final String IMGHIGH ="IMGHIGH";
	public static final String IMGPOSX ="IMGPOSX";
	public static final String IMGPOSY ="IMGPOSY";
	public static final String ATTACHMENTID ="ATTACHMENTID";
	public static final String ATTACHMENTVER ="ATTACHMENTVER";

	public static final String IMGNOTE ="IMGNOTE";
	public static final String MENUTEMPLATEID ="MENUTEMPLATEID";
	public static final String SOURCEATTACHMENTID ="SOURCEATTACHMENTID";
	public static final String SORTCODE ="SORTCODE";

	public static final String REALMENUTEMPLATEID ="REALMENUTEMPLATEID";

	private static final long serialVersionUID = 1L;

	/**
	 * menuKindCustomId and menuId carry no rule in this class. Each is stored and read as text
	 * under its own column constant.
	 */
	private String menuKindCustomId;
	private String menuId;
	//图片的长：图片的长
	private Integer imgLengh;
	//图片的高：图片的高
	private Integer imgHigh;
	//图片位置X：图片位置X
	private Integer imgPosX;
	//图片位置Y：图片位置Y
	private Integer imgPosY;
	//附件ID：附件ID
	private String attachmentId;
	//附件版本：附件版本
	private Integer attachmentVer;

	/**
	 * The fields from imgNote to realMenuTemplateId follow the same pattern: text or Integer
	 * values written and read under their own constants.
	 */
	private String imgNote;
	private String menuTemplateId;
	private String sourceAttachmentId;
	private Integer sortCode;
	private String realMenuTemplateId;

	public String getMenuKindCustomId() {
		return menuKindCustomId;
	}

	public void setMenuKindCustomId(String menuKindCustomId) {
		this.menuKindCustomId = menuKindCustomId;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public Integer getImgLengh() {
		return imgLengh;
	}

	public void setImgLengh(Integer imgLengh) {
		this.imgLengh = imgLengh;
	}

	public Integer getImgHigh() {
		return imgHigh;
	}

	public void setImgHigh(Integer imgHigh) {
		this.imgHigh = imgHigh;
	}

	public Integer getImgPosX() {
		return imgPosX;
	}

	public void setImgPosX(Integer imgPosX) {
		this.imgPosX = imgPosX;
	}

	public Integer getImgPosY() {
		return imgPosY;
	}

	public void setImgPosY(Integer imgPosY) {
		this.imgPosY = imgPosY;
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

	public String getImgNote() {
		return imgNote;
	}

	public void setImgNote(String imgNote) {
		this.imgNote = imgNote;
	}

	public String getMenuTemplateId() {
		return menuTemplateId;
	}

	public void setMenuTemplateId(String menuTemplateId) {
		this.menuTemplateId = menuTemplateId;
	}

	public String getSourceAttachmentId() {
		return sourceAttachmentId;
	}

	public void setSourceAttachmentId(String sourceAttachmentId) {
		this.sourceAttachmentId = sourceAttachmentId;
	}

	public Integer getSortCode() {
		return sortCode;
	}

	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}

	public String getRealMenuTemplateId() {
		return realMenuTemplateId;
	}

	public void setRealMenuTemplateId(String realMenuTemplateId) {
		this.realMenuTemplateId = realMenuTemplateId;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		// There are thirteen puts, one per field. A new field needs a line here and a matching
		// read in doInit. Otherwise it is saved but never loaded, or loaded from a column that is
		// never written.
		put(values,MENUKINDCUSTOMID,menuKindCustomId);
		put(values,MENUID,menuId);
		put(values,IMGLENGH,imgLengh);
		put(values,IMGHIGH,imgHigh);
		put(values,IMGPOSX,imgPosX);
		put(values,IMGPOSY,imgPosY);
		put(values,ATTACHMENTID,attachmentId);
		put(values,ATTACHMENTVER,attachmentVer);
		put(values,IMGNOTE,imgNote);
		put(values,MENUTEMPLATEID,menuTemplateId);
		put(values,SOURCEATTACHMENTID,sourceAttachmentId);
		put(values,SORTCODE,sortCode);
		put(values,REALMENUTEMPLATEID,realMenuTemplateId);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void doInit(Cursor c) {
		// Base's loading runs first. Each following read finds its column by name in the cursor's
		// current row, so column order in the table does not matter.
		super.doInit(c);
		menuKindCustomId= c.getString(c.getColumnIndex(MENUKINDCUSTOMID));	
		menuId= c.getString(c.getColumnIndex(MENUID));	
		// The four image measures are read with getInt and boxed, so they are never null after
		// loading. For example, a row with IMGPOSX 40 gives imgPosX 40.
		imgLengh= c.getInt(c.getColumnIndex(IMGLENGH));	
		imgHigh= c.getInt(c.getColumnIndex(IMGHIGH));	
		imgPosX= c.getInt(c.getColumnIndex(IMGPOSX));	
		imgPosY= c.getInt(c.getColumnIndex(IMGPOSY));	
		attachmentId= c.getString(c.getColumnIndex(ATTACHMENTID));	
		// attachmentVer is likewise a boxed int and is never null once loaded.
		attachmentVer= c.getInt(c.getColumnIndex(ATTACHMENTVER));	
		imgNote= c.getString(c.getColumnIndex(IMGNOTE));
		menuTemplateId= c.getString(c.getColumnIndex(MENUTEMPLATEID));
		sourceAttachmentId= c.getString(c.getColumnIndex(SOURCEATTACHMENTID));
		// sortCode is also read through getInt, so a row with SORTCODE 5 loads as Integer 5 and
		// never as null.
		sortCode= c.getInt(c.getColumnIndex(SORTCODE));
		realMenuTemplateId= c.getString(c.getColumnIndex(REALMENUTEMPLATEID));
	}

}
