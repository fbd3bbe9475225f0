/*
 * Confirms takeout orders, assigns delivery staff, creates and edits takeouts, including ones
 * built from waiting orders, and manages the takeout stop state.
 */
package com.elnolin.embed.service;

import com.elnolin.card.vo.CardResult;
import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.eatery.reserve.bo.ReserveTime;
import com.elnolin.eatery.work.bo.Order;

import java.util.Date;
import java.util.List;

public interface ITakeoutOrderService {

    /**
     * Batch forms of confirmTakeout and arrangeDelivery take Order lists, while the single forms
     * take ids.
     */
    void confirmTakeouts(List<Order> confirmOrders, String operatorId);

    void arrangeDeliverys(List<Order> sendOrders, String deliveryStaffId, String operatorId);

    void confirmTakeout(String orderId, String shopId, String operatorId);

    Order arrangeDelivery(String orderId, String deliveryStaffId, String operatorId);

    Order createTakeout(Order order, String operatorId);

    /**
     * companyId is a Long here and in getReserveTime, while editTakeout takes it as a String.
     */
    void checkIfStopTakeout(Long companyId);

    ReserveTime getReserveTime(Long companyId);

    CardResult stopTakeOut(Date stopTime, String operatorId, Short type);

    Order createTakeOutOrderFromWaitingOrder(WaitingOrder waitingOrderConfirmed, List<WaitingInstance> waitingInstances,
            String shopId, String tableId, boolean isOrderMode);

    Order editTakeout(String companyId, String takeoutOrderId, String deliveryAddress, String deliveryPeople,
            Date preferDeliveryTime, String remark);
}
