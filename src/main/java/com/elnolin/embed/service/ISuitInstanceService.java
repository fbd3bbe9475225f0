/*
 * Manages set-menu instances: a parent suit instance plus child instances under it. Methods add,
 * update, swap, cancel and delete children, adjust suit prices, confirm through cloud tasks, and
 * read suit menu definitions and totals. Several methods come in pairs, where the WithPrice
 * variant takes both an originPrice and a price while the plain one takes a single price.
 */
package com.elnolin.embed.service;

import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.menu.bo.SuitMenuProp;
import com.elnolin.eatery.vo.KindMenuVO;
import com.elnolin.eatery.work.bo.Instance;

import java.util.List;

/**
 * 套菜接口设计
 *
 */
public interface ISuitInstanceService {

    public Instance addMainInstance(String companyId, Instance instance, String operatorId);

    public void copySuitInstance(String parentId);

    /**
     * 增加一个方案 （包含主套菜 + 子菜品）
     * 
     * @param companyId
     * @param suitId，方案id
     * @param price，主菜品的原价*数量 + 子菜品的原价*数量
     * @param unit
     * @param isGift
     * @param isDiscount
     * @param remark
     * @param operatorId
     * @return
     */
    public Instance addSuit(String companyId, String suitId, Double price, String unit, boolean isGift, boolean isDiscount,
            String remark, String operatorId);

    /**
     * 修改方案名称，增加 机构id作为参数
     * 
     * @param instanceId
     * @param price
     * @param unit
     * @param name
     * @param isGift
     * @param suitInstances
     * @param remark
     * @return
     */
    public Instance updateSuitWithName(String companyId, String instanceId, Double price, Double weight, String unit,
            String name, boolean isGift, Instance[] suitInstances, String operatorId, String remark, Short source);

    /**
     * updateSuit has no instance id parameter, unlike updateSuitWithName, which takes instanceId
     * and weight.
     */
    public Instance updateSuit(String companyId, Double price, String unit, String remark, boolean isGift, Instance[] suitInstances,
            String operatorId, String name, Short source);

    /**
     * addChildInstance and changeChildInstance take largely the same fields in different orders,
     * so argument order must be rechecked when moving a call from one to the other.
     */
    public Instance addChildInstance(String companyId, String instanceId, String kindId, Double price, Double weight, String unit,
            String tasteId, String remark, String operatorId, boolean isGift, String workTitle, String companyCode);

    public Instance updateChildInstance(String companyId, Double price, Double weight, String unit, String tasteId, String remark,
            String kindId, boolean isGift, String operatorId);

    public Instance changeChildInstance(String companyId, String instanceId, Double price, Double weight, String unit, String tasteId,
            String remark, String kindId, boolean isGift, String workTitle, String operatorId);

    /**
     * 子菜品数量加一传入要加的数目
     * 
     * @param companyId
     * @param price 这个是指原价
     * @param unit
     * @param instanceId
     * @return
     */
    public Instance addSelfChildInstance(String companyId, String instanceId, Double price, String unit, Double weight,
            String tasteId, String remark, String kindId, String workTitle, String companyCode, String operatorId, String name);

    public Instance updateSelfChildInstance(String companyId, String instanceId, Double price, String unit, Double weight, String tasteId,
            String remark, String kindId, String workTitle, String companyCode, Integer count, String operatorId, String name);

    /**
     * cancleChildInstance reports with a boolean, while removeChildInstance below returns nothing
     * and takes no instance id.
     */
    public boolean cancleChildInstance(String companyId, Double price, Double weight, String unit, String suitInstanceId);

    public void removeChildInstance(String companyId, Double price, Double weight, String unit);

    public void deleteInstance(String instanceId);

    /**
     * Batch delete returning a boolean, unlike deleteInstance above, which takes one id and
     * returns nothing.
     */
    public boolean deleteSuitInstance(List<String> instanceIds);

    /**
     * instanceIds here is one String, unlike the List taken by deleteSuitInstance.
     */
    public void confirmSuitInstanceByCloudTask(String companyId, String instanceIds, String newNum, Short newType, Short confirmType, String companyCode,
            String operatorId, String confirmReason);

    public SuitMenuProp getSuitMenuById(String suitMenuPropId);

    public SuitMenuDetail getSuitMenuDetail(String suitMenuPropDetailId);

    public Instance[] getInstanceDetails(String companyId, String suitInstanceId);

    public KindMenuVO[] querySuitTotal(String companyId);

    /**
     * 更新父子菜品单价
     * 
     * @param companyId
     * @param instances
     * @param userId
     */
    public Instance updateMaterial(String companyId, List<Instance> instances, String userId);

    public void updateSuitInstancePrice(String suitInstanceId, Double price, Double weight);

    /**
     * Mirrors addSuit but swaps isDiscount for isTemp and adds a primitive gratuityPrice at the
     * end.
     */
    public Instance addParentSuit(String companyId, String suitId, Double price, String unit, boolean isGift, boolean isTemp,
            String remark, String operateId, double gratuityPrice);

    public void updateSuitHitPrice(String companyId, double hitPrice);

    /**
     * Compared with addSelfChildInstance, this takes originPrice where that one takes price, and
     * adds a separate price right after tasteId.
     */
    public Instance addSelfChildInstanceWithPrice(String companyId, String instanceId, Double originPrice, String unit,
            Double weight, String tasteId, Double price, String remark, String kindId, String workTitle, String companyCode, String operatorId,
            String name);

    /**
     * Applies the same originPrice and price split to updateSelfChildInstance, keeping its Integer
     * count parameter.
     */
    public Instance updateSelfChildInstanceWithPrice(String companyId, String instanceId, Double originPrice, String unit,
            Double weight, String tasteId, Double price, String remark, String kindId, String workTitle, String companyCode,
            Integer count, String operatorId, String name);

}
