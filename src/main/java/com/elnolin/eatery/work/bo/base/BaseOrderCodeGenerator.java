/*
 * Keeps, per business date and order type, the highest serial number used so far in
 * ORDERCODEGENERATOR. processContentValues writes the three fields, and doInit reads them back
 * from a Cursor row after the base initialisation. The TYPE comments list order types 2, 3 and 5,
 * but no value is checked against them.
 */
package com.elnolin.eatery.work.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

import java.util.Date;

public abstract class BaseOrderCodeGenerator extends Base {

    /** 表名称 */
    public static final String TABLE_NAME = "ORDERCODEGENERATOR";

    private static final long serialVersionUID = 1L;

    /** 字段名称，营业日 */
    public static final String BIZDATE = "BIZDATE";
    /** 字段名称，已使用的最大流水号 */
    public static final String NUM = "NUM";
    /**
     * 字段名称，订单类型
     * 2：网络订单
     * 3：预销售单
     * 5：外卖订单
     */
    public static final String TYPE = "TYPE";

    /**
     * doInit builds this from the column read as a long and passed to Date as milliseconds since
     * the epoch, so the stored value must be in that form.
     */
    private Date bizDate;
    /**
     * Holds the largest number already taken for this date and type. After doInit it is never
     * null, since getInt returns a primitive.
     */
    private Integer num;
    private Short type;

    /**
     * 获取营业日, 该字段映射的字段为BIZDATE
     *
     * @return Date
     */
    public Date getBizDate() {
        return bizDate;
    }

    /**
     * 设置营业日
     */
    public void setBizDate(Date bizDate) {
        this.bizDate = bizDate;
    }

    /**
     * 获取已使用的最大流水号, 该字段映射的字段为NUM
     *
     * @return Integer
     */
    public Integer getNum() {
        return num;
    }

    /**
     * 设置已使用的最大流水号
     */
    public void setNum(Integer num) {
        this.num = num;
    }

    /**
     * 获取订单类型
     * 2：网络订单
     * 3：预销售单
     * 5：外卖订单
     *
     * @return Short
     */
    public Short getType() {
        return type;
    }

    /**
     * 设置订单类型
     * 2：网络订单
     * 3：预销售单
     * 5：外卖订单
     */
    public void setType(Short type) {
        this.type = type;
    }

    @Override
    protected void processContentValues(ContentValues values) {
        put(values, BIZDATE, bizDate);
        put(values, NUM, num);
        put(values, TYPE, type);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void doInit(Cursor cursor) {
        super.doInit(cursor);
        // 直接设置列
        bizDate = new Date(cursor.getLong(cursor.getColumnIndex(BIZDATE)));
        num = cursor.getInt(cursor.getColumnIndex(NUM));
        type = cursor.getShort(cursor.getColumnIndex(TYPE));
    }

}
