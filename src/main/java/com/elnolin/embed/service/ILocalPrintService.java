/*
 * Declares printing routines that return byte arrays for orders, instances, kitchen messages,
 * cancellations, waiting orders and test pages. It also declares one converter from
 * WaitingInstance lists to Instance lists.
 */
package com.elnolin.embed.service;

import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.vo.KitchenMessage;

import java.util.List;

public interface ILocalPrintService {
    public byte[] printOrder(List<Instance> instances, Order order, int count, String type);

    public byte[] printOrderByLabel(Order order, List<Instance> instances, String type, String title, boolean isTotal);

    /**
     * Adds an int product_type to the printOrder arguments; printTest and printWaitingOrder take
     * it too.
     */
    public byte[] printOrderByType(List<Instance> instances, Order order, int count, String type, int product_type);

    public byte[] printTest(int count, int count1, String type, int product_type);

    public byte[] printKitchenMessage(KitchenMessage msg, int count, String name);

    public byte[] printCancelInstances(List<Instance> instances, Order order, int count, String type);

    public byte[] printWaitingOrder(List<WaitingInstance> instances, WaitingOrder order, String type, int product_type, String source);

    /**
     * Same as the four-argument printOrder plus an isCancelPrint flag, so an implementing class
     * must supply both overloads.
     */
    public byte[] printOrder(List<Instance> instances, Order order, int count, String type, boolean isCancelPrint);

    public List<Instance> buildInstanceFromWaitingInstance(List<WaitingInstance> instances);

}
