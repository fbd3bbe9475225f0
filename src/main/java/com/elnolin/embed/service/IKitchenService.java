/*
 * Declares kitchen-side operations: paging and querying InstanceGetBill records, fetching the
 * print text for a bill, merging orders, and changing or relating bills. It also covers full and
 * version-based incremental queries for waiting orders and kitchen messages.
 */
package com.elnolin.embed.service;

import com.elnolin.eatery.kitchen.vo.KitchenIncrementWaitOrders;
import com.elnolin.eatery.kitchen.vo.KitchenMessageResult;
import com.elnolin.embed.Page;
import com.elnolin.embed.vo.InstanceGetBillVO;
import com.elnolin.embed.vo.KitchenMessage;
import com.elnolin.embed.vo.KitchenResult;
import com.elnolin.embed.vo.KitchenWaitOrders;
import com.elnolin.kitchen.bo.InstanceGetBill;
import com.elnolin.kitchen.bo.InstanceGetOp;
import com.elnolin.kitchen.bo.Pantry;

import java.util.List;

public interface IKitchenService {
    /**
     * 查询打印列表信息
     * @param userCode
     * @param page
     * @param pageSize
     * @param status
     * @return
     */
    Page<InstanceGetBill> getPageInstanceGetBills(String userCode, int page,
                                                  int pageSize, int status);

    void endOrder(String entityId);

    KitchenWaitOrders queryKitchOrders(String entityId);

    List<InstanceGetBill> getOrderInstanceGetBills(String orderId);

    String getPrintMessage(String billId);

    /**
     * Paging here is by fromPosition with a string mark, unlike getPageInstanceGetBills, which
     * takes a page number and an int status.
     */
    Page<InstanceGetBill> queryOperatedInstanceGetBill(String userCode, String accountId, int fromPosition,
                                                       int pageSize, String mark);

    int countInstanceGetBill(String entityId);

    void mergeOrder(String orderId, String targetOrderId);

    /**
     * The incremental queries take a long version number, where the full queries take only a user
     * code or entity id.
     */
    KitchenIncrementWaitOrders queryIncrementKitchOrders(String userCode, long maxVersion);

    InstanceGetBillVO changeInstanceGetBill(String printId, Short status);

    /**
     * The three relate variants cover a single bill, a single bill plus a second id, and an array
     * of bills; each returns KitchenResult.
     */
    KitchenResult relateInstanceGetBill(String billId, boolean tag);

    KitchenResult relateInstanceGetBill(String billId, String kId, boolean TF);

    KitchenResult relateInstanceGetBills(String[] bills, boolean tag);

    List<Pantry> getPantrys();
    List<InstanceGetOp> getInstanceGetOps(String id);

    List<InstanceGetBill> queryInstanceGetBills(String userCode);

    List<KitchenMessage> queryKitchMessages(String userCode);

    /**
     * Takes a long version in the same way as queryIncrementKitchOrders.
     */
    KitchenMessageResult queryIncrementKitchenMessages(String userCode, long maxVerison);

    void changeInstanceGetBillSeat(String id, String seatId);
}
