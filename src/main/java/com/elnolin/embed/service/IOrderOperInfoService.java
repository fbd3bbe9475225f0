/*
 * Declares adding, updating, listing, clearing and deleting OrderOperInfo records, with deletion
 * keyed by order id, seat id or a list of seat ids.
 */
package com.elnolin.embed.service;

import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.OrderOperInfo;

import java.util.List;

public interface IOrderOperInfoService {
    List<OrderOperInfo> getOrderOperInfoList();
    /**
     * The two add methods have identical signatures and both return a boolean.
     */
    boolean addOrderOperInfo(Order order);
    boolean addOrderOperInfo2(Order order);
    void clearOrderInfo();
    void deleteOrderOperInfo(String orderId);
    void deleteOrderOperInfo2(String seatId);
    void deleteOrderOperInfoBySeatId(String seatId);
    void deleteOrderOperInfoBySeatIds(List<String> seatId);
    /**
     * Marked deprecated, unlike the other delete methods here; it takes a list of strings.
     */
    @Deprecated
    void deletOrderOperData(List<String> orderOperInfos);
    OrderOperInfo updateOrderOperInfo(Order order);
}
