/*
 * Groups the kitchen print records (InstanceGetBill) that belong to one order. Identity follows
 * the order id, which is how KitchenWaitOrders finds and removes entries. mergeOrderKitchen folds
 * another OrderKitchen's records into this one by record id. The record list may be null, and the
 * size, emptiness and first-record helpers treat null like an empty list.
 */
package com.elnolin.embed.vo;

import com.elnolin.bo.InterfaceObject;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.kitchen.bo.InstanceGetBill;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 订单对应厨打记录
 */
public class OrderKitchen implements Serializable, InterfaceObject {

    private static final long serialVersionUID = 1L;

    private Order order;

    private List<InstanceGetBill> instanceGetBills;

    /**
     * Leaves the order and the record list null; addInstanceGetBill creates the list on demand,
     * but mergeOrderKitchen does nothing until a list exists.
     */
    public OrderKitchen() {

    }

    public OrderKitchen(Order order) {
        this.order = order;
        this.instanceGetBills = new ArrayList<InstanceGetBill>();
    }

    /**
     * Keeps the given list itself, so later adds, removals and merges change the caller's list.
     */
    public OrderKitchen(Order order, List<InstanceGetBill> instanceGetBills) {
        this.order = order;
        this.instanceGetBills = instanceGetBills;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public List<InstanceGetBill> getInstanceGetBills() {
        return instanceGetBills;
    }

    public void setInstanceGetBills(List<InstanceGetBill> instanceGetBills) {
        this.instanceGetBills = instanceGetBills;
    }

    public void addInstanceGetBill(InstanceGetBill instanceGetBill) {
        if (this.instanceGetBills == null) {
            this.instanceGetBills = new ArrayList<InstanceGetBill>();
        }
        this.instanceGetBills.add(instanceGetBill);
    }

    public InstanceGetBill getFirstInstanceGetBill() {
        return instanceGetBills != null && !instanceGetBills.isEmpty() ? instanceGetBills.get(0) : null;
    }

    public boolean hasInstanceGetBills() {
        return instanceGetBills != null && !instanceGetBills.isEmpty();
    }

    /**
     * Ignores a null argument and a null or empty list; otherwise removes the first entry that
     * InstanceGetBill.equals matches.
     */
    public void removeInstance(InstanceGetBill instanceGetBill) {
        if (instanceGetBill != null && instanceGetBills != null && !instanceGetBills.isEmpty()
                && instanceGetBills.contains(instanceGetBill)) {
            instanceGetBills.remove(instanceGetBill);
        }
    }

    /**
     * Returns without change when other is null, this list is null, or other has no records.
     * Records are indexed by id; each incoming record with a known id is passed to update on the
     * existing one, and the others are appended. Example: own ids A, B with incoming B, C leave A,
     * B (updated) and C.
     */
    public void mergeOrderKitchen(OrderKitchen other) {
        if (other == null || instanceGetBills == null) {
            return;
        }
        List<InstanceGetBill> otherInstanceGetBills = other.getInstanceGetBills();
        if (otherInstanceGetBills == null || otherInstanceGetBills.isEmpty()) {
            return;
        }
        Map<String, InstanceGetBill> instanceGetBillMap = new HashMap<String, InstanceGetBill>();
        for (InstanceGetBill instanceGetBill : instanceGetBills) {
            instanceGetBillMap.put(instanceGetBill.getId(), instanceGetBill);
        }
        for (InstanceGetBill otherInstanceGetBill : otherInstanceGetBills) {
            if (instanceGetBillMap.containsKey(otherInstanceGetBill.getId())) {
                instanceGetBillMap.get(otherInstanceGetBill.getId()).update(otherInstanceGetBill);
            } else {
                instanceGetBills.add(otherInstanceGetBill);
            }
        }
    }

    public int size() {
        return this.instanceGetBills != null ? this.instanceGetBills.size() : 0;
    }

    public boolean isEmpty() {
        return this.instanceGetBills == null ? true : this.instanceGetBills.isEmpty();
    }

    @Override
    public int hashCode() {
        // Hashes the order id and uses 0 when there is no order, consistent with equals comparing
        // order ids.
        return this.getOrder() != null ? this.getOrder().getId().hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj != null) {
            if (obj == this) {
                result = true;
            } else if (obj instanceof OrderKitchen) {
                OrderKitchen bill = (OrderKitchen) obj;
                if (this.getOrder() != null && bill.getOrder() != null && StringUtils.equals(this.getOrder().getId(), bill.getOrder().getId())) {
                    result = true;
                }
            }
        }

        return result;
    }
}
