/*
 * Carries the same send outcome as SendResult: an Order plus arrays of succeeded instance ids,
 * error messages and newly created instance ids. It adds a map from each new set-meal instance to
 * its list of original detail ids. It is serializable and implements InterfaceObject. The four
 * constructors each fill a different subset of fields and leave the rest null, and the arrays and
 * the map are kept as the caller's own references.
 */
package com.elnolin.eatery.vo;

import com.elnolin.bo.InterfaceObject;
import com.elnolin.eatery.work.bo.Order;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SendResult2 implements Serializable,InterfaceObject {

    private static final long serialVersionUID = 1L;
    // 订单
    private Order order;
    // 成功instance的id
    private String[] successInstanceIds;
    // 失败的instanceid的错误信息
    private String[] errorMsgs;

    // 所有套餐明细存为实例之后的id集合
    private String[] successNewInstanceIds;

    //套餐生成实例后对应的明细原始id
    private Map<String,List<String>> newSuitOldChildId;

    public SendResult2() {
    }

    /**
     * Array order here is successInstanceIds, successNewInstanceIds, errorMsgs, unlike the other
     * constructors, which put errorMsgs second. All three are String[], so a swap compiles without
     * warning.
     */
    public SendResult2(Order order, String[] successInstanceIds, String [] successNewInstanceIds,
                       String[] errorMsgs, Map<String,List<String>> newSuitOldChildId) {
        this.order = order;
        this.successInstanceIds = successInstanceIds;
        this.successNewInstanceIds = successNewInstanceIds;
        this.errorMsgs = errorMsgs;
        this.newSuitOldChildId = newSuitOldChildId;
    }

    /**
     * Leaves successNewInstanceIds and newSuitOldChildId null.
     */
    public SendResult2(Order order, String[] successInstanceIds,
                       String[] errorMsgs) {
        this.order = order;
        this.successInstanceIds = successInstanceIds;
        this.errorMsgs = errorMsgs;
    }

    /**
     * Passing a literal null as the last argument to this or the next constructor does not
     * compile, because both a Map and a String[] fit; cast the null to pick one.
     */
    public SendResult2(Order order, String[] successInstanceIds,
                       String[] errorMsgs,Map<String,List<String>> newSuitOldChildId) {
        this.order = order;
        this.successInstanceIds = successInstanceIds;
        this.errorMsgs = errorMsgs;
        this.newSuitOldChildId = newSuitOldChildId;
    }

    public SendResult2(Order order, String[] successInstanceIds,
                       String[] errorMsgs, String[] successNewInstanceIds) {
        this.order = order;
        this.successInstanceIds = successInstanceIds;
        this.errorMsgs = errorMsgs;
        this.successNewInstanceIds = successNewInstanceIds;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public String[] getSuccessInstanceIds() {
        return successInstanceIds;
    }

    public void setSuccessInstanceIds(String[] successInstanceIds) {
        this.successInstanceIds = successInstanceIds;
    }

    public String[] getErrorMsgs() {
        return errorMsgs;
    }

    public void setErrorMsgs(String[] errorMsgs) {
        this.errorMsgs = errorMsgs;
    }

    public void setSuccessNewInstanceIds(String[] successNewInstanceIds) {
        this.successNewInstanceIds = successNewInstanceIds;
    }

    public String[] getSuccessNewInstanceIds() {
        return successNewInstanceIds;
    }

    public void setNewSuitOldChildId(Map<String, List<String>> newSuitOldChildId) {
        this.newSuitOldChildId = newSuitOldChildId;
    }

    public Map<String, List<String>> getNewSuitOldChildId() {
        return newSuitOldChildId;
    }
}
