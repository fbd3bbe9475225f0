/*
 * Persists a printer record in the PRINT table, covering the linked entity, an IP string, paper
 * width, row count, and the creating user, modifying user and modification time. Each field has a
 * matching column-name constant. processContentValues copies the fields into a ContentValues under
 * those names through the inherited put helper. doInit hands the cursor to the superclass and then
 * fills the same fields from the current row. The write list and the read list name the same seven
 * columns, so a new field needs a constant, a put line and a cursor read.
 */
package com.elnolin.eatery.print;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralsalor.ap.storage.DataInit;
import com.elnolin.bo.Base;

import java.io.Serializable;

public class BassPrint extends Base implements Cloneable, Serializable,DataInit
{
	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME  	= "PRINT";

	/**
	 * Each constant is both a ContentValues key and a Cursor lookup name. getColumnIndex yields -1
	 * for a name the cursor lacks, so every constant must match a column in the query's
	 * projection.
	 */
	public static final String ENTITYID   = "ENTITYID";			
	public static final String IPADDRESS   = "IPADDRESS";			
	public static final String PAPERWIDTH   = "PAPERWIDTH";			
	public static final String ROWNUM   = "ROWNUM";			
	public static final String CREATEUSER   = "CREATEUSER";			
	public static final String MODIFYUSER   = "MODIFYUSER";			
	public static final String MODIFYTIME   = "MODIFYTIME";			

	

	//打印机关联的实体门店ID
	private String entityId;
	//打印机IP地址
	private String ipAddress;
	//打印的纸张宽度
	private Integer paperWidth;
	//打印机的行数
	private Integer rowNum;
	//创建用户
	private String createUser;
	//修改用户
	private String modifyUser;
	//修改时间
	private Long modifyTime;
	
	
	public String getEntityId()
	{
		return entityId;
	}
	public void setEntityId(String entityId)
	{
		this.entityId = entityId;
	}
	
	
	public String getIpAddress()
	{
		return ipAddress;
	}
	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}
	
	
	public Integer getPaperWidth()
	{
		return paperWidth;
	}
	public void setPaperWidth(Integer paperWidth)
	{
		this.paperWidth = paperWidth;
	}
	
	
	public Integer getRowNum()
	{
		return rowNum;
	}
	public void setRowNum(Integer rowNum)
	{
		this.rowNum = rowNum;
	}
	
	
	public String getCreateUser()
	{
		return createUser;
	}
	public void setCreateUser(String createUser)
	{
		this.createUser = createUser;
	}
	
	
	public String getModifyUser()
	{
		return modifyUser;
	}
	public void setModifyUser(String modifyUser)
	{
		this.modifyUser = modifyUser;
	}
	
	
	public Long getModifyTime()
	{
		return modifyTime;
	}
	public void setModifyTime(Long modifyTime)
	{
		this.modifyTime = modifyTime;
	}
	

	
	@Override
	protected void processContentValues(ContentValues contentValues) {
		put(contentValues,ENTITYID,this.entityId);		
		put(contentValues,IPADDRESS,this.ipAddress);		
		put(contentValues,PAPERWIDTH,this.paperWidth);		
		put(contentValues,ROWNUM,this.rowNum);		
		put(contentValues,CREATEUSER,this.createUser);		
		put(contentValues,MODIFYUSER,this.modifyUser);		
		put(contentValues,MODIFYTIME,this.modifyTime);		
				
	}
	@Override
	public String getTableName() {
		
		return TABLE_NAME;
	}
	@Override
	protected void doInit(Cursor cursor) {
		// The cursor must already sit on a valid row, because every getter below reads the current
		// row.
		super.doInit(cursor);
		entityId = cursor.getString(cursor.getColumnIndex(ENTITYID));
		ipAddress = cursor.getString(cursor.getColumnIndex(IPADDRESS));
		// getInt returns a primitive that is then boxed, so paperWidth and rowNum are never null
		// after a read. A stored value must also fit a 32-bit int to come back unchanged.
		paperWidth = cursor.getInt(cursor.getColumnIndex(PAPERWIDTH));
		rowNum = cursor.getInt(cursor.getColumnIndex(ROWNUM));
		createUser = cursor.getString(cursor.getColumnIndex(CREATEUSER));
		modifyUser = cursor.getString(cursor.getColumnIndex(MODIFYUSER));
		modifyTime = cursor.getLong(cursor.getColumnIndex(MODIFYTIME));
		
				
	}



}
