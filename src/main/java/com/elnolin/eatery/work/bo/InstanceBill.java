/*
 * Item record type that adds two separate code sets: Integer operation numbers 1 to 4 and Short
 * operation types 1 and 2.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseInstanceBill;

/**
 * 单品流水
 * 
 *
 */
public class InstanceBill extends BaseInstanceBill {

    private static final long serialVersionUID = 1L;

    /** 新单品 **/
    public static final Integer OPNUM_ADD = Integer.valueOf(1);
    /** 修改单品 **/
    public static final Integer OPNUM_EDIT = Integer.valueOf(2);
    /** 转菜 **/
    public static final Integer OPNUM_TRANS = Integer.valueOf(3);
    /** 删除单品 **/
    public static final Integer OPNUM_DELETE = Integer.valueOf(4);

    /** 操作类型：1发出 **/
    public static final Short OPTYPE_ADD = Short.valueOf("1");

    /** 操作类型：2撤销 **/
    public static final Short OPTYPE_DELETE = Short.valueOf("2");

}
