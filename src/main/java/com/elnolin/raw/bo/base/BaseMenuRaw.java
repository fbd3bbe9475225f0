/*
 * Maps one MENURAW row that ties a menu or make method to a raw material, with quantity,
 * warehouse, scale and weight quantity. processContentValues writes each field under its column
 * constant through the inherited put helper, and doInit reads the same columns back from a cursor.
 * Both directions use the same constants, so a column rename only needs the constant changed.
 * getTableName returns the table those constants belong to.
 */
package com.elnolin.raw.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public abstract class BaseMenuRaw extends Base{
	private static final long serialVersionUID = 1L;
	
	public static final String TABLE_NAME = "MENURAW";
	public static final String MAKEID = "MAKEID";//制作方法id, menu_make.id
	public static final String MENUID = "MENUID";//菜品id(前厅主页面点击以后下拉会有变化) 或者后厨的某个制法id[menu.id]
	public static final String RAWID = "RAWID";//原料的id,[REPERTORYRAW.ID]
	public static final String QUANTITY = "QUANTITY";//使用数量,[GET:(原料在下拉框中的数量)]
	public static final String WAREHOUSEID="WAREHOUSEID";//仓库类型ID 
    public static final String SCALE = "SCALE";//数量比例 
    public static final String WEIGHTQUANTITY="WEIGHTQUANTITY";//重量数量
    
    private String menuId;
    private String makeId;
    private String rawId;
    private Double quantity;
    private String warehouseId;
    private Double scale;
    private Double weightQuantity;
    
	public String getMenuId() {
		return menuId;
	}
	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}
	public String getMakeId() {
		return makeId;
	}
	public void setMakeId(String makeId) {
		this.makeId = makeId;
	}
	public String getRawId() {
		return rawId;
	}
	public void setRawId(String rawId) {
		this.rawId = rawId;
	}
	public Double getQuantity() {
		return quantity;
	}
	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}
	public String getWarehouseId() {
		return warehouseId;
	}
	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}
	public Double getScale() {
		return scale;
	}
	public void setScale(Double scale) {
		this.scale = scale;
	}
	public Double getWeightQuantity() {
		return weightQuantity;
	}
	public void setWeightQuantity(Double weightQuantity) {
		this.weightQuantity = weightQuantity;
	}
	@Override
	protected void processContentValues(ContentValues values) {
		// Each of the seven fields is written under the same constant that doInit reads back,
		// which keeps a saved row and a reloaded row in step.
		put(values, MENUID, menuId);
		put(values, MAKEID, makeId);
		put(values, RAWID, rawId);
		put(values, QUANTITY, quantity);
		put(values, WAREHOUSEID, warehouseId);
		put(values, SCALE, scale);
		put(values, WEIGHTQUANTITY, weightQuantity);
	}
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	
	@Override
	protected void doInit(Cursor cursor) {
		// super.doInit runs first, so whatever Base reads from the cursor is filled in before the
		// fields of this class.
		super.doInit(cursor);
		this.menuId=cursor.getString(cursor.getColumnIndex(MENUID));
		this.makeId=cursor.getString(cursor.getColumnIndex(MAKEID));
		this.rawId=cursor.getString(cursor.getColumnIndex(RAWID));
		// getDouble returns a primitive that is boxed on assignment, so after loading quantity,
		// scale and weightQuantity are never null even though the fields are Double; a null here
		// can only come from a setter.
		this.quantity=cursor.getDouble(cursor.getColumnIndex(QUANTITY));
		this.warehouseId=cursor.getString(cursor.getColumnIndex(WAREHOUSEID));
		this.scale=cursor.getDouble(cursor.getColumnIndex(SCALE));
		this.weightQuantity=cursor.getDouble(cursor.getColumnIndex(WEIGHTQUANTITY));
	}
	
	
    

}
