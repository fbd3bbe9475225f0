/*
 * Declares a cloud message service: reloading and re-uploading cloud tasks, processing cloud
 * messages by code, handling waiting tasks and orders, sending push, prepay and client messages,
 * and issuing order, instance and print actions. The actions take device and user ids, and most
 * also take entity and shop ids, a connect id and a device code; each returns a FireCloudTask.
 * printConfirmOrder answers whether the print button is usable.
 */
package com.elnolin.embed.message;

import com.elnolin.eatery.work.bo.Order;
import com.elnolin.message.bo.MessageVo;
import com.elnolin.mobile.task.vo.CustomerOrder;
import com.elnolin.task.bo.FireCloudTask;

import java.util.List;

public interface ICloudMessageService {

    void reloadCloudTask(List<String> taskIds);

    String getServerRingTimeStamp();

    FireCloudTask reUploadTask(MessageVo messageVo);

    /**
     * Overload taking an existing task instead of a MessageVo; both forms return a FireCloudTask.
     */
    FireCloudTask reUploadTask(FireCloudTask task);

    void processCloudMessages(Short msgCode);

    void processCloudMessages(Short msgCode, List<String> targetOrderKeys);

    void processCloudMessagesByFireWaiter(Integer messageType, String title, String content);

    //排队占号相关
    void reloadWaitingTasks(List<String> taskIds);

    /**
     * Takes instance, shop and entity ids in that order, unlike the action methods, which put
     * entity before shop.
     */
    CustomerOrder getWaitingOrderByWaitingOrderId(String instanceId, String shopId, String entityId);

    void sendPushMessage(String businessCode);

    void sendPrepayOrderMessage(String businessCode);

    void sendClientMessage(String businessCode);
    //唤起消息Service主动去服务器拿服务员呼叫数据
    void refreshServiceCallFromServer();
    /**
     * 确认已支付但没退款的订单是否已经打印
     * @param payBillId 订单ID
     * @param userName  操作员姓名
     * @param fetchPosCode 操作的打印机
     * @return true：打印按钮可用 false:打印按钮不可用
     */
    boolean printConfirmOrder(String payBillId,String userName,String fetchPosCode);

    FireCloudTask editOrder(Order order, String entityId, String shopId, String deviceId, String userId);

    /**
     * Takes the ids as a list plus a Short type, while urgeInstance takes an array.
     */
    FireCloudTask drawInstance(List<String> ids, Short type, String entityId, String shopId, String deviceId, String userId, String connectId, String deviceCode);

    FireCloudTask giveInstance(String instanceId, String entityId, String shopId, String deviceId, String userId, String connectId, String deviceCode);

    FireCloudTask urgeInstance(String[] ids, String entityId, String shopId, String deviceId, String userId, String connectId, String deviceCode);

    FireCloudTask urgeOrder(String id, String entityId, String shopId, String deviceId, String userId, String connectId, String deviceCode);

    FireCloudTask cancelOrder(String id, String entityId, String shopId, String deviceId, String userId, String connectId, String deviceCode);

    FireCloudTask editIntancePrice(String id, Double price, String reason, String entityId, String shopId, String deviceId, String userId, String connectId, String deviceCode);

    /**
     * Takes both price and weight; cancelInstance adds a reason to the same pair.
     */
    FireCloudTask editInstanceWeight(String id, Double price, Double weight, String entityId, String shopId, String deviceId, String userId, String connectId, String deviceCode);

    FireCloudTask cancelInstance(String id, Double price, Double weight, String reason, String entityId, String shopId, String deviceId, String userId, String connectId, String deviceCode);

    /**
     * printTest and printCustomer address the printer by ip and port as strings and take no entity
     * or shop id.
     */
    FireCloudTask printTest(String ip, String port, String deviceId, String userId, String connectId, String deviceCode);

    FireCloudTask printCustomer(String id, String ip, String port, String deviceId, String userId, String connectId, String deviceCode);

    /**
     * Unlike printCustomer, this takes no device code.
     */
    FireCloudTask printOrder(String id, String ip, String port, String deviceId, String userId, String connectId);


}
