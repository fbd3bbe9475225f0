package com.elnolin.kitchen.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * The base class for table ORIGININSTANCEGETBILL
 */
public abstract class BaseOriginInstanceGetBill extends Base {

    /**
     * Holds one ORIGININSTANCEGETBILL row. Each column appears in four places that must agree: a
     * name constant, a field, one line in processContentValues and one line in doInit. A column
     * missing from processContentValues is never saved, and one missing from doInit is never
     * loaded. The serial id is set by hand, so adding or removing fields does not change it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The columns name in table ORIGININSTANCEGETBILL
     */
    public static final String PANTRYPOINTID = "PANTRYPOINTID";
    /**
     * Each constant is the literal SQL column name. It is used both as the ContentValues key and
     * to find the cursor column, so renaming it without renaming the table column breaks reads and
     * writes alike.
     */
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
    public static final String PARENTID = "PARENTID";

    /**
     * The table name ORIGININSTANCEGETBILL
     */
    public static final String TABLE_NAME = "ORIGININSTANCEGETBILL";

    /**
     * The columns in table
     */
    private String pantryPointId;
    /**
     * Fields use wrapper types, so an object built in code can hold null. After doInit, the Short
     * and Double fields are never null, because they are filled from primitive cursor getters and
     * then boxed.
     */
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
     * The Num fields and the AccountNum fields are each three separate quantities: origin, back
     * and real. Nothing in this class derives one from the others or checks that they agree, so a
     * caller changing one must update the related values itself.
     */
    private Double originNum;
    private Double backNum;
    private Double realNum;
    private String unit;
    private Short isWait;
    private Short status;
    private String pantryCard;
    private Double originAccountNum;
    private Double backAccountNum;
    private Double realAccountNum;
    private String accountUnit;
    private String workerId;
    private String opUserId;
    private String addMaterials;
    private String parentId;

    /**
     * Get the value of parentId, related with column PARENTID
     *
     * @return parentId
     */
    public String getParentId() {
        return parentId;
    }

    /**
     * Set the value of parentId, related with column PARENTID
     *
     * @param parentId
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    /**
     * Get the value of pantryPointId, related with column PANTRYPOINTID
     *
     * @return pantryPointId
     */
    public String getPantryPointId() {
        return pantryPointId;
    }

    /**
     * Set the value of pantryPointId, related with column PANTRYPOINTID
     *
     * @param pantryPointId
     */
    public void setPantryPointId(String pantryPointId) {
        this.pantryPointId = pantryPointId;
    }

    /**
     * Get the value of areaId, related with column AREAID
     *
     * @return areaId
     */
    public String getAreaId() {
        return areaId;
    }

    /**
     * Set the value of areaId, related with column AREAID
     *
     * @param areaId
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Get the value of prodPlanId, related with column PRODPLANID
     *
     * @return prodPlanId
     */
    public String getProdPlanId() {
        return prodPlanId;
    }

    /**
     * Set the value of prodPlanId, related with column PRODPLANID
     *
     * @param prodPlanId
     */
    public void setProdPlanId(String prodPlanId) {
        this.prodPlanId = prodPlanId;
    }

    /**
     * Get the value of orderId, related with column ORDERID
     *
     * @return orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * Set the value of orderId, related with column ORDERID
     *
     * @param orderId
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Get the value of instanceId, related with column INSTANCEID
     *
     * @return instanceId
     */
    public String getInstanceId() {
        return instanceId;
    }

    /**
     * Set the value of instanceId, related with column INSTANCEID
     *
     * @param instanceId
     */
    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * Get the value of menuId, related with column MENUID
     *
     * @return menuId
     */
    public String getMenuId() {
        return menuId;
    }

    /**
     * Set the value of menuId, related with column MENUID
     *
     * @param menuId
     */
    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    /**
     * Get the value of kind, related with column KIND
     *
     * @return kind
     */
    public Short getKind() {
        return kind;
    }

    /**
     * Set the value of kind, related with column KIND
     *
     * @param kind
     */
    public void setKind(Short kind) {
        this.kind = kind;
    }

    /**
     * Get the value of seatName, related with column SEATNAME
     *
     * @return seatName
     */
    public String getSeatName() {
        return seatName;
    }

    /**
     * Set the value of seatName, related with column SEATNAME
     *
     * @param seatName
     */
    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    /**
     * Get the value of menuName, related with column MENUNAME
     *
     * @return menuName
     */
    public String getMenuName() {
        return menuName;
    }

    /**
     * Set the value of menuName, related with column MENUNAME
     *
     * @param menuName
     */
    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    /**
     * Get the value of parentMenuName, related with column PARENTMENUNAME
     *
     * @return parentMenuName
     */
    public String getParentMenuName() {
        return parentMenuName;
    }

    /**
     * Set the value of parentMenuName, related with column PARENTMENUNAME
     *
     * @param parentMenuName
     */
    public void setParentMenuName(String parentMenuName) {
        this.parentMenuName = parentMenuName;
    }

    /**
     * Get the value of makeName, related with column MAKENAME
     *
     * @return makeName
     */
    public String getMakeName() {
        return makeName;
    }

    /**
     * Set the value of makeName, related with column MAKENAME
     *
     * @param makeName
     */
    public void setMakeName(String makeName) {
        this.makeName = makeName;
    }

    /**
     * Get the value of specName, related with column SPECNAME
     *
     * @return specName
     */
    public String getSpecName() {
        return specName;
    }

    /**
     * Set the value of specName, related with column SPECNAME
     *
     * @param specName
     */
    public void setSpecName(String specName) {
        this.specName = specName;
    }

    /**
     * Get the value of taste, related with column TASTE
     *
     * @return taste
     */
    public String getTaste() {
        return taste;
    }

    /**
     * Set the value of taste, related with column TASTE
     *
     * @param taste
     */
    public void setTaste(String taste) {
        this.taste = taste;
    }

    /**
     * Get the value of originNum, related with column ORIGINNUM
     *
     * @return originNum
     */
    public Double getOriginNum() {
        return originNum;
    }

    /**
     * Set the value of originNum, related with column ORIGINNUM
     *
     * @param originNum
     */
    public void setOriginNum(Double originNum) {
        this.originNum = originNum;
    }

    /**
     * Get the value of backNum, related with column BACKNUM
     *
     * @return backNum
     */
    public Double getBackNum() {
        return backNum;
    }

    /**
     * Set the value of backNum, related with column BACKNUM
     *
     * @param backNum
     */
    public void setBackNum(Double backNum) {
        this.backNum = backNum;
    }

    /**
     * Get the value of realNum, related with column REALNUM
     *
     * @return realNum
     */
    public Double getRealNum() {
        return realNum;
    }

    /**
     * Set the value of realNum, related with column REALNUM
     *
     * @param realNum
     */
    public void setRealNum(Double realNum) {
        this.realNum = realNum;
    }

    /**
     * Get the value of unit, related with column UNIT
     *
     * @return unit
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Set the value of unit, related with column UNIT
     *
     * @param unit
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Get the value of isWait, related with column ISWAIT
     *
     * @return isWait
     */
    public Short getIsWait() {
        return isWait;
    }

    /**
     * Set the value of isWait, related with column ISWAIT
     *
     * @param isWait
     */
    public void setIsWait(Short isWait) {
        this.isWait = isWait;
    }

    /**
     * Get the value of status, related with column STATUS
     *
     * @return status
     */
    public Short getStatus() {
        return status;
    }

    /**
     * Set the value of status, related with column STATUS
     *
     * @param status
     */
    public void setStatus(Short status) {
        this.status = status;
    }

    /**
     * Get the value of pantryCard, related with column PANTRYCARD
     *
     * @return pantryCard
     */
    public String getPantryCard() {
        return pantryCard;
    }

    /**
     * Set the value of pantryCard, related with column PANTRYCARD
     *
     * @param pantryCard
     */
    public void setPantryCard(String pantryCard) {
        this.pantryCard = pantryCard;
    }

    /**
     * Get the value of originAccountNum, related with column ORIGINACCOUNTNUM
     *
     * @return originAccountNum
     */
    public Double getOriginAccountNum() {
        return originAccountNum;
    }

    /**
     * Set the value of originAccountNum, related with column ORIGINACCOUNTNUM
     *
     * @param originAccountNum
     */
    public void setOriginAccountNum(Double originAccountNum) {
        this.originAccountNum = originAccountNum;
    }

    /**
     * Get the value of backAccountNum, related with column BACKACCOUNTNUM
     *
     * @return backAccountNum
     */
    public Double getBackAccountNum() {
        return backAccountNum;
    }

    /**
     * Set the value of backAccountNum, related with column BACKACCOUNTNUM
     *
     * @param backAccountNum
     */
    public void setBackAccountNum(Double backAccountNum) {
        this.backAccountNum = backAccountNum;
    }

    /**
     * Get the value of realAccountNum, related with column REALACCOUNTNUM
     *
     * @return realAccountNum
     */
    public Double getRealAccountNum() {
        return realAccountNum;
    }

    /**
     * Set the value of realAccountNum, related with column REALACCOUNTNUM
     *
     * @param realAccountNum
     */
    public void setRealAccountNum(Double realAccountNum) {
        this.realAccountNum = realAccountNum;
    }

    /**
     * Get the value of accountUnit, related with column ACCOUNTUNIT
     *
     * @return accountUnit
     */
    public String getAccountUnit() {
        return accountUnit;
    }

    /**
     * Set the value of accountUnit, related with column ACCOUNTUNIT
     *
     * @param accountUnit
     */
    public void setAccountUnit(String accountUnit) {
        this.accountUnit = accountUnit;
    }

    /**
     * Get the value of workerId, related with column WORKERID
     *
     * @return workerId
     */
    public String getWorkerId() {
        return workerId;
    }

    /**
     * Set the value of workerId, related with column WORKERID
     *
     * @param workerId
     */
    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    /**
     * Get the value of opUserId, related with column OPUSERID
     *
     * @return opUserId
     */
    public String getOpUserId() {
        return opUserId;
    }

    /**
     * Set the value of opUserId, related with column OPUSERID
     *
     * @param opUserId
     */
    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }

    /**
     * Get the value of addMaterials, related with column ADDMATERIALS
     *
     * @return addMaterials
     */
    public String getAddMaterials() {
        return addMaterials;
    }

    /**
     * Set the value of addMaterials, related with column ADDMATERIALS
     *
     * @param addMaterials
     */
    public void setAddMaterials(String addMaterials) {
        this.addMaterials = addMaterials;
    }

    public BaseOriginInstanceGetBill() {
        super();
    }

    /**
     * @see com.elnolin.bo.Base#processContentValues(ContentValues)
     */
    @Override
    protected void processContentValues(ContentValues values) {
        // Writes all 28 columns of this table. ContentValues is keyed by column name, so the order
        // of these calls has no effect. Every column added to the class still needs its own line
        // here.
        put(values, PANTRYPOINTID, pantryPointId);
        put(values, AREAID, areaId);
        put(values, PRODPLANID, prodPlanId);
        put(values, ORDERID, orderId);
        put(values, INSTANCEID, instanceId);
        put(values, MENUID, menuId);
        put(values, KIND, kind);
        put(values, SEATNAME, seatName);
        put(values, MENUNAME, menuName);
        put(values, PARENTMENUNAME, parentMenuName);
        put(values, MAKENAME, makeName);
        put(values, SPECNAME, specName);
        put(values, TASTE, taste);
        put(values, ORIGINNUM, originNum);
        put(values, BACKNUM, backNum);
        put(values, REALNUM, realNum);
        put(values, UNIT, unit);
        put(values, ISWAIT, isWait);
        put(values, STATUS, status);
        put(values, PANTRYCARD, pantryCard);
        put(values, ORIGINACCOUNTNUM, originAccountNum);
        put(values, BACKACCOUNTNUM, backAccountNum);
        put(values, REALACCOUNTNUM, realAccountNum);
        put(values, ACCOUNTUNIT, accountUnit);
        put(values, WORKERID, workerId);
        put(values, OPUSERID, opUserId);
        put(values, ADDMATERIALS, addMaterials);
        put(values, PARENTID, parentId);
    }

    /**
     * @see com.elnolin.bo.Base#getTableName()
     */
    @Override
    public String getTableName() {
        // Fixed name; it must be the table whose columns are named by the constants above.
        return TABLE_NAME;
    }

    /**
     * @see com.elnolin.bo.Base#doInit(Cursor)
     */
    @Override
    protected void doInit(Cursor cursor) {
        // Base's own columns are read first, then this table's columns. getColumnIndex returns -1
        // when the cursor lacks a column, so the query behind the cursor must select every column
        // named here.
        super.doInit(cursor);
        this.pantryPointId = cursor.getString(cursor.getColumnIndex(PANTRYPOINTID));
        this.areaId = cursor.getString(cursor.getColumnIndex(AREAID));
        this.prodPlanId = cursor.getString(cursor.getColumnIndex(PRODPLANID));
        this.orderId = cursor.getString(cursor.getColumnIndex(ORDERID));
        this.instanceId = cursor.getString(cursor.getColumnIndex(INSTANCEID));
        this.menuId = cursor.getString(cursor.getColumnIndex(MENUID));
        // getShort returns a primitive, so a NULL KIND is never loaded as null; the platform's
        // SQLite cursor window gives 0 for it.
        this.kind = cursor.getShort(cursor.getColumnIndex(KIND));
        this.seatName = cursor.getString(cursor.getColumnIndex(SEATNAME));
        this.menuName = cursor.getString(cursor.getColumnIndex(MENUNAME));
        this.parentMenuName = cursor.getString(cursor.getColumnIndex(PARENTMENUNAME));
        this.makeName = cursor.getString(cursor.getColumnIndex(MAKENAME));
        this.specName = cursor.getString(cursor.getColumnIndex(SPECNAME));
        this.taste = cursor.getString(cursor.getColumnIndex(TASTE));
        // The Double columns behave the same way: a NULL quantity loads as 0.0. After loading, a
        // missing quantity cannot be told apart from a real zero.
        this.originNum = cursor.getDouble(cursor.getColumnIndex(ORIGINNUM));
        this.backNum = cursor.getDouble(cursor.getColumnIndex(BACKNUM));
        this.realNum = cursor.getDouble(cursor.getColumnIndex(REALNUM));
        this.unit = cursor.getString(cursor.getColumnIndex(UNIT));
        // isWait and status also load as 0 when the column is NULL.
        this.isWait = cursor.getShort(cursor.getColumnIndex(ISWAIT));
        this.status = cursor.getShort(cursor.getColumnIndex(STATUS));
        this.pantryCard = cursor.getString(cursor.getColumnIndex(PANTRYCARD));
        this.originAccountNum = cursor.getDouble(cursor.getColumnIndex(ORIGINACCOUNTNUM));
        this.backAccountNum = cursor.getDouble(cursor.getColumnIndex(BACKACCOUNTNUM));
        this.realAccountNum = cursor.getDouble(cursor.getColumnIndex(REALACCOUNTNUM));
        this.accountUnit = cursor.getString(cursor.getColumnIndex(ACCOUNTUNIT));
        this.workerId = cursor.getString(cursor.getColumnIndex(WORKERID));
        this.opUserId = cursor.getString(cursor.getColumnIndex(OPUSERID));
        this.addMaterials = cursor.getString(cursor.getColumnIndex(ADDMATERIALS));
        this.parentId = cursor.getString(cursor.getColumnIndex(PARENTID));
    }
}
