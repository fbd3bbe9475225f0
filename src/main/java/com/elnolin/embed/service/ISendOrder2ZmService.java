package com.elnolin.embed.service;

import com.elnolin.docking.bo.WaitingMessage;
import com.elnolin.task.bo.BlackTask;
import com.elnolin.task.bo.NetPayRecordDetail;
import com.elnolin.task.bo.PayDetailVo;

import java.util.Date;
import java.util.List;

/**
 * getSendOrderInfo2ZmWithOrderId returns a String and sendOrderInfo2ZmWithContent takes one, so
 * content can be built and sent in separate steps. sendOrderInfo2ZmWithOrderId combines both for
 * one WaitingMessage.
 */
public interface ISendOrder2ZmService {
    /**
     * 
     * 
     * 获取订单信息推送给自动发送信息
     * 
     * @param waitingMessage
     * 
     * @return
     */

    public String getSendOrderInfo2ZmWithOrderId(WaitingMessage waitingMessage);

    /**
     * 
     * 发送订单信息推送
     * 
     * @param shopId
     * 
     * @param content
     */

    public void sendOrderInfo2ZmWithContent(String shopId, String content);

    /**
     * 
     * 获取订单信息并执行发送通知给自动发送信息
     * 
     * @param waitingMessage
     */

    public void sendOrderInfo2ZmWithOrderId(WaitingMessage waitingMessage);

    /**
     * 
     * 发送给智盟订单信息
     * 
     * @param totalPayId
     * @param shouldCommitPayInfo
     * @param payType
     * @param waitingMessage
     * @return
     */

    public boolean sendOrderInfo2ZmWithTotalPayId(String totalPayId, boolean shouldCommitPayInfo, Short payType,
            WaitingMessage waitingMessage);

    /**
     * 取得买单记录
     * 
     * @param orderId
     * 
     * @param shopId
     * 
     * @return
     */
    public List<PayDetailVo> getPayDetailVoByOrderId(String orderId, String shopId);

    /**
     * 
     * 获取第三方支付结果信息
     * 
     * @param tradeId
     * 
     * @param companyId
     * 
     * @return
     */
    public PayDetailVo getPayDetailVoByTradeId(String tradeId, String companyId);

    /**
     * Paged by pageIndex and limit for one tradeDate, yet a single NetPayRecordDetail is returned
     * rather than a list.
     */
    public NetPayRecordDetail getNetPayResult(Date tradeDate, int pageIndex, int limit);

    public String getCustomerRegisterApi(String shopId);

    /**
     * The server URL prefix comes from the caller as a plain String.
     */
    public BlackTask getBlackCall(String shopId, String phoneNum, String orderId, String serverUrlPrefix);

    /**
     * 发送菜品处理信息给智盟
     * 
     * @param shopId
     * @param instanceIds
     * @param status
     * @return
     */
    public boolean sendInstanceProcessInfo(String shopId, List<String> instanceIds, Short status);
}
