package com.elnolin.embed.service;

import com.elnolin.card.bo.RemoteResult;
import com.elnolin.eatery.task.vo.InstanceForm;
import com.elnolin.eatery.vo.PayDetailVO;
import com.elnolin.eatery.vo.SendResult;
import com.elnolin.eatery.vo.SendResult2;
import com.elnolin.eatery.work.bo.Instance;

import java.util.List;

/**
 * 断网相关服务
 * 这些服务用来处理一些断网情况下的请求
 */
public interface IOfflineService {
    /**
     * 刷卡服务
     *
     * @param clientId
     * @param shopId
     * @param cardNo
     * @param cardPwd
     * @param type
     * @param code
     * @param payMoney
     * @param giftMoney
     * @param remark
     * @param cashier
     * @param opID2      随机数
     * @param expireTime 过期时间
     * @param paidDetail 优惠明细
     * @param orderId    订单id
     * @return
     */
    RemoteResult payByCard(String clientId, String shopId, String cardNo, String cardPwd, String type, String code,
                           Double payMoney, Double giftMoney, String remark, String cashier, String opID2, String expireTime, List<PayDetailVO> paidDetail, String orderId);

    /**
     * 以表单方式添加菜品
     *
     * @param userCode
     * @param orderCode
     * @param seatCode
     * @param forms     需要添加的表单信息
     * @param account
     * @param source
     * @param isNew     是否是新订单
     * @param isSelf    是否自主点单(是否是自动发送菜品)
     * @param corderId
     * @param posOrPad
     * @param extra
     * @param type
     * @param cashierId 收银员id
     * @return SendResult
     */
    SendResult sendInstanceFormsWithOpUserId(String userCode, String orderCode,
                                             String seatCode, List<InstanceForm> forms, String account,
                                             Integer source, boolean isNew, boolean isSelf, String corderId, boolean posOrPad, String extra, Short type, String cashierId);

    /**
     * 添加菜品
     *
     * @param userCode
     * @param orderCode
     * @param seatCode
     * @param instances
     * @param account
     * @param source
     * @param isNew
     * @param isSelf
     * @param corderId
     * @param extra
     * @param type
     * @param cashierId
     * @return
     */
    SendResult sendInstancesWithOpUserId(String userCode, String orderCode,
                                         String seatCode, List<Instance> instances, String account,
                                         Integer source, boolean isNew, boolean isSelf, String corderId, boolean posOrPad, String extra, Short type, String cashierId);

    /**
     * Overload without type and cashierId. The longer form appends Short type and String cashierId
     * after extra.
     */
    SendResult sendInstancesWithOpUserId(String userCode, String orderCode,
                                         String seatCode, List<Instance> instances, String account,
                                         Integer source, boolean isNew, boolean isSelf, String corderId, boolean posOrPad, String extra);


    /**
     * @param userCode
     * @param orderCode
     * @param instances
     * @param isNew
     * @param isSelf
     * @param account
     * @param opCode
     * @return
     */
    SendResult sendAddInstanceFormsWithOpUserId(String userCode, String orderCode, List<InstanceForm> instances, boolean isNew, boolean isSelf, String account, String opCode);

    /**
     * @param userCode
     * @param orderCode
     * @param seatCode
     * @param instances
     * @param account
     * @param source
     * @param isNew
     * @param isSelf
     * @param corderId
     * @param posOrPad
     * @param extra
     * @return
     */
    SendResult sendInstances(String userCode, String orderCode,
                             String seatCode, List<Instance> instances, String account,
                             Integer source, boolean isNew, boolean isSelf, String corderId, boolean posOrPad, String extra, String cashierId);

    /**
     * @param userCode
     * @param orderCode
     * @param instances
     * @param isNew
     * @param isSelf
     * @param account
     * @param opCode
     * @return
     */
    SendResult sendAddInstances(String userCode, String orderCode, List<Instance> instances, boolean isNew, boolean isSelf, String account, String opCode);

    /**
     * Same parameters as sendAddInstances, and it also returns SendResult. The form named with a 2
     * suffix takes the same arguments but returns SendResult2.
     */
    SendResult sendAddInstancesWithOpUserId(String userCode, String orderCode, List<Instance> instances, boolean isNew, boolean isSelf, String account, String opCode);

    /**
     * 添加菜品，返回 SendResult2
     *
     * @param userCode
     * @param orderCode
     * @param instances
     * @param isNew
     * @param isSelf
     * @param account
     * @param opCode
     * @return
     */
    SendResult2 sendAddInstancesWithOpUserId2(String userCode, String orderCode, List<Instance> instances, boolean isNew, boolean isSelf, String account, String opCode);

}
