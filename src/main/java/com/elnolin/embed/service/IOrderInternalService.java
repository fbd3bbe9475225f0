package com.elnolin.embed.service;

import com.elnolin.eatery.reserve.bo.ReserveInstance;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.internal.vo.MergeResult;

public interface IOrderInternalService {
    /**
     * 处理菜品积分
     * @param entityId
     * @param instance
     */
    public void processMenuProductPoint(String entityId, Instance instance);

    /**
     * 桌台状态变化
     *
     * @param seatId
     * @param status
     * @param posOrPad
     * @param isReserve
     */
    void seatStatusChange(String seatId, Integer status, Integer posOrPad, boolean isReserve);


    /**
     * 桌台状态变化
     *
     * @param seatId
     * @param status
     * @param posOrPad
     * @param isReserve
     * @param month
     */
    void seatStatusChange(String seatId, Integer status, Integer posOrPad, boolean isReserve, Integer month);

    /**
     * 获取订单有效信息
     *
     * @param corderId
     * @return
     */
    Order assertOrderActiveById(String corderId);

    /**
     * 判断订单可以被编辑
     *
     * @param orderId
     */
    void assertOrderNotPay(String orderId);

    /**
     * 确认订单是否可以编辑
     * 1.是否套餐子项
     * 2.订单是否已经点好了
     * 3.订单是否处于有效状态
     *
     * @param instance
     */
    void assertInstanceCanEdit(Instance instance);

    /**
     * 优惠信息处理
     *
     * @param instance
     * @param order
     */
    void agioInstanceInfo(Instance instance, Order order);

    /**
     * 是否可以预定
     *
     * @param order
     */
    void assertServiceActive(Order order);

    /**
     * Only the Instance form takes the replace flag. The ReserveInstance form has no such flag.
     */
    MergeResult mergeInstance(Instance instance, Double originalNumber, Double originalWeight, Short type, boolean replace);

    MergeResult mergeReserveInstance(ReserveInstance instance, Double originalNumber, Double originalWeight, Short type);

    /**
     * The widest seatStatusChange overload. It adds the operator, recentbookTime as a Long and
     * isSend.
     */
    void seatStatusChange(String seatId, Integer status, Integer posOrPad, boolean isReserve, Integer month, String operateId, Long recentbookTime, Short isSend);

    /**
     * Takes only the seat and status, with no posOrPad or reserve flag.
     */
    void seatStatusPrint(String seatId, Integer status);
}
