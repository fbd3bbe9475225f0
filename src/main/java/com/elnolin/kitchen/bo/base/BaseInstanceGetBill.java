/*
 * Maps one row of the INSTANCEGETBILL table to a serializable bean and back. doInit fills every
 * field from the current row of an Android Cursor. processContentValues copies the same fields
 * into a ContentValues keyed by the column-name constants. getTableName tells the Base machinery
 * which table both refer to. The constants are the only link between Java fields and columns, so
 * each field appears as a field, a put call and a cursor read, and all three must change together.
 */
package com.elnolin.kitchen.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * Abstract, so rows are handled through concrete subclasses. Fields use boxed types and can be
 * null while a bean is built by setters. After doInit, though, the Short and Double fields are
 * never null, because they are boxed from the primitives the cursor returns.
 */
public abstract class BaseInstanceGetBill extends Base {

	/**
	 * Fixed Java serialization id. Adding fields while keeping it lets older serialized forms
	 * still load, with the new fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String pantryPointId;
	private String areaId;
	private String prodPlanId;
	private String orderId;
	private String instanceId;
	private String menuId;
	private Short kind;
	private String seatName;
	private String menuName;
	private String parentMenuName;
	private String makeName;
	private String specName;
	private String taste;
	/**
	 * Quantities come in two parallel sets: originNum, backNum and realNum in unit, and
	 * originAccountNum, backAccountNum and realAccountNum in accountUnit. This class keeps all six
	 * independent and computes none from the others.
	 */
	private Double originNum;
	private Double backNum;
	private Double realNum;
	private String unit;
	/**
	 * isWait and status are stored as plain Shorts. Their values are not checked or limited
	 * anywhere in this class.
	 */
	private Short isWait;
	private Short status;
	private String pantryCard;
	private Double originAccountNum;
	private Double backAccountNum;
	private Double realAccountNum;
	private String accountUnit;
	private String workerId;
	private String opUserId;
	/**
	 * Stored whole as a single string column. It is neither parsed nor split here.
	 */
	private String addMaterials;
	private String originInstanceGetBillId;
	/**
	 * Declared, written and read last, though its accessors come first. Position has no effect,
	 * because ContentValues and the cursor lookups both work by column name.
	 */
	private String parentId;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getPantryPointId() {
		return pantryPointId;
	}

	public void setPantryPointId(String pantryPointId) {
		this.pantryPointId = pantryPointId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getProdPlanId() {
		return prodPlanId;
	}

	public void setProdPlanId(String prodPlanId) {
		this.prodPlanId = prodPlanId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public Short getKind() {
		return kind;
	}

	public void setKind(Short kind) {
		this.kind = kind;
	}

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getParentMenuName() {
		return parentMenuName;
	}

	public void setParentMenuName(String parentMenuName) {
		this.parentMenuName = parentMenuName;
	}

	public String getMakeName() {
		return makeName;
	}

	public void setMakeName(String makeName) {
		this.makeName = makeName;
	}

	public String getSpecName() {
		return specName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}

	public String getTaste() {
		return taste;
	}

	public void setTaste(String taste) {
		this.taste = taste;
	}

	public Double getOriginNum() {
		return originNum;
	}

	public void setOriginNum(Double originNum) {
		this.originNum = originNum;
	}

	public Double getBackNum() {
		return backNum;
	}

	public void setBackNum(Double backNum) {
		this.backNum = backNum;
	}

	public Double getRealNum() {
		return realNum;
	}

	public void setRealNum(Double realNum) {
		this.realNum = realNum;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Short getIsWait() {
		return isWait;
	}

	public void setIsWait(Short isWait) {
		this.isWait = isWait;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public String getPantryCard() {
		return pantryCard;
	}

	public void setPantryCard(String pantryCard) {
		this.pantryCard = pantryCard;
	}

	public Double getOriginAccountNum() {
		return originAccountNum;
	}

	public void setOriginAccountNum(Double originAccountNum) {
		this.originAccountNum = originAccountNum;
	}

	public Double getBackAccountNum() {
		return backAccountNum;
	}

	public void setBackAccountNum(Double backAccountNum) {
		this.backAccountNum = backAccountNum;
	}

	public Double getRealAccountNum() {
		return realAccountNum;
	}

	public void setRealAccountNum(Double realAccountNum) {
		this.realAccountNum = realAccountNum;
	}

	public String getAccountUnit() {
		return accountUnit;
	}

	public void setAccountUnit(String accountUnit) {
		this.accountUnit = accountUnit;
	}

	public String getWorkerId() {
		return workerId;
	}

	public void setWorkerId(String workerId) {
		this.workerId = workerId;
	}

	public String getOpUserId() {
		return opUserId;
	}

	public void setOpUserId(String opUserId) {
		this.opUserId = opUserId;
	}

	public String getAddMaterials() {
		return addMaterials;
	}

	public void setAddMaterials(String addMaterials) {
		this.addMaterials = addMaterials;
	}

	public String getOriginInstanceGetBillId() {
		return originInstanceGetBillId;
	}

	public void setOriginInstanceGetBillId(String originInstanceGetBillId) {
		this.originInstanceGetBillId = originInstanceGetBillId;
	}

	/**
	 * Each column constant's value equals its own identifier. The same constant is used for
	 * writing and reading, so renaming a column means changing only the string value.
	 */
	public static final String TABLE_NAME = "INSTANCEGETBILL";
	public static final String PANTRYPOINTID = "PANTRYPOINTID";
	public static final String AREAID = "AREAID";
	public static final String PRODPLANID = "PRODPLANID";
	public static final String ORDERID = "ORDERID";
	public static final String INSTANCEID = "INSTANCEID";
	public static final String MENUID = "MENUID";
	public static final String KIND = "KIND";
	public static final String SEATNAME = "SEATNAME";
	public static final String MENUNAME = "MENUNAME";
	public static final String PARENTMENUNAME = "PARENTMENUNAME";
	public static final String MAKENAME = "MAKENAME";
	public static final String SPECNAME = "SPECNAME";
	public static final String TASTE = "TASTE";
	public static final String ORIGINNUM = "ORIGINNUM";
	public static final String BACKNUM = "BACKNUM";
	public static final String REALNUM = "REALNUM";
	public static final String UNIT = "UNIT";
	public static final String ISWAIT = "ISWAIT";
	public static final String STATUS = "STATUS";
	public static final String PANTRYCARD = "PANTRYCARD";
	public static final String ORIGINACCOUNTNUM = "ORIGINACCOUNTNUM";
	public static final String BACKACCOUNTNUM = "BACKACCOUNTNUM";
	public static final String REALACCOUNTNUM = "REALACCOUNTNUM";
	public static final String ACCOUNTUNIT = "ACCOUNTUNIT";
	public static final String WORKERID = "WORKERID";
	public static final String OPUSERID = "OPUSERID";
	public static final String ADDMATERIALS = "ADDMATERIALS";
	public static final String ORIGININSTANCEGETBILLID = "ORIGININSTANCEGETBILLID";
	public static final String PARENTID = "PARENTID";

	/**
	 * Copies every field into contentValues through Base.put under its column constant. The call
	 * order does not matter because ContentValues is keyed by name, but a field left out here is
	 * never written to the table.
	 */
	@Override
	protected void processContentValues(ContentValues contentValues) {
		put(contentValues, PANTRYPOINTID, pantryPointId);
		put(contentValues, AREAID, areaId);
		put(contentValues, PRODPLANID, prodPlanId);
		put(contentValues, ORDERID, orderId);
		put(contentValues, INSTANCEID, instanceId);
		put(contentValues, MENUID, menuId);
		put(contentValues, KIND, kind);
		put(contentValues, SEATNAME, seatName);
		put(contentValues, MENUNAME, menuName);
		put(contentValues, PARENTMENUNAME, parentMenuName);
		put(contentValues, MAKENAME, makeName);
		put(contentValues, SPECNAME, specName);
		put(contentValues, TASTE, taste);
		put(contentValues, ORIGINNUM, originNum);
		put(contentValues, BACKNUM, backNum);
		put(contentValues, REALNUM, realNum);
		put(contentValues, UNIT, unit);
		put(contentValues, ISWAIT, isWait);
		put(contentValues, STATUS, status);
		put(contentValues, PANTRYCARD, pantryCard);
		put(contentValues, ORIGINACCOUNTNUM, originAccountNum);
		put(contentValues, BACKACCOUNTNUM, backAccountNum);
		put(contentValues, REALACCOUNTNUM, realAccountNum);
		put(contentValues, ACCOUNTUNIT, accountUnit);
		put(contentValues, WORKERID, workerId);
		put(contentValues, OPUSERID, opUserId);
		put(contentValues, ADDMATERIALS, addMaterials);
		put(contentValues, ORIGININSTANCEGETBILLID, originInstanceGetBillId);
		put(contentValues, PARENTID, parentId);
	}

	/**
	 * Returns the static constant, so the table name is the same for every instance and never
	 * depends on field values.
	 */
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Loads the cursor's current row into this bean, so the cursor must already be positioned on a
	 * row. Each lookup uses getColumnIndex, which returns -1 for a name the cursor does not
	 * contain. The query behind c must therefore select every column named above.
	 */
	@Override
	protected void doInit(Cursor c) {
		// Runs first, so the fields Base owns are filled before this class's own columns.
		super.doInit(c);
		pantryPointId = c.getString(c.getColumnIndex(PANTRYPOINTID));
		areaId = c.getString(c.getColumnIndex(AREAID));
		prodPlanId = c.getString(c.getColumnIndex(PRODPLANID));
		orderId = c.getString(c.getColumnIndex(ORDERID));
		instanceId = c.getString(c.getColumnIndex(INSTANCEID));
		menuId = c.getString(c.getColumnIndex(MENUID));
		// getShort returns a primitive that is boxed into kind, so kind is never null after this
		// line, even if it was null when written. The same holds for isWait, status and all six
		// Double quantities.
		kind = c.getShort(c.getColumnIndex(KIND));
		seatName = c.getString(c.getColumnIndex(SEATNAME));
		menuName = c.getString(c.getColumnIndex(MENUNAME));
		parentMenuName = c.getString(c.getColumnIndex(PARENTMENUNAME));
		makeName = c.getString(c.getColumnIndex(MAKENAME));
		specName = c.getString(c.getColumnIndex(SPECNAME));
		taste = c.getString(c.getColumnIndex(TASTE));
		// For example, if ORIGINNUM holds 2.5, originNum becomes 2.5. If the column is NULL, the
		// field takes whatever number the cursor returns for it rather than null.
		originNum = c.getDouble(c.getColumnIndex(ORIGINNUM));
		backNum = c.getDouble(c.getColumnIndex(BACKNUM));
		realNum = c.getDouble(c.getColumnIndex(REALNUM));
		unit = c.getString(c.getColumnIndex(UNIT));
		isWait = c.getShort(c.getColumnIndex(ISWAIT));
		status = c.getShort(c.getColumnIndex(STATUS));
		pantryCard = c.getString(c.getColumnIndex(PANTRYCARD));
		originAccountNum = c.getDouble(c.getColumnIndex(ORIGINACCOUNTNUM));
		backAccountNum = c.getDouble(c.getColumnIndex(BACKACCOUNTNUM));
		realAccountNum = c.getDouble(c.getColumnIndex(REALACCOUNTNUM));
		accountUnit = c.getString(c.getColumnIndex(ACCOUNTUNIT));
		workerId = c.getString(c.getColumnIndex(WORKERID));
		opUserId = c.getString(c.getColumnIndex(OPUSERID));
		addMaterials = c.getString(c.getColumnIndex(ADDMATERIALS));
		originInstanceGetBillId = c.getString(c
				.getColumnIndex(ORIGININSTANCEGETBILLID));
		// Read last, matching its position in processContentValues.
		parentId = c.getString(c.getColumnIndex(PARENTID));
	}
}
