/*
 * Declares the operations on order line items of type Instance: adding, confirming, urging,
 * giving, cancelling, deleting, repricing and changing status. It also declares lookups by id,
 * order, seat, menu and status. Many mutators take an operator or user id string, so the acting
 * user travels with each change. Several operations come as overloads that take either Instance
 * objects or ids, one item or a list. Some return InstanceProcessResult or the affected Instance,
 * others a boolean or nothing.
 */
package com.elnolin.embed.service;

import com.elnolin.eatery.vo.InstanceProcessResult;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.InstanceBill;
import com.elnolin.eatery.work.bo.OrderedInstance;
import com.elnolin.embed.vo.InstanceItemVO;
import com.elnolin.kitchen.bo.InstanceGetBill;

import java.util.List;

public interface IInstanceService {

    List<Instance> processInstanceWhenMergeSendInstance(List<Instance> extra);

    /**
     * Takes the user code and the operator id as separate arguments and returns a list of Instance
     * objects.
     */
    List<Instance> affirmProcess(String userCode, List<Instance> instances, String opUserId);

    /**
     * 取消一个或多个对象，直接设置为取消状态
     */
    boolean cancelInstances(List<Instance> instances, String cancelRemark, String operateId);

    void updateInstanceGive(Instance instance, boolean isGift);

    /**
     * 删除Instance，包括所有的临时菜品，用于isOrderNew=1的情况
     */
    void deleteInstance(String corderCode);

    /**
     * 删除指定的Instance，用于isOrderNew=0的情况
     * @param instanceId
     */
    void deleteInstance(String instanceId, Short instanceDel);

    /**
     * This deleteInstance overload takes Instance objects instead of ids and, unlike the two
     * string-based overloads, returns a boolean.
     */
    boolean deleteInstance(List<Instance> instances);

    /**
     * 修改菜品的数量，用于isOrderNew=1的情况
     */
    void editInstaceNumber(String instanceId,
                           Double instanceNum, Double fsWeight, String operateId);

    /**
     * 改变菜品状态
     *
     * @param instanceIds
     * @param operateId
     */
    InstanceProcessResult instanceProcess(String[] instanceIds, String operateId);

    /**
     * 修改菜品（份内）的数量，用于isConfirm=1的情况
     * @param corderInstance
     */
    boolean cancelInstance(String corderInstance, Double instanceNum, Double fsWeight, String reMark, String OperateId);

    /**
     * Sets a price by instance id; unlike editInstancePrice it takes no operator id and no reason.
     */
    void instanceUpdateFee(String instanceId, Double instancePrice);

    /**
     * 修改菜品（非份内）的价格，需要判断权限
     * @param instanceId
     * @param instancePrice
     * @param operateId
     * @param instancePriceReason
     */
    void editInstancePrice(String instanceId, Double instancePrice,
                           String operateId, String instancePriceReason);

    /**
     * 收银员之间可以修改菜品价格；服务员修改其他的价格，需要判断
     * @param instanceId
     * @return
     */
    boolean isCanEditPrice(String instanceId);

    /**
     * Looks up by menu id with two int limits, menuAmount and pageSize.
     */
    List<OrderedInstance> getOrderedInstanceByMenuId(String menuId, int menuAmount, int pageSize);

    /**
     * The first of three getInstances overloads filters by order and one status. The second takes
     * an order, a gift flag and any number of statuses. The third filters by seat, order, way and
     * status.
     */
    List<Instance> getInstances(String orderId, Short status);

    /**
     * Java prefers the non-varargs match, so getInstances(orderId, someShort) binds to the
     * two-argument overload above. A second Short reaches this overload as isNotGift, not as a
     * status, and calling it with no statuses yields an empty status array.
     */
    List<Instance> getInstances(String orderId, Short isNotGift, Short... status);

    List<Instance> getInstances(String seatCode, String orderId, Short way, Short status);

    Instance getInstanceById(String instanceId);

    /**
     * The single update returns nothing, while the batch form below returns InstanceProcessResult.
     * Both take a primitive short status, unlike the Short taken by updateInstanceStatus.
     */
    void instanceUpdateStatus(String instanceId, short status);

    InstanceProcessResult instanceBathUpdateStatus(List<String> instanceIds, short status);

    /**
     * The list form returns void, whereas the single-instance overload returns the added Instance.
     * A later overload adds checkMenu and an explicit Short status.
     */
    void addInstance(List<Instance> instances, boolean checkStock, String userId);


    /**
     * 添加菜品
     * @param instance
     * @param checkStock
     * @return
     */
    Instance addInstance(Instance instance, boolean checkStock, String opUserId);

    /**
     * 更改菜品
     * @param instanceId
     * @param qty
     * @param price
     * @param name
     * @param remark
     * @param extra
     * @param orderId
     * @param isGift
     * @param isUrgent
     * @param opUserId
     * @param status
     * @param cookType
     */
    void updateInstanceWithDetail(String instanceId, Double qty, Double price,
                                  String name, String remark, String extra, String orderId,
                                  boolean isGift, boolean isUrgent,
                                  String opUserId, Short status, Short cookType);

    /**
     * 赠送菜品
     * @param instance
     * @return
     */
    Instance addGiveInstance(Instance instance, boolean isOrderNew, String opUserId);

    /**
     * 获取已经确认的菜品
     *
     * @param orderId
     * @return
     */
    List<Instance> getConfirmInstances(String orderId, Short isNoGive);

    /**
     * 确认菜品列表
     *
     * @param operatorId
     * @param instanceIds
     */
    void confirmInstances(String[] instanceIds, String operatorId);

    /**
     * 显示暂时不显示在menubook上的菜加到menubook上
     * @param maps
     */
    void updateOldChildInstanceParentId(List<String> maps, String orderId);

    /**
     * 催菜品列表
     *
     * @param operatorId
     * @param instanceIds
     */
    void urgeInstances(String[] instanceIds, String operatorId);

    /**
     * 催单
     *
     * @param instanceId
     * @return
     */
    Instance urgeInstance(String instanceId, String opUserId);

    /**
     * 确认菜品
     * @param instances
     * @return
     */
    boolean confirmInstances(Instance[] instances, String opUserId);

    /**
     * Builds an instance from loose fields instead of an Instance object, with plans as a single
     * string. Status here is a Short, but updateSelfInstance and updateWaiterSelfInstance take an
     * Integer.
     */
    Instance addSelfInstance(String entityId,String seatId,Double price,String name,Double qty,String unit,Double weight,
                         Short scaleType,String plans,String orderId,String spUnitId,
                         String userId,Short status,String cookType,String indexId);

    /**
     * Takes the new plans as one string and the previous plans as a list of strings.
     */
    Instance updateSelfInstance(String corderInstance, String entityId,Double price,String name,Double qty,String unit,Double weight,
                             Short scaleType,String plans,String orderId,String spUnitId,
                             String userId,Integer status,String cookType,String indexId, List<String> oldPlans);
    /**
     * Here the plans arrive as a list of strings rather than the single string the add and update
     * methods take.
     */
    void addSelfInstanceProdPlans(String instanceId,List<String> plans);

    /**
     * Both this lookup and the next take the same order instance id; they return InstanceGetBill
     * and InstanceBill respectively.
     */
    InstanceGetBill getInstanceGetBillByInstanceId(String orderInstanceId);
    InstanceBill getInstanceBillByInstanceId(String orderInstanceId);

    /**
     * Same parameter list as updateSelfInstance, including the Integer status and the oldPlans
     * list.
     */
    Instance updateWaiterSelfInstance(String corderInstance,String entityId,Double price,String name,Double qty,String unit,Double weight,
                                 Short scaleType,String plans,String orderId,String spUnitId,
                                 String userId,Integer status,String cookType,String indexId,List<String> oldPlans);

    /**
     * Ids, quantities and weights are passed as three separate lists rather than one list of
     * objects, with a shared rejection reason and operator id.
     */
    boolean cancelInstances(List<String> listIds, List<Double> listQty, List<Double> listWeight, String rejectedReason, String operateId);

    List<Instance> getInstanceByStatus(Short status);

    /**
     * The later overload of updateInstanceStatus adds an operator id to the same list of ids and
     * Short status.
     */
    void updateInstanceStatus(List<String> instanceIds, Short status);

    /**
     * 更新instance状态，附带将子菜一起更改
     * @param instanceIds
     * @param status
     * @param operatorId
     */
    void updateInstanceStatus(List<String> instanceIds, Short status, String operatorId);


    public List<Instance> getInstanceByIds(List<String> ids);


    /**
     * Statuses are varargs, so the method can be called with an order id alone.
     */
    public List<InstanceItemVO> getInstanceItemVOs(String orderId,Short ... statuses);

    public List<InstanceItemVO> getInstanceItemVOsByOrderId(String orderId);

    /**
     * The widest addInstance overload, adding checkMenu and a Short status to the three-argument
     * form.
     */
    public Instance addInstance(Instance instance, boolean checkStock, String opUserId, boolean checkMenu, Short status);
}
