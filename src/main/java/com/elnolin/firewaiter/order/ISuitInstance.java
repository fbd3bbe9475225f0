package com.elnolin.firewaiter.order;

import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.firewaiter.order.item.SuitChildInstanceHaveOrderItem;

import java.util.List;

/**
 * 套餐接口
 *
 */
public interface ISuitInstance {
    String SUITINSTANCE_MEMO_CANCLE = "memo_cancle";

    /**
     * Stands in for an empty spec, make, taste or addition part of a child key. Keys are compared
     * as strings across maps, so every key builder must use this same value. Changing it in only
     * one place stops keys from matching.
     */
    String EMPTY_SPECDETAILID_OR_MAKEID_OR_TASTE_OR_ADDITION = "0";

    /**
     * 子菜key值的连接符
     */
    String PLUS = "+";

    String MINUS = "-";

    /**
     * 操作类型
     */
    String operatorAdd = "ADD";

    /**
     * EditSuitInstanceView.getCurrentOperator returns this value when editing an existing suit in
     * an order.
     */
    String operatorEdit = "EDIT";

    String operatorEditBack = "EDITBACK";

    String operatorBack = "BACK";

    /**
     * 对应的初始状态
     */
    Short STATUS_NULL = Instance.STATUS_WAIT_SEND;

    /**
     * 获得当前操作模式
     *
     * @return
     */
    String getCurrentOperator();

    /**
     * 完成这个套餐的操作
     *
     * @param opUserId
     * @param status
     */
    void finishSetSuitInstanceInfo(String opUserId, Short status);

    /**
     * 进入套餐单品详情界面
     *
     * @param instance
     */
    void showSuitChildInstanceDetailView(Instance instance);

    /**
     * 是否是普通点餐
     *
     * @param instance
     * @return
     */
    boolean isNormalInstance(Instance instance);

    /**
     * 这里将icinstance的最新套餐加菜进行替换
     *
     * @param iCInstance
     */
    void updateChildAdditionInstances(Instance iCInstance, List<Instance> additionInstances);

    /**
     * 获得标示套餐子菜的key值
     *
     * @param kiInstance
     * @return
     */
    String getMixedKey(Instance kiInstance, List<Instance> AdditionInstances);

    /**
     * 获得标示套餐子菜的key值（没有做法和口味）
     *
     * @param kiInstance
     * @return
     */
    String getMixedKeyWithNoMakeIdTaste(Instance kiInstance);

    /**
     * 获取点餐中的套餐单品数量
     *
     * @param categoryId
     * @return
     */
    double getCurrentCategoryHaveOrderNum(String categoryId);

    /**
     * 更新某个子套餐instance
     *
     * @param ktInstance
     * @param categoryId
     * @return
     */
    boolean updateChildInstance(Instance ktInstance, String categoryId);

    /**
     * 获得对应的普通/时价单品，
     *
     * @param menuId
     * @return
     */
    Instance getNormalHaveOrderInstance(String menuId);

    /**
     * 检查单品的数量
     *
     * @param menuId
     * @param addNum
     * @return
     */
    boolean checkNum(String menuId, double addNum);

    /**
     * 检查此单品审核否超过了当前套餐的可点数量，超过了则返回分类数量
     *
     * @param menuId
     * @return
     */
    double checkOverNum(String menuId);

    /**
     * 判断是否是点餐，从而更改其对应的子菜的样式
     *
     * @param menuId
     * @return
     */
    boolean checkCanClick(String menuId);

    /**
     * 是否沽清
     *
     * @param childId
     * @return
     */
    boolean isSouldOut(String childId);

    /**
     * 获得对应于套餐子菜的规格单品
     *
     * @param menuId
     * @return
     */
    SuitChildInstanceHaveOrderItem getSuitChildInstanceHaveOrderItem(String menuId);

    /**
     * 获得点菜中的Instance
     *
     * @param ktInstance
     * @return
     */
    List<Instance> getHaveOrderInstances(Instance ktInstance);

    /**
     * 获得当前添加的加菜列表
     *
     * @param instance
     * @return
     */
    List<Instance> getCurrentInstanceAdditions(Instance instance);
}
