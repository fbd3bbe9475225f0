package com.elnolin.firewaiter;

/**
 * 包含多个实现IView接口的view的module
 */
public interface IViewModule extends IView {


    /**
     * View ids passed to showView. They fall in separate numeric groups: 1-32, 201-205, 301-302,
     * 401-415 and 500-503. A new id must not repeat a value from any group.
     */
    short SEAT_VIEW = 1;

    short OPEN_ORDER_VIEW = 2;

    short MENU_BOOK_VIEW = 3;

    short SHOPPING_CAR_VIEW = 4;

    short MENU_DETAIL_VIEW = 5;

    short ORDER_BILL_VIEW = 6;

    short ORDER_MORE_VIEW = 7;

    short ADDITION_BOX_VIEW = 8;

    short ORDER_COMFIRM_VIEW = 9;//订单确认页面

    short ORDER_OPERATE_VIEW = 10; // 订单操作

    short ORDER_MEMO_VIEW = 11;// 订单备注

    short EDIT_PRICE_VIEW = 12;// 修改价格

    short EDIT_WEIGHT_VIEW = 13;// 称重

    short BACK_INSTANCE_VIEW = 14;// 退菜

    short ORDER_CODE_VIEW = 15;// 验单码

    short REMOVE_ORDER_VIEW = 16;// 撤台

    short ORDER_INSTANCE_VIEW = 17;// 订单实例，即订单详细情况

    short UPDATE_SEAT_VIEW = 18;// 更新状态等信息

    short SEAT_OPEATE_VIEW = 19;// 餐台操作,即点击餐台后，弹出的下层

    short DO_FAIL_VIEW = 20;// 操作失败时,显示的页面

    short SUIT_INSTANCE_DETAIL = 21;// 套餐实例详情

    short SUIT_INSTANCE_INTRODUCE = 22;// 套餐说明页面

    short SUIT_CHILD_INSTANCE_DETAIL = 23;// 套餐子实例详情

    short SUIT_CHILD_INSTANCE_DETAIL_ADDITION_BOX_VIEW = 24;// 套餐子实例详情的附加选项

    short PROMOTION_OPENORDER_VIEW = 25;//特价点菜

    short PROMOTION_EDITORDER_VIEW = 26;//特价点菜

    short EDIT_SUIT_INSTANCE_VIEW = 27;//套餐增减

    short BACK_SUIT_INSTANCE_VIEW = 28;//套餐退菜

    short WORK_SHOP_VIEW = 29;//出品部门

    short QUICK_SHOP_VIEW = 30;//快捷选购

    short ADD_CUSTOM_MENU_VIEW = 31;//自定义

    short SEAT_SEARCH_VIEW = 32; //查索餐台页面

    /**
     * 402 and 408 are not assigned in the 4xx group, so check all groups before taking either.
     */
    short SETTING_VIEW = 401;// 设置

    short CASH_NOTIFICATION_VIEW = 403; // 收银信箱

    short PRINT_VIEW = 404; // 打印选择

    short CHANGE_BG_VIEW = 405; // 切换背景图片

    short FEEDBACK_VIEW = 406; // 反馈详情

    short ABOUT_VIEW = 407; // 关于信息

    short NETWORK_VIEW = 409; // 网络检测

    short CHOOSE_SEAT = 410; // 选择餐台

    short MY_INFO_VIEW = 411;//我的店二维码

    short LEVEL_VIEW = 412;//我的等级

    short GRADE_DECSRIPTION_VIEW = 413;//等级规则说明

    short EVALUATION_VIEW = 414;//好评评论

    short RESET_PASSWORD_VIEW = 415;//重置密码

    short NOTIFICATION_VIEW = 301;// 主界面公告板

    short NOTIFICATION_FAIL_VIEW = 302;// 主界面公告板加载失败时

    short MSG_NEW_VIEW = 201; // 最新消息(消息中心)

    short MSG_DEAL_VIEW = 202;// 待处理菜单消息的页面

    short ADD_FOOD_VIEW = 203;// 加菜

    short MSG_INSTANCE_OPEATE_VIEW = 204;// 消息实例的操作页面

    short MSG_URGE_VIEW = 205; // 催菜

    short SHOP_VIEW = 500; // 选择店

    short SHOP_DETAIL = 501; // 当前选择的店的信息

    short SHOP_LIST = 502;

    short SHOP_ADD = 503;

    /**
     * 显示view by id
     */
    void showView(short id);
}
