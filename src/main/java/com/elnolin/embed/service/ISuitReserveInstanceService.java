/*
 * Set-menu operations for reservation instances, parallel to ISuitInstanceService but returning
 * ReserveInstance and using isDiscountGratuity flags. It adds suits and parent suits, adds,
 * updates, swaps and removes children, and reads suit menu definitions, details and totals.
 */
package com.elnolin.embed.service;

import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.menu.bo.SuitMenuProp;
import com.elnolin.eatery.reserve.bo.ReserveInstance;
import com.elnolin.eatery.vo.KindMenuVO;

/**
 * 套菜接口设计
 *
 */
public interface ISuitReserveInstanceService {

    /**
     * Here the second parameter is named instanceId where ISuitInstanceService.addSuit has suitId,
     * and isDiscountGratuity takes the place of isDiscount.
     */
    public ReserveInstance addSuit(String companyId, String instanceId, Double price, String unit, boolean isGift, boolean isDiscountGratuity, String remark, String operatorId);

    /** title : 菜品名字*/
    public ReserveInstance addChildInstance(String companyId, String suitInstanceId, Double price, Double weight, String unit, String tasteId, String remark, String kindId, boolean isDiscountGratuity, String operatorId, String title);

    /**
     * Ends with four String parameters, operatorId, operatorTitle, suitTitle and userId, which the
     * compiler cannot tell apart if they are passed in the wrong order.
     */
    public ReserveInstance addSelfChildInstance(String companyId, String suitReserveInstanceId, Double price, String unit, Double weight, String tasteId, String remark, String kindId, String operatorId, String operatorTitle, String suitTitle, String userId);

    public ReserveInstance updateSuit(String companyId, Double price, String unit, String remark, boolean isGift, String operatorId, String title);

    public ReserveInstance updateSuitWithName(String companyId, String suitInstanceId, Double price, Double weight, String unit, String name, boolean isDiscountGratuity, String remark, String operatorId);

    public ReserveInstance updateChildInstance(String companyId, Double price, Double weight, String unit, String tasteId, String remark, String kindId, boolean isDiscountGratuity, String operatorId);

    /**
     * Unlike the add variant, it takes an Integer taskNum and a cancleReason and has no operatorId
     * parameter.
     */
    public ReserveInstance updateSelfChildInstance(String companyId, String suitInstanceId, Double price, String unit, Double weight, String tasteId, String remark, String kindId, String operatorTitle, String suitTitle, Integer taskNum, String userId, String cancleReason);

    public ReserveInstance changeChildInstance(String companyId, String instanceId, Double price, Double weight, String unit, String tasteId, String remark, String kindId, boolean isDiscountGratuity, String operatorTitle, String title);

    public void removeChildInstance(String companyId, Double price, Double weight, String unit);

    public SuitMenuProp getSuitMenuById(String suitMenuId);

    public SuitMenuDetail getSuitMenuDetail(String suitMenuDetailId);

    public ReserveInstance[] getInstanceDetails(String companyId, String instanceId);

    public KindMenuVO[] querySuitTotal(String companyId);

    /**
     * Has exactly the same parameter list as addSuit, so only the method name tells the two calls
     * apart.
     */
    public ReserveInstance addParentSuit(String companyId, String instanceId, Double price, String unit, boolean isGift, boolean isDiscountGratuity, String remark, String operatorId);

    /**
     * WithPrice variants insert a price after tasteId and rename the earlier price to originPrice;
     * all other parameters match the plain forms.
     */
    public ReserveInstance addSelfChildInstanceWithPrice(String companyId, String suitReserveInstanceId, Double originPrice, String unit, Double weight, String tasteId, Double price, String remark, String kindId, String operatorId, String operatorTitle, String suitTitle, String userId);

    public ReserveInstance updateSelfChildInstanceWithPrice(String companyId, String suitInstanceId, Double originPrice, String unit, Double weight, String tasteId, Double price, String remark, String kindId, String operatorTitle, String suitTitle, Integer taskNum, String userId, String cancleReason);
}
