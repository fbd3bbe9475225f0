/*
 * Builds the same kind of two-way lookup between table names and Base entity classes as
 * TableClassRegist, but for a smaller set of sixteen tables, each registered under the same name
 * it has in TableClassRegist. The constructor fills both maps through init and regist. Callers
 * then read them through getClass and getTableName, and no entrySet is offered here.
 */
package com.elnolin.embed.regist;

import com.elnolin.bo.Base;
import com.elnolin.eatery.menu.bo.MenuBalance;
import com.elnolin.eatery.offline.bo.OfflineDevice;
import com.elnolin.eatery.pay.bo.Pay;
import com.elnolin.eatery.pay.bo.PayDetail;
import com.elnolin.eatery.pay.bo.SpecialFee;
import com.elnolin.eatery.reserve.bo.Reserve;
import com.elnolin.eatery.reserve.bo.ReserveInstance;
import com.elnolin.eatery.reserve.bo.ReserveOrder;
import com.elnolin.eatery.system.bo.OpInfo;
import com.elnolin.eatery.system.bo.OpSubInfo;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.InstanceBill;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.eatery.work.bo.TotalPay;
import com.elnolin.kitchen.bo.InstanceGetBill;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传用的表名与实体类的注册
 */
public class UploadTableClassRegist implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<String, Class<? extends Base>> tableClass = new HashMap<String, Class<? extends Base>>();

    private Map<Class<? extends Base>, String> classTable = new HashMap<Class<? extends Base>, String>();

    public UploadTableClassRegist() {
        super();
        init();
    }

    /**
     * 初始化表与类的映射关系
     */
    private void init() {
        // No name is repeated and no class appears twice, so both maps end up with sixteen
        // entries.
        regist("INSTANCE", Instance.class);
        regist("INSTANCEBILL", InstanceBill.class);
        regist("INSTANCEGETBILL", InstanceGetBill.class);
        regist("MENUBALANCE", MenuBalance.class);// 菜品结算
        regist("OFFLINEDEVICE", OfflineDevice.class);
        regist("OPINFO", OpInfo.class);
        regist("OPSUBINFO", OpSubInfo.class);
        regist("ORDERINFO", Order.class);
        regist("PAY", Pay.class);// 支付
        regist("PAYDETAIL", PayDetail.class);
        regist("SEATSTATUS", SeatStatus.class);
        regist("SPECIALFEE", SpecialFee.class);// 特别消费
        regist("TOTALPAY", TotalPay.class);// 支付计算
        regist("RESERVE", Reserve.class);
        regist("RESERVEORDER", ReserveOrder.class);
        regist("RESERVEINSTANCE", ReserveInstance.class);

    }

    /**
     * 登记表名与类的双向映射
     */
    private void regist(String tablename, Class<? extends Base> clazz) {
        // Stores both directions; a repeated name or class would replace the earlier value in that
        // map only.
        tableClass.put(tablename, clazz);
        classTable.put(clazz, tablename);
    }

    public String getTableName(Class clazz) {
        return classTable.get(clazz);
    }

    public Class getClass(String tableName) {
        // Upper-cases before the lookup, so "pay" finds Pay.class; a null name throws
        // NullPointerException, and a table outside these sixteen returns null.
        return tableClass.get(tableName.toUpperCase());
    }
}
