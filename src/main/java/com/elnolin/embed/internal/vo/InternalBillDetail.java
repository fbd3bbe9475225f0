/*
 * Holds one row of bill detail plus its order columns, filled from an Android database Cursor
 * through the DataInit contract. init looks up each column by the name kept in the matching string
 * constant and copies the value into the field of the same meaning. The getters and setters then
 * expose those fields with no checks and no derived values. Renaming a column means changing only
 * its constant, because init reads nothing by position.
 */
package com.elnolin.embed.internal.vo;

import android.database.Cursor;

import com.ralsalor.ap.storage.DataInit;

import java.util.Date;

/**
 * 内部账单展示信息表
 * 
 */
public class InternalBillDetail implements DataInit {

    private String id;
    private Long opTime;
    private Integer lastVer;
    private Short isValid;
    private String entityId;
    /**
     * Kept as a Date although the cursor stores a long. init converts the value with new
     * Date(millis), so the column must hold epoch milliseconds.
     */
    private Date currDate;
    /**
     * The amount fields are Double wrappers, but init always assigns a boxed primitive from
     * getDouble, so they are never null after init. Only an object that has not been through init
     * holds null here.
     */
    private Double sourceAmount;
    private Double discountAmount;
    private Double resultAmount;
    private Double recieveAmount;
    private String discountPlanId;
    private String operator;
    /**
     * operateDate is kept as a Long and is not converted to a Date as currDate is.
     */
    private Long operateDate;
    private String cardId;
    private String card;
    /**
     * isFullRatio and the other Short flags take whatever integer the column holds, and no set of
     * allowed values is enforced here.
     */
    private Short isFullRatio;
    private Double ratio;
    private Short overStatus;
    private Double invoice;
    private Integer printnum1;
    private Integer printnum2;
    private Short status;
    private String order_id;
    /**
     * order_code is the only primitive field, so before init it reads 0 rather than null.
     */
    private int order_code;
    private String order_innerCode;
    private String order_seatId;
    private Long order_openTime;
    private Integer order_peopleCount;
    /**
     * Column names used by init. Changing a value changes which column is read, not which field it
     * fills.
     */
    public static final String ID = "ID";
    public static final String OPTIME = "OPTIME";
    public static final String LASTVER = "LASTVER";
    public static final String ISVALID = "ISVALID";
    public static final String ENTITYID = "ENTITYID";
    public static final String CURRDATE = "CURRDATE";
    public static final String SOURCEAMOUNT = "SOURCEAMOUNT";
    public static final String DISCOUNTAMOUNT = "DISCOUNTAMOUNT";
    public static final String RESULTAMOUNT = "RESULTAMOUNT";
    public static final String RECIEVEAMOUNT = "RECIEVEAMOUNT";
    public static final String DISCOUNTPLANID = "DISCOUNTPLANID";
    public static final String OPERATOR = "OPERATOR";
    public static final String OPERATEDATE = "OPERATEDATE";
    public static final String CARDID = "CARDID";
    public static final String CARD = "CARD";
    public static final String ISFULLRATIO = "ISFULLRATIO";
    public static final String RATIO = "RATIO";
    public static final String OVERSTATUS = "OVERSTATUS";
    public static final String INVOICE = "INVOICE";
    public static final String PRINTNUM1 = "PRINTNUM1";
    public static final String PRINTNUM2 = "PRINTNUM2";
    public static final String STATUS = "STATUS";

    /**
     * Column names for the order_ fields, read by init after the bill columns.
     */
    public static final String ORDER_ID = "ORDER_ID";
    public static final String ORDER_CODE = "ORDER_CODE";
    public static final String ORDER_INNERCODE = "ORDER_INNERCODE";
    public static final String ORDER_SEATID = "ORDER_SEATID";
    public static final String ORDER_OPENTIME = "ORDER_OPENTIME";
    public static final String ORDER_PEOPLECOUNT = "ORDER_PEOPLECOUNT";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getOpTime() {
        return opTime;
    }

    public void setOpTime(Long opTime) {
        this.opTime = opTime;
    }

    public Integer getLastVer() {
        return lastVer;
    }

    public void setLastVer(Integer lastVer) {
        this.lastVer = lastVer;
    }

    public Short getIsValid() {
        return isValid;
    }

    public void setIsValid(Short isValid) {
        this.isValid = isValid;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public Date getCurrDate() {
        return currDate;
    }

    public void setCurrDate(Date currDate) {
        this.currDate = currDate;
    }

    public Double getSourceAmount() {
        return sourceAmount;
    }

    public void setSourceAmount(Double sourceAmount) {
        this.sourceAmount = sourceAmount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Double getResultAmount() {
        return resultAmount;
    }

    public void setResultAmount(Double resultAmount) {
        this.resultAmount = resultAmount;
    }

    public Double getRecieveAmount() {
        return recieveAmount;
    }

    public void setRecieveAmount(Double recieveAmount) {
        this.recieveAmount = recieveAmount;
    }

    public String getDiscountPlanId() {
        return discountPlanId;
    }

    public void setDiscountPlanId(String discountPlanId) {
        this.discountPlanId = discountPlanId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Long getOperateDate() {
        return operateDate;
    }

    public void setOperateDate(Long operateDate) {
        this.operateDate = operateDate;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public Short getIsFullRatio() {
        return isFullRatio;
    }

    public void setIsFullRatio(Short isFullRatio) {
        this.isFullRatio = isFullRatio;
    }

    public Double getRatio() {
        return ratio;
    }

    public void setRatio(Double ratio) {
        this.ratio = ratio;
    }

    public Short getOverStatus() {
        return overStatus;
    }

    public void setOverStatus(Short overStatus) {
        this.overStatus = overStatus;
    }

    public Double getInvoice() {
        return invoice;
    }

    public void setInvoice(Double invoice) {
        this.invoice = invoice;
    }

    public Integer getPrintnum1() {
        return printnum1;
    }

    public void setPrintnum1(Integer printnum1) {
        this.printnum1 = printnum1;
    }

    public Integer getPrintnum2() {
        return printnum2;
    }

    public void setPrintnum2(Integer printnum2) {
        this.printnum2 = printnum2;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Returns int, so callers need no null check but cannot tell an unset code from a real 0.
     */
    public int getOrder_code() {
        return order_code;
    }

    public void setOrder_code(int order_code) {
        this.order_code = order_code;
    }

    public String getOrder_innerCode() {
        return order_innerCode;
    }

    public void setOrder_innerCode(String order_innerCode) {
        this.order_innerCode = order_innerCode;
    }

    public String getOrder_seatId() {
        return order_seatId;
    }

    public void setOrder_seatId(String order_seatId) {
        this.order_seatId = order_seatId;
    }

    public Long getOrder_openTime() {
        return order_openTime;
    }

    public void setOrder_openTime(Long order_openTime) {
        this.order_openTime = order_openTime;
    }

    public Integer getOrder_peopleCount() {
        return order_peopleCount;
    }

    public void setOrder_peopleCount(Integer order_peopleCount) {
        this.order_peopleCount = order_peopleCount;
    }

    /**
     * Copies the cursor's current row, so the caller must first move the cursor onto a row; init
     * neither advances nor closes it. Every field is overwritten, so one object can be reused for
     * another row by calling init again. A name missing from the query makes getColumnIndex return
     * -1, which is passed to the getter as is.
     */
    public void init(Cursor cursor) {
        this.id = cursor.getString(cursor.getColumnIndex(ID));
        this.opTime = cursor.getLong(cursor.getColumnIndex(OPTIME));
        // Numeric getters return primitives that are boxed into the wrapper fields; for example,
        // the int from LASTVER is stored as an Integer.
        this.lastVer = cursor.getInt(cursor.getColumnIndex(LASTVER));
        // The getShort result is boxed into Short, and no range check is made on the column value.
        this.isValid = cursor.getShort(cursor.getColumnIndex(ISVALID));
        this.entityId = cursor.getString(cursor.getColumnIndex(ENTITYID));
        // new Date(long) treats the value as milliseconds since the epoch, so a column holding
        // 1000 yields one second after the epoch.
        this.currDate = new Date(cursor.getLong(cursor.getColumnIndex(CURRDATE)));
        this.sourceAmount = cursor.getDouble(cursor.getColumnIndex(SOURCEAMOUNT));
        this.discountAmount = cursor.getDouble(cursor.getColumnIndex(DISCOUNTAMOUNT));
        this.resultAmount = cursor.getDouble(cursor.getColumnIndex(RESULTAMOUNT));
        this.recieveAmount = cursor.getDouble(cursor.getColumnIndex(RECIEVEAMOUNT));
        this.discountPlanId = cursor.getString(cursor.getColumnIndex(DISCOUNTPLANID));
        this.operator = cursor.getString(cursor.getColumnIndex(OPERATOR));
        // Unlike CURRDATE, OPERATEDATE is kept as the raw long with no conversion.
        this.operateDate = cursor.getLong(cursor.getColumnIndex(OPERATEDATE));
        this.cardId = cursor.getString(cursor.getColumnIndex(CARDID));
        this.card = cursor.getString(cursor.getColumnIndex(CARD));
        this.isFullRatio = cursor.getShort(cursor.getColumnIndex(ISFULLRATIO));
        // RATIO is read as a double with no range check, whatever isFullRatio holds.
        this.ratio = cursor.getDouble(cursor.getColumnIndex(RATIO));
        this.overStatus = cursor.getShort(cursor.getColumnIndex(OVERSTATUS));
        this.invoice = cursor.getDouble(cursor.getColumnIndex(INVOICE));
        // Both print counters are read as ints, and nothing in this class increments them.
        this.printnum1 = cursor.getInt(cursor.getColumnIndex(PRINTNUM1));
        this.printnum2 = cursor.getInt(cursor.getColumnIndex(PRINTNUM2));
        this.status = cursor.getShort(cursor.getColumnIndex(STATUS));

        // The order_ values come from the same row, so the query must return the ORDER_ columns
        // alongside the bill columns.
        this.order_id = cursor.getString(cursor.getColumnIndex(ORDER_ID));
        // getInt goes straight into the primitive order_code with no boxing.
        this.order_code = cursor.getInt(cursor.getColumnIndex(ORDER_CODE));
        this.order_innerCode = cursor.getString(cursor.getColumnIndex(ORDER_INNERCODE));
        this.order_seatId = cursor.getString(cursor.getColumnIndex(ORDER_SEATID));
        // ORDER_OPENTIME stays a raw long, like OPERATEDATE.
        this.order_openTime = cursor.getLong(cursor.getColumnIndex(ORDER_OPENTIME));
        this.order_peopleCount = cursor.getInt(cursor.getColumnIndex(ORDER_PEOPLECOUNT));

    }

}
