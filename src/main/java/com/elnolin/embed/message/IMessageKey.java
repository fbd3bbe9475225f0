package com.elnolin.embed.message;

/**
 * Plain int constants, so nothing checks that values are distinct. Pick an unused value when
 * adding a key.
 */
public interface IMessageKey {
    // 服务呼叫  a_mob_yunrts_s
    int KEY_SEAT = 5;
    // 餐台占用  a_mob_yunrts_to
    int KEY_RESERVE_ORDER = 3;
    // other  a_mob_yunrts_oo
    int KEY_RESERVE = 4;
    int KEY_TOTALPAY = 2;
    int KEY_MENUBALANCE = 21;
    int KEY_ORDER = 1;

    int KEY_ORDEROPERINFO = 7;

    //云实时消息99 处理Seat相关
    int KEY_SERVICE_SEAT = 618;

    int KEY_UPDATE_SEAT = 604;

    int KEY_REMOTE_ORDER = 606;

    int KEY_REMOVE_CLOUDTASK = 607;


    //云绿色通道 a_mob_yunrts_green
    int KEY_UPDATE_MENUBALANCE = 605;

    // 外卖订单配置变更  a_msg_yunrts_tc
    int KEY_TAKEOUT_ORDER_CHANGE = 110;
    // 预约订单配置变更  a_msg_yunrts_rc
    int KEY_RESERVE_CHANGE = 111;
    // 外卖订单状态变更  a_msg_yunrts_sc
    int KEY_TAKEOUT_STATUS_CHANGE = 112;


    // 云消息的实时消息通知 a_mob_yunrts_trigger_t
    // 判断是否需要拉消息
    int KEY_CLOUDTASK = 6;


    // 云任务处理  a_mob_yundrs_s
    // 处理未办理实时消息
    int KEY_DEAL_CLOUDTASK = 601;
    // 处理未完成的全部实时消息
    int KEY_DEAL_ALL_CLOUDTASK = 603;
    // 后台触发发起请求的消息（新建任务）
    int KEY_NEW_CLOUDTASK = 602;

    //远程打印
    int KEY_INVOICE = 129;

    // Socket相关
    // 断开推ipad内容
    int KEY_DISCONNECTED = 101;
    int KEY_REFRESH = 100;

    // 轮询服务器取云消息
    int KEY_QUERY_CLOUDTASKE = 401;
    // 更新云消息
    int KEY_UPDATE_CLOUDTASKE = 402;

    int KEY_OFFLINE = 404;

    // 订单刷新
    int KEY_REFRESH_MENUBALANCE = 22;
    // 海博类订单 a_mob_print_kitchen_text_hb_msb1 a_mob_print_kitchen_text_hb_msb2
    int KEY_KITCHEN_BILL = 31;
    int KEY_KITCHEN_MESSAGE = 32;
    // 取消正在支付
    int KEY_CANCEL_PAY = 121;
    // 支付
    int KEY_PAY = 122;
    // 系统稿件数更新推送
    int KEY_SYSTEMINFORMS = 222;
    // 系统稿件数更新推送
    int NEW_SYSTEMINFORMS = 223;
    // 不操作时退回点菜状态
    int KEY_NO_OPERATE = 124;

    // 服务器网络连接状态
    int KEY_NET_CONNECT_STATUS = 127;
    // 刷新查询信息
    int KEY_REFRESH_GLOBALCACHE = 125;
    // 消息等待验证
    int KEY_WAITINGMESSAGE = 126;
    // 刷新消息中心
    int KEY_REFRESH_MSGCENTER = 300;
    // 刷新兑换码
    int KEY_GLOBAL_CODE_USED = 301;
    // 打印机状态变更
    int KEY_PRINTER_STATUS_CHANGED = 51;
    // kds 补打指令
    int KEY_RE_PRINT = 52;
    // kds 清除打印
    int KEY_CLEAR_PRINT_BILL = 53;

    //确认订单回调
    int KEY_CONFIRM_ORDER_SUCCESS = 131;

    //重新打印发票
    int KEY_REPRINT_INVOICE = 130;


    // 刷新第一个订单
    int KEY_REFRESH_ORDER = 137;

    /**
     * 取消订单的后续操作标记
     */
    int KEY_ORDER_ENDPAY = 134;


    int KEY_CONFIRM_TAKEOUT_ORDER = 132;

    /**
     * 清除商单掉的数据
     */
    int KEY_CLEAR_ORDERDESK_DATA = 133;



    // 云端统一处理
    int UPLOAD_SEAT = 701;
    int UPLOAD_MENUBALANCE = 702;
    // 重置所有缓存
    int KEY_REINIT_MESSAGE = 703;
    int KEY_CASHDESK_CHANGE = 704;

    int KEY_NEW_TASK = 201;

    int KEY_FINISH_PROCESS = 202;

    int KEY_CLICK_FINISH_PROCESS = 203;

    int KEY_AGREE_ADD_INSTANCE = 204;

    /**
     * Shares the value 603 with KEY_DEAL_ALL_CLOUDTASK. Code comparing the int cannot tell the two
     * apart, and both cannot be case labels in one switch.
     */
    int KEY_CANCEL_INSTANCE = 603;

    /**
     * 扫码取离开，连接呼叫服务和订单的数据刷新
     */
    int KEY_REFRESH_FROM_WAITER = 136;

    //接口使用，网络延迟时不接受提示的心跳消息
    int KEY_MESSAGE_NETWORK_ERROR = 998;

    //接口使用，恢复网络后解除提示的心跳消息
    int KEY_MESSAGE_NETWORK_NORMAL = 997;

    //提示消息心跳，单独使用
    int KEY_MESSAGE_RING = 999;

    int KEY_CLEAR_RATION_PAY=211;
    /**
     * 本机断网提醒点菜功能不可用
     */
    int KEY_REFRESH_UNCONNECT = 210;
    // 外卖补刷新
    int KEY_CUSTOMER_ORDER = 501;
}
