/*
 * Manages local order-handling records (OrderOperInfo) that copy an order's code, seat and people
 * count, along with the wait-send Instance rows tied to the same order id. Records are created
 * from an Order under one of two checks on the local Order table. They can be refreshed from an
 * Order, marked invalid or removed outright by order id or seat id, and cleaned up against local
 * and remote order ids. All reads and writes go through the base service by ORDERID, SEATID,
 * STATUS or ISVALID. Deletes run row by row, so a failure part way leaves the earlier rows already
 * changed.
 */
package com.elnolin.embed.service.impl;

import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.OrderOperInfo;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.IOrderOperInfoService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderOperInfoServiceImpl implements IOrderOperInfoService {


    private Platform platform;

    private IBaseService baseService;

    public OrderOperInfoServiceImpl(Platform platform, IBaseService baseService) {
        this.platform = platform;
        this.baseService = baseService;
    }

    @Override
    public boolean addOrderOperInfo(Order order) {
        // A record is created only when none exists for this order id and the order is not stored
        // locally; otherwise nothing is written. The method returns true in every case, so the
        // result does not say whether a record was added.
        OrderOperInfo orderOperInfo = getOrderOperInfo(order.getId());
        Order localOrder = baseService.get(Order.class,order.getId());

        // 如果当前订单办理单为null
        if (orderOperInfo == null && localOrder == null) {
            orderOperInfo = new OrderOperInfo();
            orderOperInfo.setOrderId(order.getId());
            orderOperInfo.setCode(order.getCode());
            orderOperInfo.setSeatId(order.getSeatId());
            orderOperInfo.setPeopleCount(order.getPeopleCount());
            baseService.save(orderOperInfo);
        }
        return true;
    }

    @Override
    public boolean addOrderOperInfo2(Order order) {
        // Same copy as addOrderOperInfo, but here the order must already exist locally. A missing
        // record for an order that is not stored stays missing. This method also always returns
        // true.
        OrderOperInfo orderOperInfo = getOrderOperInfo(order.getId());
        Order localOrder = baseService.get(Order.class, order.getId());

        // 如果当前订单办理单为null
        if (orderOperInfo == null && localOrder != null) {
            orderOperInfo = new OrderOperInfo();
            orderOperInfo.setOrderId(order.getId());
            orderOperInfo.setCode(order.getCode());
            orderOperInfo.setSeatId(order.getSeatId());
            orderOperInfo.setPeopleCount(order.getPeopleCount());
            baseService.save(orderOperInfo);
        }
        return true;
    }

    /**
     * Returns the first record whose ORDERID matches, or null when there is none. If duplicates
     * exist, which one comes first depends on the base service's query order.
     */
    private OrderOperInfo getOrderOperInfo(String orderId) {
        OrderOperInfo orderOperInfo = null;
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("ORDERID", orderId);
        List<OrderOperInfo> orderOperInfos = baseService.query(OrderOperInfo.class, qb);
        if (orderOperInfos != null && !orderOperInfos.isEmpty()) {
            orderOperInfo = orderOperInfos.get(0);
        }
        return orderOperInfo;
    }

    @Override
    public void deleteOrderOperInfo(String orderId) {
        // Records are marked invalid only while the order still has wait-send instances; with a
        // count of 0 nothing changes. The rows are kept, with ISVALID set to false, rather than
        // removed.
        if (countWaitSendInstance(orderId) > 0) {
            QueryBuilder qb = QueryBuilder.newInstance();
            qb.eq("ORDERID", orderId);
            List<OrderOperInfo> orderOperInfos = baseService.query(OrderOperInfo.class, qb);
            if (orderOperInfos != null && !orderOperInfos.isEmpty()) {
                for (OrderOperInfo orderOperInfo : orderOperInfos) {
                    // 设置为无效
                    orderOperInfo.setIsValid(Base.FALSE);
                    baseService.save(orderOperInfo);
                }
            }
        }
    }

    @Override
    public void deleteOrderOperInfo2(String orderId) {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("ORDERID", orderId);
        // Unlike deleteOrderOperInfo, there is no count check first. For every matching record,
        // the order's wait-send instances are removed and then the record is marked invalid.
        List<OrderOperInfo> orderOperInfos = baseService.query(OrderOperInfo.class, qb);
        if (orderOperInfos != null && !orderOperInfos.isEmpty()) {
            for (OrderOperInfo orderOperInfo : orderOperInfos) {
                qb = QueryBuilder.newInstance();
                // The record's own order id equals orderId because of the filter above, so each
                // pass repeats the same instance query.
                qb.eq("ORDERID", orderOperInfo.getOrderId());
                qb.eq("STATUS", Instance.STATUS_WAIT_SEND);
                List<Instance> instances = baseService.query(Instance.class, qb);
                if (instances != null && !instances.isEmpty()) {
                    for (Instance instance : instances) {
                        baseService.remove(instance);
                    }
                }

                // 设置为无效
                orderOperInfo.setIsValid(Base.FALSE);
                baseService.save(orderOperInfo);
            }
        }
    }

    /**
     * 计算当前订单下waitSend的实例
     */
    private int countWaitSendInstance(String orderId) {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("ORDERID", orderId);
        qb.eq("STATUS", Instance.STATUS_WAIT_SEND);
        return baseService.count(Instance.class, qb);
    }

    @Override
    public OrderOperInfo updateOrderOperInfo(Order order) {
        // Only an existing record is updated. With no record the method returns null and creates
        // nothing.
        OrderOperInfo orderOperInfo = getOrderOperInfo(order.getId());
        if (orderOperInfo != null) {
            orderOperInfo.setCode(order.getCode());
            orderOperInfo.setSeatId(order.getSeatId());
            orderOperInfo.setPeopleCount(order.getPeopleCount());
            baseService.save(orderOperInfo);
        }
        return orderOperInfo;
    }

    @Override
    public List<OrderOperInfo> getOrderOperInfoList() {
        QueryBuilder qb = QueryBuilder.newInstance();
        // Records marked invalid by the methods above are left out of this list without being
        // deleted.
        qb.eq("ISVALID", Base.TRUE);
        return baseService.query(OrderOperInfo.class, qb);
    }

    @Override
    @Deprecated
    public void deletOrderOperData(List<String> remoteOrderIds) {
        // The keep list is every local order id plus the given remote ids. For example, local [A]
        // and remote [B] keep the records for A and B, and a record for C is removed along with
        // C's wait-send instances. A null or empty remote list keeps only the local orders.
        List<Order> orders = baseService.getAll(Order.class);
        List<String> orderIds = new ArrayList<String>();
        if (orders != null && !orders.isEmpty()) {
            for (Order order : orders) {
                orderIds.add(order.getId());
            }
        }

        if (remoteOrderIds != null && !remoteOrderIds.isEmpty()) {
            orderIds.addAll(remoteOrderIds);
        }

        List<OrderOperInfo> orderOperInfos = baseService.getAll(OrderOperInfo.class);
        if (orderOperInfos != null && !orderOperInfos.isEmpty()) {
            for (OrderOperInfo orderOperInfo : orderOperInfos) {
                // 本地订单和远程订单中都不存在的orderId的办理单，进行删除
                if (!orderIds.contains(orderOperInfo.getOrderId())) {
                    QueryBuilder qb = QueryBuilder.newInstance();
                    qb.eq("ORDERID", orderOperInfo.getOrderId());
                    // 删除当前undo数据
                    qb.eq("STATUS", Instance.STATUS_WAIT_SEND);
                    List<Instance> instances = baseService.query(Instance.class, qb);
                    if (instances != null && !instances.isEmpty()) {
                        for (Instance instance : instances) {
                            baseService.remove(instance);
                        }
                    }
                    baseService.remove(orderOperInfo);
                }
            }
        }
    }

    @Override
    public void deleteOrderOperInfoBySeatIds(List<String> seatIds) {
        // seatIds must not be null, and an empty list does nothing. The ids go into a set so each
        // record's seat check is a hash lookup. All records are loaded with an empty query and
        // filtered here.
        if (!seatIds.isEmpty()) {
            Set<String> seatIdSet = new HashSet<String>();
            seatIdSet.addAll(seatIds);
            QueryBuilder qb = QueryBuilder.newInstance();
            List<OrderOperInfo> orderOperInfos = baseService.query(OrderOperInfo.class, qb);
            if (orderOperInfos != null && !orderOperInfos.isEmpty()) {
                for (OrderOperInfo orderOperInfo : orderOperInfos) {
                    if (seatIdSet.contains(orderOperInfo.getSeatId())) {
                        // A matched record loses every instance of its order, whatever the status,
                        // before the record itself is removed.
                        deleteOrderInstances(orderOperInfo.getOrderId());
                        baseService.remove(orderOperInfo);
                    }
                }
            }
        }
    }

    @Override
    public void deleteOrderOperInfoBySeatId(String seatId) {
        // Local orders on the seat are removed first, then every record for the seat. Instances of
        // those orders are not touched here.
        deleteLocalOrder(seatId);
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("SEATID", seatId);
        List<OrderOperInfo> orderOperInfos = baseService.query(OrderOperInfo.class, qb);
        if (orderOperInfos != null && !orderOperInfos.isEmpty()) {
            for (OrderOperInfo orderOperInfo : orderOperInfos) {
                baseService.remove(orderOperInfo);
            }
        }
    }

    /**
     * 删除桌台下本地订单
     */
    private void deleteLocalOrder(String seatId) {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("SEATID", seatId);
        List<Order> orders = baseService.query(Order.class, qb);
        if (orders != null && !orders.isEmpty()) {
            for (Order order : orders) {
                baseService.remove(order);
            }
        }
    }

    /**
     * 删除订单下所有实例
     */
    private void deleteOrderInstances(String orderId) {
        // There is no status filter, so every instance of the order is removed, not only the
        // wait-send ones.
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("ORDERID", orderId);
        List<Instance> instances = baseService.query(Instance.class, qb);
        if (instances != null && !instances.isEmpty()) {
            for (Instance instance : instances) {
                baseService.remove(instance);
            }
        }
    }

    @Override
    public void clearOrderInfo() {
        List<OrderOperInfo> orderOperInfos = baseService.getAll(OrderOperInfo.class);
        if (orderOperInfos != null && !orderOperInfos.isEmpty()) {
            for (OrderOperInfo orderOperInfo : orderOperInfos) {
                Order order = baseService.get(Order.class,orderOperInfo.getOrderId());
                // A record is marked invalid only when its order is gone locally and no wait-send
                // instances remain. A record whose order is missing but still has pending
                // instances stays valid.
                if (order == null) {
                    QueryBuilder qb = QueryBuilder.newInstance();
                    qb.eq("ORDERID", orderOperInfo.getOrderId());
                    qb.eq("STATUS", Instance.STATUS_WAIT_SEND);
                    List<Instance> instances = baseService.query(Instance.class, qb);
                    if (instances == null || instances.isEmpty()) {
                        orderOperInfo.setIsValid(Base.FALSE);
                        baseService.save(orderOperInfo);
                    }
                }
            }
        }
    }
}
