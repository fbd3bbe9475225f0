/*
 * Maps one row of the RESERVE table, a table reservation, to a Java object and back. Each column
 * has a name constant, a boxed field and a getter and setter. processContentValues writes every
 * field under its constant into a ContentValues. doInit hands the cursor to the parent's doInit,
 * then reads the same columns back from the cursor's current row. getTableName names the table
 * that both directions work on. A column appears in three places (constant, put line, read line),
 * so adding or renaming one means changing all three, or writing and reading go out of step.
 */
package com.elnolin.eatery.reserve.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

import java.util.Date;

/**
 * 预定BO的基类
 */
public abstract class BaseReserve extends Base {

    /**表名*/
    public static final String TABLE_NAME = "RESERVE";

    /**字段名*/
    public static final String NAME = "NAME";
    /**
     * Each constant's value is the exact column name. It serves as the ContentValues key when
     * writing and as the lookup name in getColumnIndex when reading, so changing a value retargets
     * both directions at once.
     */
    public static final String SPELL = "SPELL";
    public static final String PEOPLENUM = "PEOPLENUM";
    public static final String TABLENUM = "TABLENUM";
    /**
     * RESERVEDATE and RESERVEDAY are two different columns: the first travels as a raw Long
     * through reserveDate, the second as a java.util.Date through reserveDay, and only the second
     * is null-checked on read.
     */
    public static final String RESERVEDATE = "RESERVEDATE";
    public static final String TEL = "TEL";
    public static final String MOBILE = "MOBILE";
    public static final String TASTE = "TASTE";
    public static final String ALARMTIME = "ALARMTIME";
    public static final String MEMO = "MEMO";
    public static final String ADVANCEPAY = "ADVANCEPAY";
    public static final String STATUS = "STATUS";
    public static final String RESERVEFROM = "RESERVEFROM";
    public static final String OPERATORID = "OPERATORID";
    public static final String CONFIRMID = "CONFIRMID";
    public static final String TABLENUM1 = "TABLENUM1";
    public static final String TABLENUM2 = "TABLENUM2";
    public static final String FEE = "FEE";
    public static final String CODE = "CODE";
    public static final String PAYSTATUS = "PAYSTATUS";
    public static final String CAUSE = "CAUSE";
    public static final String RESERVETIMEARRANGEID = "RESERVETIMEARRANGEID";
    public static final String LINKSTATUS = "LINKSTATUS";
    public static final String SALESID = "SALESID";
    public static final String STANDARD = "STANDARD";
    public static final String KIND = "KIND";
    public static final String CUSTOMERID = "CUSTOMERID";
    public static final String ADDRESS = "ADDRESS";
    public static final String PAYMODE = "PAYMODE";
    public static final String OUTFEE = "OUTFEE";
    public static final String RESERVEDAY = "RESERVEDAY";
    public static final String WAITINGORDERID = "WAITINGORDERID";

    /**序列化ID*/
    private static final long serialVersionUID = 1L;

    /**预订人名称*/
    private String name;

    /**姓名拼音*/
    private String spell;

    /**预订人数*/
    private Integer peopleNum;

    /**所需餐桌数目*/
    private Integer tableNum;

    /**预定时间*/
    private Long reserveDate;

    /**电话*/
    private String tel;

    /**移动电话*/
    private String mobile;

    /**口味*/
    private String taste;

    /**提醒时间*/
    private Integer alarmTime;

    /**备注*/
    private String memo;

    /**预付款*/
    private Double advancePay;

    /**状态*/
    private Short status;

    /**来源*/
    private Short reserveFrom;

    /**操作员号*/
    private String operatorId;

    /**确认id*/
    private String confirmId;

    /**最小餐桌台数*/
    private Integer tableNum1;

    /**最大餐桌台数*/
    private Integer tableNum2;

    /**客户定金 */
    private Double fee;

    private String code;

    private Short payStatus;

    private String cause;

    /**预定关联时间 */
    private String reservetimearrangeid;

    /**网站状态  */
    private Short linkStatus;

    /**销售主页id  */
    private String salesId;

    /**标准价  */
    private Double standard;

    /**种类  */
    private  Short kind ;

    /**客户id  */
    private  String  customerId;

    /**地址  */
    private  String  address;

    /**结账方式  */
    private  Short payMode;

    /**外卖费  */
    private  Double outFee;

    /**预定时间 */
    private Date reserveDay;

    /**排队号id */
    private String waitingOrderId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public Integer getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(Integer peopleNum) {
        this.peopleNum = peopleNum;
    }

    public Integer getTableNum() {
        return tableNum;
    }

    public void setTableNum(Integer tableNum) {
        this.tableNum = tableNum;
    }

    /**
     * Returned as stored, with no unit conversion; after doInit it is never null, because getLong
     * yields a primitive long that is autoboxed into the Long.
     */
    public Long getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(Long reserveDate) {
        this.reserveDate = reserveDate;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTaste() {
        return taste;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    /**
     * After doInit alarmTime holds getInt's autoboxed result, so a caller cannot use null to tell
     * an unloaded alarm from a loaded one.
     */
    public Integer getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(Integer alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Double getAdvancePay() {
        return advancePay;
    }

    public void setAdvancePay(Double advancePay) {
        this.advancePay = advancePay;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Short getReserveFrom() {
        return reserveFrom;
    }

    public void setReserveFrom(Short reserveFrom) {
        this.reserveFrom = reserveFrom;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getConfirmId() {
        return confirmId;
    }

    public void setConfirmId(String confirmId) {
        this.confirmId = confirmId;
    }

    /**
     * tableNum1 and tableNum2 are set and stored independently; nothing in this class keeps
     * tableNum1 at or below tableNum2.
     */
    public Integer getTableNum1() {
        return tableNum1;
    }

    public void setTableNum1(Integer tableNum1) {
        this.tableNum1 = tableNum1;
    }

    public Integer getTableNum2() {
        return tableNum2;
    }

    public void setTableNum2(Integer tableNum2) {
        this.tableNum2 = tableNum2;
    }

    public Double getFee() {
        return fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Short getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Short payStatus) {
        this.payStatus = payStatus;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getReservetimearrangeid() {
        return reservetimearrangeid;
    }

    public void setReservetimearrangeid(String reservetimearrangeid) {
        this.reservetimearrangeid = reservetimearrangeid;
    }

    public Short getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(Short linkStatus) {
        this.linkStatus = linkStatus;
    }

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    public Double getStandard() {
        return standard;
    }

    public void setStandard(Double standard) {
        this.standard = standard;
    }

    public Short getKind() {
        return kind;
    }

    public void setKind(Short kind) {
        this.kind = kind;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Short getPayMode() {
        return payMode;
    }

    public void setPayMode(Short payMode) {
        this.payMode = payMode;
    }

    public Double getOutFee() {
        return outFee;
    }

    public void setOutFee(Double outFee) {
        this.outFee = outFee;
    }

    /**
     * Unlike the other numeric and time fields, reserveDay can still be null after doInit, because
     * its column alone is tested with isNull before it is read.
     */
    public Date getReserveDay() {
        return reserveDay;
    }

    public void setReserveDay(Date reserveDay) {
        this.reserveDay = reserveDay;
    }

    public String getWaitingOrderId() {
        return waitingOrderId;
    }

    public void setWaitingOrderId(String waitingOrderId) {
        this.waitingOrderId = waitingOrderId;
    }

    /**
     * Passes each field, null or not, with its column constant to the put helper, which decides
     * how an unset field is written. reserveDay is passed as a Date, but doInit reads the same
     * column with getLong and rebuilds it with new Date(long). For a round trip, the stored value
     * must therefore be the Date's millisecond count: a Date of 1700000000000 ms must come back
     * from getLong as 1700000000000.
     */
    @Override
    protected void processContentValues(ContentValues values) {
        put(values, NAME, name);
        put(values, SPELL, spell);
        put(values, PEOPLENUM, peopleNum);
        put(values, TABLENUM, tableNum);
        put(values, RESERVEDATE, reserveDate);
        put(values, TEL, tel);
        put(values, MOBILE, mobile);
        put(values, TASTE, taste);
        put(values, ALARMTIME, alarmTime);
        put(values, MEMO, memo);
        put(values, ADVANCEPAY, advancePay);
        put(values, STATUS, status);
        put(values, RESERVEFROM, reserveFrom);
        put(values, OPERATORID, operatorId);
        put(values, CONFIRMID, confirmId);
        put(values, TABLENUM1, tableNum1);
        put(values, TABLENUM2, tableNum2);
        put(values, FEE, fee);
        put(values, CODE, code);
        put(values, PAYSTATUS, payStatus);
        put(values, CAUSE, cause);
        put(values, RESERVETIMEARRANGEID, reservetimearrangeid);
        put(values, LINKSTATUS, linkStatus);
        put(values, SALESID, salesId);
        put(values, STANDARD, standard);
        put(values, KIND, kind);
        put(values, CUSTOMERID, customerId);
        put(values, ADDRESS, address);
        put(values, PAYMODE, payMode);
        put(values, OUTFEE, outFee);
        put(values, RESERVEDAY, reserveDay);
        put(values, WAITINGORDERID, waitingOrderId);
    }

    /**
     * Returns the RESERVE constant, the table that all the column constants above belong to.
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor c) {
        // The parent's doInit runs first on the same cursor row, before any of this class's
        // columns are read; a subclass overriding doInit should likewise call this method before
        // reading its own columns.
        super.doInit(c);
        // getColumnIndex returns -1 when the cursor has no column of that name, so the query
        // behind the cursor must select every column listed above.
        this.name = c.getString(c.getColumnIndex(NAME));
        this.spell = c.getString(c.getColumnIndex(SPELL));
        // getInt returns a primitive that is autoboxed, so peopleNum and the other Integer, Long,
        // Short and Double fields are never null after doInit; what number a null column yields is
        // left to the Cursor implementation.
        this.peopleNum = c.getInt(c.getColumnIndex(PEOPLENUM));
        this.tableNum = c.getInt(c.getColumnIndex(TABLENUM));
        this.reserveDate = c.getLong(c.getColumnIndex(RESERVEDATE));
        this.tel = c.getString(c.getColumnIndex(TEL));
        this.mobile = c.getString(c.getColumnIndex(MOBILE));
        this.taste = c.getString(c.getColumnIndex(TASTE));
        this.alarmTime = c.getInt(c.getColumnIndex(ALARMTIME));
        this.memo = c.getString(c.getColumnIndex(MEMO));
        this.advancePay = c.getDouble(c.getColumnIndex(ADVANCEPAY));
        // getShort narrows the column to a short, and the result is boxed; status, reserveFrom,
        // payStatus, linkStatus, kind and payMode are all read this way.
        this.status = c.getShort(c.getColumnIndex(STATUS));
        this.reserveFrom = c.getShort(c.getColumnIndex(RESERVEFROM));
        this.operatorId = c.getString(c.getColumnIndex(OPERATORID));
        this.confirmId = c.getString(c.getColumnIndex(CONFIRMID));
        this.tableNum1 = c.getInt(c.getColumnIndex(TABLENUM1));
        this.tableNum2 = c.getInt(c.getColumnIndex(TABLENUM2));
        this.fee = c.getDouble(c.getColumnIndex(FEE));
        this.code = c.getString(c.getColumnIndex(CODE));
        this.payStatus = c.getShort(c.getColumnIndex(PAYSTATUS));
        this.cause = c.getString(c.getColumnIndex(CAUSE));
        this.reservetimearrangeid = c.getString(c.getColumnIndex(RESERVETIMEARRANGEID));
        this.linkStatus = c.getShort(c.getColumnIndex(LINKSTATUS));
        this.salesId = c.getString(c.getColumnIndex(SALESID));
        this.standard = c.getDouble(c.getColumnIndex(STANDARD));
        this.kind = c.getShort(c.getColumnIndex(KIND));
        this.customerId = c.getString(c.getColumnIndex(CUSTOMERID));
        this.address = c.getString(c.getColumnIndex(ADDRESS));
        this.payMode = c.getShort(c.getColumnIndex(PAYMODE));
        this.outFee = c.getDouble(c.getColumnIndex(OUTFEE));
        // reserveDay is null when the column is null, otherwise a new Date built from the column's
        // long value.
        this.reserveDay = c.isNull(c.getColumnIndex(RESERVEDAY)) ? null
                : new Date(c.getLong(c.getColumnIndex(RESERVEDAY)));
        // waitingOrderId is the last column read; a new column would be read here and also added
        // to processContentValues and the constants.
        this.waitingOrderId = c.getString(c.getColumnIndex(WAITINGORDERID));

    }
}
