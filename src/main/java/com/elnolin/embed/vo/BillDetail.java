/*
 * Extends TotalPay with a Serializable list of SimpleOrder entries, so a payment total can carry
 * the orders it covers.
 */
package com.elnolin.embed.vo;

import com.elnolin.eatery.work.bo.TotalPay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BillDetail extends TotalPay implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<SimpleOrder> simpleOrders;

    public List<SimpleOrder> getSimpleOrders() {
        return simpleOrders;
    }

    public void setSimpleOrders(List<SimpleOrder> simpleOrders) {
        this.simpleOrders = simpleOrders;
    }

    /**
     * Creates the list on first use, so adding works even when no list was set.
     */
    public void addSimpleOrder(SimpleOrder simpleOrder) {
        if (simpleOrders == null) {
            simpleOrders = new ArrayList<SimpleOrder>();
        }
        simpleOrders.add(simpleOrder);
    }
}
