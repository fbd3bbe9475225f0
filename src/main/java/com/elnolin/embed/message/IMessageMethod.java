/*
 * Holds the codes of the cloud message methods as string constants.
 */
package com.elnolin.embed.message;

/**
 * 消息接口
 */
public interface IMessageMethod {


    //云端消息接口
    String M_GET_SERVERRING_TIMESTAMP="8001";
    /**
     * Codes are text, some with leading zeros and one with a suffix, so they must stay strings
     * rather than be parsed as numbers.
     */
    String M_CHECK_IS_ALLOW_MESSAGE="0001";

    String M_GET_WAITING_PRE_PAYS="3003";
    String M_CONFIRM_WAITINGINSTANCE_BY_SHOP="7001";
    String M_GET_PAY_BILL="1006";
    String M_GET_WAITING_ORDERS="1001";
    String M_CONFIRM_PAY_BILL_BY_SHOP="1008";
    String M_CONFIRM_WAITING_ORDERS_BY_SHOP="1003";
    String M_GET_SERVICE_CALL="1004";
    String M_GET_SERVICE_CALL2="1004_2";
    String M_CONFIRM_SERVICE_CALL="1005";
    String M_CONFIRM_WAITING_ORDERS="1002";
    String M_CONFIRM_GET_WAITING_PAYS="3002";
    String M_GET_WAITING_PAYS="3001";
    //云推送获取mq的配置信息
    String M_GET_MQ_PARAM="6001";
}
