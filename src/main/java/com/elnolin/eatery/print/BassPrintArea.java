/*
 * Persists a link between a printer identifier and an area identifier in the PRINT_AREA table,
 * along with the creating user, modifying user and modification time. processContentValues puts
 * the five fields into a ContentValues under the column-name constants. doInit passes the cursor
 * to the superclass and then reads the same five columns from its current row. Both lists must be
 * kept in step when a column is added.
 */
package com.elnolin.eatery.print;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralsalor.ap.storage.DataInit;
import com.elnolin.bo.Base;

import java.io.Serializable;

public class BassPrintArea extends Base implements Cloneable, Serializable,DataInit
{
	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME  	= "PRINT_AREA";

	public static final String PRINTID   = "PRINTID";			
	public static final String AREAID   = "AREAID";			
	public static final String CREATEUSER   = "CREATEUSER";			
	public static final String MODIFYUSER   = "MODIFYUSER";			
	public static final String MODIFYTIME   = "MODIFYTIME";			

	

	//打印机标识
	private String printId;
	//区域标识
	private String areaId;
	//创建用户
	private String createUser;
	//修改用户
	private String modifyUser;
	//修改时间
	private Long modifyTime;
	
	
	public String getPrintId()
	{
		return printId;
	}
	public void setPrintId(String printId)
	{
		this.printId = printId;
	}
	
	
	public String getAreaId()
	{
		return areaId;
	}
	public void setAreaId(String areaId)
	{
		this.areaId = areaId;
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
		put(contentValues,PRINTID,this.printId);		
		put(contentValues,AREAID,this.areaId);		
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
		// The cursor must be positioned on a row before this call, since each getter reads the
		// current row. Order within the list does not matter, because columns are looked up by
		// name.
		super.doInit(cursor);
		printId = cursor.getString(cursor.getColumnIndex(PRINTID));
		areaId = cursor.getString(cursor.getColumnIndex(AREAID));
		createUser = cursor.getString(cursor.getColumnIndex(CREATEUSER));
		modifyUser = cursor.getString(cursor.getColumnIndex(MODIFYUSER));
		// getLong returns a primitive that is boxed, so modifyTime is never null once doInit has
		// run.
		modifyTime = cursor.getLong(cursor.getColumnIndex(MODIFYTIME));
		
				
	}
}
