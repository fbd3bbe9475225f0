/*
 * Maps one row of the WAITINGPAY table to and from a Java object. processContentValues puts each
 * field into ContentValues under a column-name constant, and doInit fills the fields back from a
 * Cursor after the superclass has read its own columns. The two methods must cover the same ten
 * columns; relationId and payFrom are declared further down but are written and read the same way
 * as the earlier fields. getTableName names the table the row belongs to.
 */
package com.elnolin.docking.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

public class BaseWaitingPay extends Base {
    /**
     * Serialization id fixed at 1; any change makes previously serialized objects fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Short type;

    private String code;

    /**
     * Boxed Double, so it is null until set or loaded; doInit fills it from cursor.getDouble,
     * which returns a primitive, so after loading it is never null.
     */
    private Double fee;

    private String innerCode;

    private Short status;

    private String errorMessage;
    private String orderId;
    private String customerRegisterId;
    /**
     * @return 类型
     */
    public Short getType() {
        return type;
    }

    /**
     * @param type 类型
     */
    public void setType(Short type) {
        this.type = type;
    }

    /**
     * @return 账号
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code 账号
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return 金额
     */
    public Double getFee() {
        return fee;
    }

    /**
     * @param fee 金额
     */
    public void setFee(Double fee) {
        this.fee = fee;
    }

    /**
     * @return 内部流水号
     */
    public String getInnerCode() {
        return innerCode;
    }

    /**
     * @param innerCode 内部流水号
     */
    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    /**
     * @return 异常信息
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param errorMessage 异常信息
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * @return 订单id
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @return 고객 id
     */
    public String getCustomerRegisterId() {
        return customerRegisterId;
    }

    public void setCustomerRegisterId(String customerRegisterId) {
        this.customerRegisterId = customerRegisterId;
    }

    /**
     * Declared here, between the accessors, but still part of the mapping: RELATIONID is put in
     * processContentValues and read back in doInit.
     */
    private String relationId;

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    /**
     * Like the other Short fields, this is only non-null after doInit or an explicit set; doInit
     * fills it through getShort, which cannot produce null.
     */
    private Short payFrom;
	//點餐宝支付状态标记
	public Short getPayFrom() {
		return payFrom;
	}

	public void setPayFrom(Short payFrom) {
		this.payFrom = payFrom;
	}

	/**
	 * These constants serve as both the ContentValues keys and the Cursor column names, so
	 * renaming one changes the column for both writing and reading.
	 */
	public static final String TYPE = "TYPE";
    public static final String CODE = "CODE";
    public static final String FEE = "FEE";
    public static final String INNERCODE = "INNERCODE";
    public static final String STATUS = "STATUS";
    public static final String ERRORMESSAGE = "ERRORMESSAGE";
    public static final String ORDERID = "ORDERID";
    public static final String CUSTOMERREGISTERID = "CUSTOMERREGISTERID";
	public static final String RELATIONID = "RELATIONID";
	public static final String PAYFROM = "PAYFROM";//點餐宝支付状态标记关键字

	@Override
    protected void processContentValues(ContentValues values) {
        // The order of the puts does not matter because ContentValues is keyed by name. Every
        // field read in doInit must also be put here, or an update would leave that column
        // unchanged.
        put(values, TYPE, type);
        put(values, CODE, code);
        put(values, FEE, fee);
        put(values, INNERCODE, innerCode);
        put(values, STATUS, status);
        put(values, ERRORMESSAGE, errorMessage);
        put(values, ORDERID, orderId);
        put(values, CUSTOMERREGISTERID, customerRegisterId);
		put(values, RELATIONID, relationId);
		put(values, PAYFROM, payFrom);//點餐宝支付状态标记关键字

    }

    public static final String TABLE_NAME = "WAITINGPAY";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor cursor) {
        // super.doInit runs first so the inherited columns are set before the fields below. Each
        // line then looks up its column by name, so lines can be reordered freely.
        super.doInit(cursor);
        // type, status and payFrom are read as primitive shorts and autoboxed, so they are never
        // null after this method.
        this.type = cursor.getShort(cursor.getColumnIndex(TYPE));
        this.code = cursor.getString(cursor.getColumnIndex(CODE));
        // A primitive double from getDouble is autoboxed into the Double field, so fee holds a
        // number after loading even though it starts as null.
        this.fee = cursor.getDouble(cursor.getColumnIndex(FEE));
        this.innerCode = cursor.getString(cursor.getColumnIndex(INNERCODE));
        this.status = cursor.getShort(cursor.getColumnIndex(STATUS));
        this.errorMessage = cursor.getString(cursor.getColumnIndex(ERRORMESSAGE));
        this.orderId = cursor.getString(cursor.getColumnIndex(ORDERID));
        this.customerRegisterId = cursor.getString(cursor.getColumnIndex(CUSTOMERREGISTERID));
		this.relationId = cursor.getString(cursor.getColumnIndex(RELATIONID));
		this.payFrom = cursor.getShort(cursor.getColumnIndex(PAYFROM));//點餐宝支付状态标记关键字
    }
}
