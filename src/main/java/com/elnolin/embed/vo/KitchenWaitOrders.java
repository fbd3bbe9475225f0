/*
 * Pairs a waiting-order count with a list of OrderKitchen entries, and offers the head of the list
 * and the removal of one entry.
 */
package com.elnolin.embed.vo;

import com.elnolin.bo.InterfaceObject;

import java.io.Serializable;
import java.util.List;

/**
 * 厨房等待出单订单
 */
public class KitchenWaitOrders implements Serializable, InterfaceObject {

    private static final long serialVersionUID = 1L;

    /**
     * 厨房等待出单总数
     */
    private int count;

    /**
     * 厨房等待出单订单列表
     */
    private List<OrderKitchen> orderKitchens;

    public KitchenWaitOrders() {

    }

    /**
     * The count is stored as given, not computed from the list, and removeOrderKitchen leaves it
     * unchanged.
     */
    public KitchenWaitOrders(int count, List<OrderKitchen> orderKitchens) {
        this.count = count;
        this.orderKitchens = orderKitchens;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<OrderKitchen> getOrderKitchens() {
        return orderKitchens;
    }

    public void setOrderKitchens(List<OrderKitchen> orderKitchens) {
        this.orderKitchens = orderKitchens;
    }

    /**
     * Returns null when the list is null or empty.
     */
    public OrderKitchen getFirstOrderKitchen() {
        return orderKitchens != null && !orderKitchens.isEmpty() ? orderKitchens.get(0) : null;
    }

    /**
     * Matching goes through OrderKitchen.equals, which compares order ids, so this removes the
     * first entry for the same order even if it is a different object.
     */
    public void removeOrderKitchen(OrderKitchen orderKitchen) {
        if (orderKitchens != null && !orderKitchens.isEmpty()) {
            if (orderKitchens.contains(orderKitchen)) {
                orderKitchens.remove(orderKitchen);
            }
        }
    }

}
