package com.elnolin.embed.service;

import android.graphics.Bitmap;

import com.elnolin.eatery.pay.bo.Pay;
import com.elnolin.eatery.vo.PayDetailVO;
import com.elnolin.eatery.vo.TbttServiceBill;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.OrderTimeInfo;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.eatery.work.bo.TotalPay;
import com.elnolin.eatery.work.vo.TotalOrderInfoVo;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface IOrderPoService {

    /**
     * 从表单列表中更新指定order的instances
     * @param orderId
     * @return 是否更新文件
     */
    boolean reloadInstances(String orderId);

    /**
     * Returns boolean, like reloadInstances.
     */
    boolean reloadTotalPay(String totalPayId);

    TotalPay getTotalPayById(String totalPayId);

    /**
     * Returns android.graphics.Bitmap, which ties this interface to the Android platform.
     */
    Bitmap get2DCodeImg(String entityId);

    List<Instance> getInstancesByOrderId(String orderId);

    List<Order> getOrdersByIds(String[] orderIds);

    Order getOrderById(String id);

    /**
     * Takes a Set, so duplicate seat ids are collapsed before the call. getSeatIdStatus takes a
     * List and keeps duplicates.
     */
    List<SeatStatus> getSeatStatusByIds(Set<String> seatIds);

    /**
     * 从数据库中重新获取并加载该order
     * @param orderId
     * @return
     */
    TotalOrderInfoVo getTotalOrderInfoVoByOrderId(String orderId);

    /**
     * 支付一个订单
     * @param entity
     * @param order
     * @param cardNo
     * @param cardPwd
     * @param payType
     * @param code
     * @param payMoney
     * @param giftMoney
     * @param remark
     * @param pays
     * @param cashier
     * @param randStr
     * @param randStr2
     * @return
     */
    Pay payByCard(String entity, String order, String cardNo, String cardPwd, String payType, String code, double payMoney, double giftMoney, String remark, List<PayDetailVO> pays, String cashier, String randStr, String randStr2);

    /**
     * Same as the thirteen-argument payByCard, plus a trailing local string. Money amounts are
     * primitive double here, so null cannot be passed.
     */
    Pay payByCard(String entity, String order, String cardNo, String cardPwd, String payType, String code, double payMoney, double giftMoney, String remark, List<PayDetailVO> pays, String cashier, String randStr, String randStr2, String local);

    TbttServiceBill getTBServiceBill(String totalId);

    void deleteInstance(Instance instance);

    List<SeatStatus> getSeatStatus();

    Order getOrderByTotalPayId(String totalPayId);

    /**
     * List form of deleteInstance.
     */
    void deleteInstances(List<Instance> instances);

    List<SeatStatus> getSeatIdStatus(List<String> seatIds);

    Order getOrderById2(String seatId);

    /**
     * 更新order的排号和状态
     * @param corderCode
     * @param userCode
     * @param seatCode
     * @param serviceTime
     * @param remark
     * @param orderFrom
     * @param queueIndex
     * @param status
     * @param seatName
     */
    void updateOrder(String corderCode, String userCode,
                     String seatCode, Date serviceTime, String remark, short orderFrom,
                     int queueIndex, short status, String seatName);

    /**
     * 从预定中创建一个order
     * @param order
     * @param entity
     * @param orderFrom
     * @return
     */
    Order createOrderFromReserve(Order order, String entity, Short orderFrom);

    /**
     * 重新生成快厨码
     * @param corderId
     * @return 快厨码
     */
    String recreateGloableCode(String corderId);

    /**
     * Deprecated.
     */
    @Deprecated
    List<OrderTimeInfo> getOrderTimeInfos();

}
