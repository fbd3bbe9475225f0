/*
 * Declares the order lifecycle for an entity: creating orders directly or from takeout and waiting
 * orders, and confirming, editing, merging, splitting, urging, cancelling and deleting them. It
 * also declares queries for normal, paid, retail and takeout orders, some as plain lists and some
 * as Page results. Seat status refresh and lookup, order code regeneration and menu time queries
 * sit alongside. Two confirmation calls return a FireCloudTask, while the other confirm methods
 * return an Order.
 */
package com.elnolin.embed.service;

import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.eatery.vo.CreateOrderResult;
import com.elnolin.eatery.vo.KindMenuVO;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.MiniOrder;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.embed.Page;
import com.elnolin.task.bo.FireCloudTask;

import java.util.Date;
import java.util.List;

public interface IOrderService {
    /**
     * Cancels by order id and entity id with an operator id and returns nothing.
     */
    void cancelOrder(String orderId, String entityId, String opUserId);

    /**
     * 修改订单信息
     *
     * @param corderId
     * @return
     */
    Order editOrder(String corderId, String userCode, Integer orderPrice, String orderQuantum,
                    String pingValue, String operateId, Short personCount, Short orderWay, String remark, Short orderFrom);

    /**
     * The wider editOrder overload adds a Short type and a second ping value to the ten-argument
     * form; orderPrice is an Integer in both.
     */
    Order editOrder(String corderId, String userCode, Integer orderPrice, String orderQuantum,
                    String pingValue, String operateId, Short personCount, Short orderWay, String remark, Short orderFrom, Short type, String pingValue2);

    /**
     * 确认一个用户的状态
     *
     * @param code      订单ID
     * @param usrAmount 人均金额
     * @param userCode  用户id
     * @return
     */
    @Deprecated
    Order confirmOrder(String code, Integer usrAmount, String userCode, String isnewOrder, Short orderWay, Short orderFrom, Short status, String source, String payCode);

    /**
     * The three-argument confirmOrder sits next to the deprecated nine-argument form and takes a
     * seat id instead of amounts and flags.
     */
    Order confirmOrder(String code, String userCode, String seatId);


    /**
     * 根据订单编号来获得一个订单的信息
     *
     * @param corderCode
     * @return
     */
    Order getOrderByOrderId(String corderCode);

    /**
     * 通过桌号来获取一个订单的信息
     *
     * @param seatCode
     * @return
     */
    List<Order> getOrdersBySeat(String seatCode);


    /**
     * 合并单个订单
     *
     * @param orderId
     * @param orderId2
     * @param account
     */
    void mergeOrder(String orderId, String orderId2, String account);


    /**
     * 开台和平台使用的菜品接口
     *
     * @param orderpojo
     * @param entityId
     * @param posOrPad
     * @return
     */
    Order createOrder(Order orderpojo, String entityId, Short posOrPad);

    /**
     * 外卖使用的菜品接口
     *
     * @param orderpojo
     * @param entityId
     * @return
     */
    Order createTakeoutOrder(Order orderpojo, String entityId);

    /**
     * 在多点平台处理完成外卖订单的返回信息的时候更新当前的状态
     *
     * @param entity
     * @param status
     * @param id
     */
    void createWaitingInstanceResultMsg(String entity, Short status, String id, String thirdOrderId);

    /**
     * 获取当前实体的最大排号
     * @return
     */
    int getMaxSeatMark();

    /**
     * 当前实体订单中的一个或多个订单信息
     *
     * @param corderCodes
     * @return
     */
    boolean deleteOrderById(List<String> corderCodes);

    /**
     * Limit comes before offset here, while the Page-returning methods below take offset first;
     * swapping them at a call site compiles without error because both are ints.
     */
    List<Order> getTakeoutOrders(String shopCode, String userCode, Short status, int limit, int offset);

    /**
     * Takes only a limit and no offset.
     */
    List<Order> getAutoConfirmTakeoutOrders(int limit);

    /**
     * 创建一个外卖订单
     *
     * @param orderBo
     * @param waitingInstances
     * @param eatry
     * @param corpCode
     * @param isNew
     * @return
     */
    Order createTakeOutOrderFromWaitingOrder(WaitingOrder orderBo, List<WaitingInstance> waitingInstances, String eatry, String corpCode, boolean isNew);

    /**
     * 确认外卖订单下菜
     *
     * @param entity
     * @param corderCode
     * @param status
     */
    FireCloudTask confirmOrderByCloudTask(String entity, String corderCode, Integer status, String compare, String unique, Short source, Short type, Short orderTime, String code, String opUserCode, String bid, String seatCode, String extra);

    /**
     * orderTime is a String here but a Short in confirmOrderByCloudTask, and isnewOrder is a Short
     * here while other creation methods take a boolean.
     */
    FireCloudTask confirmOrderAgain(String userCode, Integer status,
                                    String account, String compare, Short type, Short source, Short isnewOrder, String orderTime, String bid, List<Instance> instances);


    int getPaidOrdersCount();

    /**
     * 获取当前实体下的所有有效的订单
     *
     * @return
     */
    List<Order> getNormalOrders();

    /**
     * Companion to getNormalOrders that returns only the order ids as strings.
     */
    List<String> getNormalOrderIds();

    List<Order> getNormalPaidOrders();

    /**
     * 合并多个订单
     *
     * @param entityId
     * @param corderCodes
     * @param account
     */
    void mergeOrders(String entityId, List<String> corderCodes, String account);

    /**
     * This mergeOrders overload also takes a list of instances alongside the order codes.
     */
    void mergeOrders(String entityId, List<String> corderCodes, String account, List<Instance> instances);

    /**
     * 查询当前类型的order数量
     *
     * @param entityCode
     * @param code
     * @param status
     * @return
     */
    Integer getTakeoutOrdersCount(String entityCode, String code, Short status);

    /**
     * Two refreshSeatStatus overloads: one takes a seat id and the other takes no argument.
     */
    void refreshSeatStatus(String seatId);

    void refreshSeatStatus();

    /**
     * Returns SeatStatus entries for the given seat ids, while getNormalSeatStatus takes no
     * filter.
     */
    List<SeatStatus> getNormalSeatIdStatus(List<String> seatIds);

    List<SeatStatus> getNormalSeatStatus();

    List<Order> getNormalRetailOrders();

    /**
     * Paged and unpaged forms of the same query; the paged one takes offset, then limit, and wraps
     * the result in a Page.
     */
    Page<Order> getNormalRetailOrdersByOrderFrom(String entityId, int offset,
                                                 int limit);

    List<Order> getNormalRetailOrdersByOrderFrom(String entityId);

    Order getOrderByGcode(String gcode);

    /**
     * Returns pages of MiniOrder instead of full Order objects.
     */
    Page<MiniOrder> getNormalRetailMiniOrdersByOrderFrom(String entityId, int offset,
                                                         int limit);

    Page<Order> getNormalPaidOrdersByOrderFrom(String entityId, int offset,
                                               int limit);

    /**
     * 订单缓存中添加该订单的实例
     *
     * @param corderCode
     * @return
     */
    Order splitOrMergeOrder(Order order, String corderCode, int instanceId, List<Instance> currentMenuList, String operateId);

    List<Order> getNormalPaidRetails();

    List<Order> getOrdersByTotalPayId(String totalPayId);

    void refreshOrderCodeGenerator();

    List<KindMenuVO> queryMenuTotal(String userCode);

    /**
     * Takes one date and returns a single MenuTime, while getValidMenuTime returns a list for a
     * date.
     */
    MenuTime getParticiuleMenuTime(Date currentDate);

    List<MenuTime> getValidMenuTime(Date selectDate);

    /**
     * 直接添加一个订单
     *
     * @param waitingOrder
     * @param waitingInstances
     * @param userCode
     * @param account
     * @param corpCode
     * @param isnewOrder
     * @return
     */
    CreateOrderResult createOrderFromWaitingOrder(WaitingOrder waitingOrder, List<WaitingInstance> waitingInstances, String userCode, String account, String corpCode, boolean isnewOrder);

    /**
     * 直接确认一个订单
     *
     * @param orderCodeId
     * @return
     */
    Order confirmOrderH(String orderCodeId, List<Instance> instance, String operate);

    /**
     * Returns the resulting SeatStatus for the cleared seat.
     */
    SeatStatus clearSeat(String seatId);

    /**
     * Takes a Short orderFrom, a user code and a maximum service time and answers with a boolean.
     */
    boolean checkIsOrderFromNoUsed(Short orderFrom, String userCode, Date maxServiceTime);

    /**
     * Returns the Order, whereas urgeInstances in the instance service returns nothing.
     */
    Order urgeOrder(String orderCodeId, String operatorId);

    SeatStatus getSeatStatus(String seatId);
}
