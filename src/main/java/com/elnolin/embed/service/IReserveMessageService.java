/*
 * Creates and looks up waiting messages tied to shops, instances, orders and total pays; the three
 * list methods are deprecated overloads.
 */
package com.elnolin.embed.service;

import com.elnolin.docking.bo.WaitingMessage;

import java.util.List;

/**
 * 消息处理接口
 */
public interface IReserveMessageService {

    public WaitingMessage getScanCodeMessageWithOrderId(String orderId);

    public void createMessage(String shopId, String message, Short type, String businessId);

    public void createPushMessage(String shopId, String message);

    public void createScanCodeMessageWithInstanceId(String instanceId);

    public void createScanCodeMessageWithTotalPayId(String totalPayId, Short paymentMethod);

    /**
     * 使用总账单创建结账消息
     * 
     * @param totalPayId
     */
    public void createEndPayMessageWithTotalPayId(String totalPayId);

    /**
     * 根据创建云端等位单和等位单单据
     * 
     * @param shopId
     * @param waitingOrderId
     * @param companyId
     */

    public void createPrepayWaitingOrderAndOrderMessage(String shopId, String waitingOrderId, String companyId);

    /**
     * Deprecated listing that pages by lastId with a limit, filtered by a single request type.
     */
    @Deprecated
    public List<WaitingMessage>  listWaitingMessages(Short requestType, int limit, Long lastId);
    @Deprecated
    public List<WaitingMessage>  listWaitingMessages(int limit) ;
    /**
     * Accepts a wildcard list of message types, so a list of any element type compiles here.
     */
    @Deprecated
    public List<WaitingMessage>  listWaitingMessages(List<?> messageTypes, int limit, Long lastId);
    
    /**
     * Lacks the public modifier, yet like every interface method it is implicitly public.
     */
    void createWaitingInstanceResultMsg(String shopId, Short result, String waitingInstanceId, String customTitle);
    
}
