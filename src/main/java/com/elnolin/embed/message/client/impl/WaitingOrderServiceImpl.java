/*
 * Turns the pending dishes of a waiting order into saved order instances. agreeAddInstances hands
 * them through innerAgreeAddInstances to buildInstanceFromWaitingInstances. That method groups
 * each suit with its children, takes stock, checks the children, then builds, prices and saves one
 * Instance per surviving dish. Each refused dish is reported to the cloud config service and
 * described both in the caller's errorMsg buffer and in a warning passed to the exception handler.
 * Stock taken for a refused suit or plain dish is given back through processMenuBalance with
 * negated amounts, and agreeAddInstances is synchronized so two agreements on one service object
 * never interleave their stock changes and saves.
 */
package com.elnolin.embed.message.client.impl;

import android.app.Application;

import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.docking.bo.WaitingMessage;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.docking.bo.WaitingOrderDetail;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.Make;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.MenuMake;
import com.elnolin.eatery.menu.bo.MenuSpecDetail;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.system.bo.SpecDetail;
import com.elnolin.eatery.vo.AddinstanceResult;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.exception.IExceptionHandler;
import com.elnolin.embed.listener.ListenerRegister;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IOrderService;
import com.elnolin.embed.service.IReserveMessageService;
import com.elnolin.embed.service.IWaitingOrderService;
import com.elnolin.embed.service.client.IRemoteCall;
import com.elnolin.embed.service.dao.ILogDAO;
import com.elnolin.embed.service.internal.IConfigService;
import com.elnolin.embed.service.internal.IInstanceChangeService;
import com.elnolin.embed.service.internal.IInstanceInternalService;
import com.elnolin.embed.service.orderpo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class WaitingOrderServiceImpl implements IWaitingOrderService {

    private IRemoteCall remoteCall;

    private IReserveMessageService reserveMessageService;

    private Application application;

    /**
     * Reads Make, MenuMake, SpecDetail and MenuSpecDetail rows for the make and spec checks, and
     * saves each built instance.
     */
    private IBaseService baseService;

    /**
     * Source of menus, suit change rows and suit details, each looked up by id.
     */
    private ICacheService cacheService;

    private IConfigService configService;

    /**
     * Fills the produce plan and the remaining fields of each new instance before it is saved.
     */
    private IInstanceInternalService instanceInternalService;

    private IInstanceService instanceService;

    /**
     * Changes menu stock. The build method calls processMenuBalance with positive amounts to take
     * stock and with negated amounts to give it back. It catches any Throwable from these calls
     * and reports the dish as sold out.
     */
    private IInstanceChangeService instanceChangeService;

    private IOrderService orderService;

    private Platform platform;

    private ListenerRegister listenerRegister;

    /**
     * Receives the combined refusal summary as a warning; the build method passes it here instead
     * of throwing it.
     */
    private IExceptionHandler exceptionHandler;

    private ILogDAO logDAO;

    /**
     * Told about each refused suit or dish through getRejectedOrder. Every call is wrapped so that
     * an Exception from it is dropped and the rest of the batch goes on.
     */
    private ICloudConfigService cloudConfigService;

    public WaitingOrderServiceImpl(Application application,
            Platform platform, IBaseService baseService,
            ICacheService cacheService, IConfigService configService,
            IInstanceInternalService instanceInternalService,
            IInstanceService instanceService,
            IInstanceChangeService instanceChangeService,
            IOrderService orderService,
            ListenerRegister listenerRegister,
            IExceptionHandler exceptionHandler, ILogDAO logDAO) {
        super();
        this.application = application;
        this.baseService = baseService;
        this.cacheService = cacheService;
        this.configService = configService;
        this.instanceInternalService = instanceInternalService;
        this.instanceService = instanceService;
        this.instanceChangeService = instanceChangeService;
        this.orderService = orderService;
        this.platform = platform;
        this.listenerRegister = listenerRegister;
        this.exceptionHandler = exceptionHandler;
        this.logDAO = logDAO;
        // Read once at construction from the platform's bean factory, so platform must be non-null
        // here while the other arguments are only stored.
        cloudConfigService = platform.getBeanFactory().getBean(ICloudConfigService.class);
    }

    @Override
    public List<WaitingMessage> saveWaitingOrderDetails(
            WaitingOrderDetail[] waitingOrderDetails) {
        return null;
    }

    @Override
    public WaitingMessage confirmWaitingOrderFailed(String waitingOrderId,
            String errorMsg) {
        return null;
    }

    @Override
    public List<WaitingOrder> getNormalWaitingOrders(Short kind, Short status, int pageNum, int pageSize) {
        return null;
    }

    @Override
    public WaitingOrder createWaitingOrder(WaitingOrder waitingOrder,
            Short kind, String operatorId) {
        return null;
    }

    @Override
    public WaitingOrder getWaitingOrderById(String waitingOrderId) {
        return null;
    }

    @Override
    public WaitingOrder getWaitingOrderByOrderId(String orderId) {
        return null;
    }

    @Override
    public List<WaitingInstance> getWaitingInstanceByOrderId(String orderId) {
        return null;
    }

    @Override
    public void refuseWaitingOrder(String orderId, String message) {

    }

    /**
     * A null order yields a result with an empty instance list and an empty error message, and no
     * stock is touched. Otherwise the result carries the saved instances and errorMsg, with one
     * line per refused dish.
     */
    @Override
    public synchronized AddinstanceResult agreeAddInstances(Order order,
            WaitingOrder waitingOrder, List<WaitingInstance> waitingInstances,
            String customerResgisterId, String operatorId) {

        List<Instance> insts = new ArrayList<Instance>();
        AddinstanceResult addinstanceResult = new AddinstanceResult();
        StringBuffer errorMsg = new StringBuffer();
        if (null != order) {
            List<WaitingInstance> instances = waitingInstances;
            insts = innerAgreeAddInstances(order, instances, operatorId, waitingOrder, errorMsg);
        }

        addinstanceResult.setInstances(insts);
        addinstanceResult.setErrorMsg(errorMsg.toString());
        return addinstanceResult;
    }

    /**
     * Builds every new instance with STATUS_WAIT_SEND, then fires the order change notice once for
     * the whole batch. A null or empty list returns an empty list and sends no notice, but a
     * non-empty list sends it even if every dish in it was refused.
     */
    private List<Instance> innerAgreeAddInstances(Order order,
            List<WaitingInstance> instances, String operatorId, WaitingOrder waitingOrder, StringBuffer errorMsg) {
        List<Instance> insts = new ArrayList<Instance>();
        if (instances != null && !instances.isEmpty()) {
            // The same status is passed to every stock call in the build, so stock is taken and
            // returned under STATUS_WAIT_SEND.
            insts = buildInstanceFromWaitingInstances(order, instances, waitingOrder, Instance.STATUS_WAIT_SEND, errorMsg);
            // change notify
            platform.getSimpleObjectChangedRegist().doChange(order);
        }
        return insts;
    }

    @Override
    public boolean rejectAddInstance(String customerRegisterId,
            WaitingInstance waitingInstance) {

        // A blank customer register id is refused with a BizException before anything else runs.
        if (StringUtils.isBlank(customerRegisterId)) {
            throw new BizException(application.getString(R.string.customerId_null_hint));
        }

        return false;
    }

    @Override
    public void updateInstanceWithDetail(String instanceId, Double number, Double accountNumber, String makeId,
            String makeName, String specId, String taste, boolean isLimit, String operatorId) {

    }


    @Override
    public void deleteWaitingInstance(String waitingInstId) {
    }

    @Override
    public int getWaitingOrdersCount(Short kind, Short status) {
        return 0;
    }

    @Override
    public boolean rejectAddInstances(String customerRegisterId, List<WaitingInstance> waitingInstances) {
        return false;
    }

    /**
     * Works in passes over the caller's list: index suits, link children to suits, take suit
     * stock, check suit children, then take plain-dish stock and build and save. The caller's
     * WaitingInstance objects are changed in place, and most refusals end with STATUS_DELETE. A
     * dish refused in the save pass for a missing menu, make or spec keeps its status. Returns
     * only the saved instances, in list order.
     */
    public List<Instance> buildInstanceFromWaitingInstances(Order order, List<WaitingInstance> waitingInstances,
            WaitingOrder waitingOrder, Short status, StringBuffer errorMsg) {

        List<Instance> instances = new ArrayList<Instance>();
        // unsuccessInsts collects names refused for stock and failInsts collects names refused by
        // a check with their reason text; the two are joined into one warning at the end.
        StringBuilder unsuccessInsts = new StringBuilder();
        StringBuilder failInsts = new StringBuilder();

        // Needed before any work, because its id goes into every refusal report and its batch
        // message is copied onto every saved instance.
        if (waitingOrder == null) {
            throw new BizException(application.getString(R.string.order_not_exist));
        }
        waitingOrder.getCustomerRegisterId();
        // waitingInstanceId -> suit WaitingInstance
        Map<String, WaitingInstance> childToSuit = new HashMap<String, WaitingInstance>();
        // 套餐主信息 -> 子菜品列表
        Map<WaitingInstance, List<WaitingInstance>> suitToChildsMap = new HashMap<WaitingInstance, List<WaitingInstance>>();

        // Every suit in the list is indexed here, whatever its status, so a child can find its
        // suit even when the suit comes later in the list.
        Map<String, WaitingInstance> suitMap = new HashMap<String, WaitingInstance>();
        // 先过滤出真正的套餐
        for (WaitingInstance waitingInstance : waitingInstances) {
            if (waitingInstance.isSuit()) {
                suitMap.put(waitingInstance.getId(), waitingInstance);
            }
        }
        // 再处理套餐与子菜的关系
        for (WaitingInstance waitingInstance : waitingInstances) {
            // Deleted entries are skipped here and again in the save pass, so a deleted entry is
            // never counted, priced or saved.
            if (WaitingInstance.STATUS_DELETE.equals(waitingInstance.getStatus())) {
                continue;
            }
            // A suit gets an entry even with no children, so its own stock is still taken in the
            // next pass.
            if (waitingInstance.isSuit() && !suitToChildsMap.containsKey(waitingInstance)) {
                suitToChildsMap.put(waitingInstance, new ArrayList<WaitingInstance>());
            }
            if (waitingInstance.isSuitChild()) {

                WaitingInstance parent = suitMap.get(waitingInstance.getParentId());
                // A child whose suit is not in the list cannot be priced or counted by its suit,
                // so it is not added.
                if (parent == null) {
                    waitingInstance.setStatus(WaitingInstance.STATUS_DELETE);
                    continue;
                }
                // Lets the save pass find a child's suit for updateChildPrice by the child's id
                // alone.
                childToSuit.put(waitingInstance.getId(), parent);
                if (!suitToChildsMap.containsKey(parent)) {
                    suitToChildsMap.put(parent, new ArrayList<WaitingInstance>());
                }
                List<WaitingInstance> childs = suitToChildsMap.get(parent);
                childs.add(waitingInstance);

            }
        }

        // Holds only suits whose balance calls all returned. The check pass gives stock back to
        // these alone, so a suit refused in this stock pass is never credited.
        Set<WaitingInstance> deductedSuits = new HashSet<WaitingInstance>();
        for (Map.Entry<WaitingInstance, List<WaitingInstance>> map : suitToChildsMap.entrySet()) {
            WaitingInstance parent = map.getKey();
            List<WaitingInstance> childs = map.getValue();
            String waitingInstanceName = parent.getName();
            // All NoSave calls for the suit run before any processMenuBalance call, so a throw in
            // the first loop leaves the saving calls unreached. Child amounts scale with the suit:
            // a child of num 3 in a suit of num 2 changes the balance by 6, and accountNum is
            // multiplied the same way.
            try {
                instanceChangeService.processMenuBalanceNoSave(parent.getMenuId(), status,
                        parent.getNum(), parent.getAccountNum(), true);
                for (WaitingInstance child : childs) {
                    // Lets the sold-out message name the child whose NoSave call threw instead of
                    // the suit.
                    waitingInstanceName = child.getName();
                    instanceChangeService.processMenuBalanceNoSave(child.getMenuId(), status,
                            child.getNum() * parent.getNum(),
                            child.getAccountNum() * parent.getAccountNum(), true);
                }
                instanceChangeService.processMenuBalance(parent.getMenuId(), status,
                        parent.getNum(), parent.getAccountNum(), true);
                for (WaitingInstance child : childs) {
                    instanceChangeService.processMenuBalance(child.getMenuId(), status,
                            child.getNum() * parent.getNum(),
                            child.getAccountNum() * parent.getAccountNum(), true);
                }
                deductedSuits.add(parent);
            } catch (Throwable e) {
                // Any Throwable refuses the whole suit: the name is listed as sold out, and every
                // child and the suit itself are marked deleted after the suit's id is reported.
                // Names in unsuccessInsts are comma-separated, while errorMsg puts each on its own
                // line.
                if (StringUtils.isNotBlank(unsuccessInsts.toString())) {
                    unsuccessInsts.append(",").append(waitingInstanceName);
                } else {
                    unsuccessInsts.append(waitingInstanceName);
                }
                // A newline is added only when errorMsg already holds text, so the first entry has
                // no leading break.
                if (StringUtils.isNotBlank(errorMsg)) {
                    errorMsg.append("\n").append(waitingInstanceName);
                    errorMsg.append(application.getString(R.string.add_dish_failed_soldout));
                } else {
                    errorMsg.append(waitingInstanceName);
                    errorMsg.append(application.getString(R.string.add_dish_failed_soldout));
                }
                for (WaitingInstance child : childs) {
                    child.setStatus(WaitingInstance.STATUS_DELETE);
                }
                // Reporting is best-effort: an Exception from getRejectedOrder is dropped and the
                // suit is still marked deleted.
                try {
                    cloudConfigService.getRejectedOrder(platform.getEntityId(),
                            waitingOrder.getId(), parent.getId(),
                            "YOUR_TENANT_ID");
                } catch (Exception e1) {

                }
                parent.setStatus(WaitingInstance.STATUS_DELETE);

            }
        }

        // 套菜加入前验证数据合法性
        for (Map.Entry<WaitingInstance, List<WaitingInstance>> map : suitToChildsMap.entrySet()) {
            // Only the children are checked in this pass; a suit's own make and spec are checked
            // in the save pass. The first failing child ends the inner loop, so at most one flag
            // is set, tested in the order existence, make, spec. Suits already refused for stock
            // are checked too; deductedSuits keeps them from being credited.
            WaitingInstance parent = map.getKey();
            List<WaitingInstance> childs = map.getValue();

            // Names the dish in the message. It starts as the suit, which may have no live child,
            // and is replaced by the offending child when one is found.
            WaitingInstance waitingInstance = parent;
            boolean flag1 = false;
            boolean flag2 = false;
            boolean flag3 = false;
            // 检查套餐内子菜是否有不合法的
            for (WaitingInstance child : childs) {

                // 检查子菜品是否存在
                SuitMenuChange suitMenuChange =
                        cacheService.getSuitMenuChangeById2(child.getChildId(), child.getMenuId(), child.getSpecDetailId());

                // A child is refused as a missing dish when no suit change row matches its child
                // id, menu and spec.
                if (suitMenuChange == null) {
                    waitingInstance = child;
                    flag1 = true;
                    break;
                }

                // 检测做法合法性
                String makeId = child.getMakeId();
                // A make passes only if the Make row exists and a MenuMake row links it to the
                // child's menu. If either is missing, the whole suit is refused.
                if (StringUtils.isNotBlank(makeId)) {
                    Make make = baseService.get(Make.class, makeId);
                    QueryBuilder qb = QueryBuilder.newInstance();
                    qb.eq("MENUID", child.getMenuId());
                    qb.eq("MAKEID", makeId);
                    List<MenuMake> menuMakes = baseService.query(MenuMake.class, qb);
                    if (make == null || menuMakes == null || menuMakes.isEmpty()) {
                        waitingInstance = child;
                        flag2 = true;
                        break;
                    }
                }

                //检测规格合法性
                String specDetailId = child.getSpecDetailId();
                // Same rule for a spec: the SpecDetail must exist and a MenuSpecDetail row must
                // tie it to the menu through SPECITEMID.
                if (StringUtils.isNotBlank(specDetailId)) {
                    SpecDetail specDetail = baseService.get(SpecDetail.class, specDetailId);
                    QueryBuilder qb = QueryBuilder.newInstance();
                    qb.eq("MENUID", child.getMenuId());
                    qb.eq("SPECITEMID", child.getSpecDetailId());
                    List<MenuSpecDetail> menuSpecDetails = baseService.query(MenuSpecDetail.class, qb);
                    if (specDetail == null || menuSpecDetails == null || menuSpecDetails.isEmpty()) {
                        waitingInstance = child;
                        flag3 = true;
                        break;
                    }
                }

            }
            // A suit refused here gets back the stock taken for it and its children above.
            if ((flag1 || flag2 || flag3) && deductedSuits.contains(parent)) {
                instanceChangeService.processMenuBalance(parent.getMenuId(), status,
                        -parent.getNum(), -parent.getAccountNum(), true);
                for (WaitingInstance child : childs) {
                    // Negating only the child's own num keeps the product equal to what was taken,
                    // for example -3 * 2 = -6.
                    instanceChangeService.processMenuBalance(child.getMenuId(), status,
                            -child.getNum() * parent.getNum(),
                            -child.getAccountNum() * parent.getAccountNum(), true);
                }
            }
            // Each flag refuses the whole suit the same way and differs only in the reason string.
            // Children and suit are marked deleted and the suit id is reported. The offending
            // dish's name and the reason go into both failInsts and errorMsg.
            if (flag1) {
                for (WaitingInstance child : childs) {
                    child.setStatus(WaitingInstance.STATUS_DELETE);
                }
                try {
                    cloudConfigService.getRejectedOrder(platform.getEntityId(),
                            waitingOrder.getId(), parent.getId(),
                            "YOUR_TENANT_ID");
                } catch (Exception e) {

                }
                parent.setStatus(WaitingInstance.STATUS_DELETE);
                if (StringUtils.isNotBlank(failInsts.toString())) {
                    failInsts.append(",")
                            .append(waitingInstance.getName())
                            .append(application
                                    .getString(R.string.add_dish_refused_menu_not_exist));
                } else {
                    failInsts.append(waitingInstance.getName())
                            .append(application
                                    .getString(R.string.add_dish_refused_menu_not_exist));
                }
                if (StringUtils.isNotBlank(errorMsg)) {
                    errorMsg.append("\n").append(waitingInstance.getName())
                            .append(application.getString(R.string.add_dish_refused_menu_not_exist));
                } else {
                    errorMsg.append(waitingInstance.getName())
                            .append(application.getString(R.string.add_dish_refused_menu_not_exist));
                }
                continue;
            }
            if (flag2) {
                for (WaitingInstance child : childs) {
                    child.setStatus(WaitingInstance.STATUS_DELETE);
                }
                try {
                    cloudConfigService.getRejectedOrder(platform.getEntityId(),
                            waitingOrder.getId(), parent.getId(),
                            "YOUR_TENANT_ID");
                } catch (Exception e) {

                }
                parent.setStatus(WaitingInstance.STATUS_DELETE);
                //生成异常信息
                if (StringUtils.isNotBlank(failInsts.toString())) {
                    failInsts.append(",")
                            .append(waitingInstance.getName())
                            .append(application
                                    .getString(R.string.add_dish_refused_make_not_exist));
                } else {
                    failInsts.append(waitingInstance.getName())
                            .append(application
                                    .getString(R.string.add_dish_refused_make_not_exist));
                }
                if (StringUtils.isNotBlank(errorMsg)) {
                    errorMsg.append("\n").append(waitingInstance.getName())
                            .append(application.getString(R.string.add_dish_refused_make_not_exist));
                } else {
                    errorMsg.append(waitingInstance.getName())
                            .append(application.getString(R.string.add_dish_refused_make_not_exist));
                }
                continue;
            }

            if (flag3) {
                for (WaitingInstance child : childs) {
                    child.setStatus(WaitingInstance.STATUS_DELETE);
                }
                try {
                    cloudConfigService.getRejectedOrder(platform.getEntityId(),
                            waitingOrder.getId(), parent.getId(),
                            "YOUR_TENANT_ID");
                } catch (Exception e) {

                }
                parent.setStatus(WaitingInstance.STATUS_DELETE);
                if (StringUtils.isNotBlank(failInsts.toString())) {
                    failInsts.append(",")
                            .append(waitingInstance.getName())
                            .append(application.getString(R.string.add_dish_refused_spec_not_exist));
                } else {
                    failInsts.append(waitingInstance.getName())
                            .append(application.getString(R.string.add_dish_refused_spec_not_exist));
                }
                if (StringUtils.isNotBlank(errorMsg)) {
                    errorMsg.append("\n").append(waitingInstance.getName())
                            .append(application.getString(R.string.add_dish_refused_spec_not_exist));
                } else {
                    errorMsg.append(waitingInstance.getName())
                            .append(application.getString(R.string.add_dish_refused_spec_not_exist));
                }

            }
        }

        //保存数据
        for (WaitingInstance waitingInstance : waitingInstances) {
            // Walks the original list, so saved instances keep the caller's order; anything marked
            // deleted by an earlier pass is skipped.
            if (waitingInstance.getStatus().equals(WaitingInstance.STATUS_DELETE)) {
                continue;
            }

            // 检查库存
            String waitingInstanceId = waitingInstance.getId();
            boolean isSuitChild = waitingInstance.isSuitChild();
            boolean isSuit = waitingInstance.isSuit();
            // 套餐及其子菜的库存已在上面扣减
            if (!isSuitChild && !isSuit) {
                // A plain dish whose stock call throws is listed as sold out, reported, marked
                // deleted and skipped. It is not passed to returnMenuBalance.
                try {
                    instanceChangeService.processMenuBalance(waitingInstance.getMenuId(), status,
                            waitingInstance.getNum(), waitingInstance.getAccountNum(), true);
                } catch (Throwable e) {
                    if (StringUtils.isNotBlank(unsuccessInsts.toString())) {
                        unsuccessInsts.append(",").append(waitingInstance.getName());
                    } else {
                        unsuccessInsts.append(waitingInstance.getName());
                    }
                    if (StringUtils.isNotBlank(errorMsg)) {
                        errorMsg.append("\n").append(waitingInstance.getName());
                        errorMsg.append(application.getString(R.string.add_dish_failed_soldout));
                    } else {
                        errorMsg.append(waitingInstance.getName());
                        errorMsg.append(application.getString(R.string.add_dish_failed_soldout));
                    }

                    try {
                        cloudConfigService.getRejectedOrder(platform.getEntityId(),
                                waitingOrder.getId(), waitingInstance.getId(),
                                "YOUR_TENANT_ID");
                    } catch (Exception e1) {

                    }

                    waitingInstance.setStatus(WaitingInstance.STATUS_DELETE);

                    continue;
                }
            }

            // Created before the menu and option checks; a dish refused below just drops this
            // object unsaved.
            Instance instance = new Instance();
            instance.initDefault();
            instance.setWaitingInstanceId(waitingInstance.getId());

            instance.setOrderId(order.getId());
            String menuId = waitingInstance.getMenuId();
            // The cached menu, not the waiting instance, supplies the saved name, units and base
            // prices below.
            Menu menu = cacheService.getMenuById(menuId);
            // A menu that is missing or has no isValid value rejects the dish. Unlike the stock
            // failure above, this leaves the waiting instance's status unchanged; a plain dish
            // gets back the stock taken for it.
            if (menu == null || menu.getIsValid() == null) {
                try {
                    cloudConfigService.getRejectedOrder(platform.getEntityId(),
                            waitingOrder.getId(), waitingInstance.getId(),
                            "YOUR_TENANT_ID");
                } catch (Exception e) {

                }
                if (StringUtils.isNotBlank(failInsts.toString())) {
                    failInsts.append(",")
                            .append(waitingInstance.getName())
                            .append(application
                                    .getString(R.string.add_dish_refused_menu_not_exist));
                } else {
                    failInsts.append(waitingInstance.getName())
                            .append(application
                                    .getString(R.string.add_dish_refused_menu_not_exist));
                }
                if (StringUtils.isNotBlank(errorMsg)) {
                    errorMsg.append("\n").append(waitingInstance.getName())
                            .append(application.getString(R.string.add_dish_refused_menu_not_exist));
                } else {
                    errorMsg.append(waitingInstance.getName())
                            .append(application.getString(R.string.add_dish_refused_menu_not_exist));
                }
                // returnMenuBalance acts only on plain dishes; stock for suits and children is
                // settled in the suit passes.
                returnMenuBalance(waitingInstance, status);
                continue;
            } else {

                if (isSuitChild) {
                    instance.setParentId(waitingInstance.getParentId());
                }

                instance.setMenuId(menuId);
                instance.setNum(waitingInstance.getNum());
                instance.setUnit(menu.getBuyAccount());
                instance.setAccountNum(waitingInstance.getAccountNum());
                instance.setAccountUnit(menu.getAccount());
                instance.setPrice(menu.getPrice());
                instance.setOriginalPrice(menu.getPrice());
                instance.setIsRatio(menu.getIsRatio());
                instance.setKindMenuId(menu.getKindMenuId());
                instance.setChildId(waitingInstance.getChildId());
                instance.setName(menu.getName());
                instance.setWaitingInstanceId(waitingInstanceId);
                // Member price falls back to the menu price when the menu has none.
                if (menu.getMemberPrice() == null) {
                    instance.setMemberPrice(menu.getPrice());
                } else {
                    instance.setMemberPrice(menu.getMemberPrice());
                }
                instance.setKind(waitingInstance.getKind());
                String makeId = waitingInstance.getMakeId();
                // Same make rule as the check pass, now applied to every dish including suits. The
                // first MenuMake row supplies the make price and its price mode.
                if (StringUtils.isNotBlank(makeId)) {
                    Make make = baseService.get(Make.class, makeId);
                    QueryBuilder qb = QueryBuilder.newInstance();
                    qb.eq("MENUID", waitingInstance.getMenuId());
                    qb.eq("MAKEID", makeId);
                    List<MenuMake> menuMakes = baseService.query(MenuMake.class, qb);
                    if (make != null && menuMakes != null && !menuMakes.isEmpty()) {
                        MenuMake menuMake = menuMakes.get(0);
                        instance.setMakeId(makeId);
                        instance.setMakeName(make.getName());
                        instance.setMakePrice(menuMake.getMakePrice());
                        instance.setMakePriceMode(menuMake.getMakePriceMode());
                    } else {
                        try {
                            cloudConfigService.getRejectedOrder(platform.getEntityId(),
                                    waitingOrder.getId(), waitingInstance.getId(),
                                    "YOUR_TENANT_ID");
                        } catch (Exception e) {

                        }
                        if (StringUtils.isNotBlank(failInsts.toString())) {
                            failInsts.append(",")
                                    .append(waitingInstance.getName())
                                    .append(application
                                            .getString(R.string.add_dish_refused_make_not_exist));
                        } else {
                            failInsts.append(waitingInstance.getName())
                                    .append(application
                                            .getString(R.string.add_dish_refused_make_not_exist));
                        }

                        if (StringUtils.isNotBlank(errorMsg)) {
                            errorMsg.append("\n").append(waitingInstance.getName())
                                    .append(application.getString(R.string.add_dish_refused_make_not_exist));
                        } else {
                            errorMsg.append(waitingInstance.getName())
                                    .append(application.getString(R.string.add_dish_refused_make_not_exist));
                        }
                        returnMenuBalance(waitingInstance, status);
                        continue;
                    }
                }

                String specDetailId = waitingInstance.getSpecDetailId();
                // Same spec rule again; the first MenuSpecDetail row supplies the spec price mode
                // and scale, and updatePrice runs only once they are set.
                if (StringUtils.isNotBlank(specDetailId)) {
                    SpecDetail specDetail = baseService.get(SpecDetail.class, specDetailId);
                    QueryBuilder qb = QueryBuilder.newInstance();
                    qb.eq("MENUID", waitingInstance.getMenuId());
                    qb.eq("SPECITEMID", waitingInstance.getSpecDetailId());
                    List<MenuSpecDetail> menuSpecDetails = baseService.query(MenuSpecDetail.class, qb);
                    if (specDetail != null && menuSpecDetails != null && !menuSpecDetails.isEmpty()) {
                        MenuSpecDetail menuSpecDetail = menuSpecDetails.get(0);
                        instance.setSpecDetailId(specDetailId);
                        instance.setSpecDetailName(specDetail.getName());
                        instance.setSpecPriceMode(menuSpecDetail.getPriceMode());
                        instance.setSpecDetailPrice(menuSpecDetail.getPriceScale());
                        instance.updatePrice();
                    } else {
                        try {
                            cloudConfigService.getRejectedOrder(platform.getEntityId(),
                                    waitingOrder.getId(), waitingInstance.getId(),
                                    "YOUR_TENANT_ID");
                        } catch (Exception e) {

                        }
                        if (StringUtils.isNotBlank(failInsts.toString())) {
                            failInsts.append(",")
                                    .append(waitingInstance.getName())
                                    .append(application
                                            .getString(R.string.add_dish_refused_spec_not_exist));
                        } else {
                            failInsts.append(waitingInstance.getName())
                                    .append(application
                                            .getString(R.string.add_dish_refused_spec_not_exist));
                        }

                        if (StringUtils.isNotBlank(errorMsg)) {
                            errorMsg.append("\n").append(waitingInstance.getName())
                                    .append(application.getString(R.string.add_dish_refused_spec_not_exist));
                        } else {
                            errorMsg.append(waitingInstance.getName())
                                    .append(application.getString(R.string.add_dish_refused_spec_not_exist));
                        }
                        returnMenuBalance(waitingInstance, status);
                        continue;
                    }
                }
                instance.setMemo(waitingInstance.getMemo());
                instance.setPriceMode(waitingInstance.getPriceMode());
                // A blank taste is stored as null rather than as spaces.
                instance.setTaste(StringUtils.trimToNull(waitingInstance.getTaste()));
                // 重要：记录减库存操作的员工id
                instance.setWorkerId(order.getWorkerId());
                instance.setStatus(status);

                // The produce plan, fee and fillInstanceAll all run on the menu-based prices. A
                // child's or suit's own price is set afterwards, and updateFee runs again so the
                // fee follows it.
                instanceInternalService.updateInstanceProducePlan(instance);
                instance.updateFee();

                // 批量加菜的唯一标识
                instance.setBatchMsg(waitingOrder.getBatchMsg());
                instanceInternalService.fillInstanceAll(instance);

                //更新子菜信息
                if (isSuitChild) {
                    // The waiting suit, not the child, is passed: the suit's price mode decides
                    // whether the child's price is rewritten.
                    WaitingInstance parentInstance = childToSuit.get(waitingInstanceId);
                    updateChildPrice(instance, parentInstance);
                    instance.updateFee();
                }
                if (isSuit) {
                    // A suit keeps the price and hit price sent with the waiting order in place of
                    // the menu price.
                    instance.setHitPrice(waitingInstance.getHitPrice());
                    instance.setPrice(waitingInstance.getPrice());
                    instance.updateFee();
                }
                // Saved after the child and suit prices above, so the stored row carries them.
                baseService.save(instance);
                instances.add(instance);
            }
        }

        // The sold-out text is added once, after all stock names. For example, Tea and Rice sold
        // out plus a spec refusal for Soup give Tea,Rice, then the sold-out text, a comma, Soup
        // and the spec text.
        if (StringUtils.isNotBlank(unsuccessInsts)) {
            unsuccessInsts.append(application.getString(R.string.add_dish_failed_soldout));
            if (StringUtils.isNotBlank(failInsts)) {
                unsuccessInsts.append(",").append(failInsts);
            }
        } else {
            if (StringUtils.isNotBlank(failInsts)) {
                unsuccessInsts.append(failInsts);
            }
        }

        if (StringUtils.isNotBlank(unsuccessInsts.toString())) {
            // Reported as a warning rather than thrown, so the instances already saved are still
            // returned to the caller.
            exceptionHandler.handlerWarnException(new BizException(unsuccessInsts.toString()));
        }
        return instances;
    }

    /**
     * Gives back the stock taken in the save pass for a plain dish that is then refused.
     */
    private void returnMenuBalance(WaitingInstance waitingInstance, Short status) {
        // Suits and children are skipped: their stock is returned only by the check pass, and only
        // for suits in deductedSuits.
        if (!waitingInstance.isSuitChild() && !waitingInstance.isSuit()) {
            instanceChangeService.processMenuBalance(waitingInstance.getMenuId(), status,
                    -waitingInstance.getNum(), -waitingInstance.getAccountNum(), true);
        }
    }

    /**
     * 更新子菜品变价、赠送
     *
     * @param instance
     * @param waitingInstance
     */
    private void updateChildPrice(Instance instance, WaitingInstance waitingInstance) {
        // waitingInstance is the child's suit. Under the float price mode the child keeps its
        // menu-based prices. Otherwise a child is made free when it has no childId or when its
        // menu equals the suit detail's detail menu. Any other child takes its SuitMenuChange
        // price with no spec surcharge. A missing suit detail or change row leaves the prices
        // unchanged.
        String childId = instance.getChildId();
        if (!Instance.FLOAT_PRICE_MODE.equals(waitingInstance.getPriceMode())) {
            if (StringUtils.isNotEmpty(childId)) {
                SuitMenuDetail suitMenuDetail = cacheService.getSuitMenuDetailsById(childId);
                if (suitMenuDetail != null) {
                    if (null != suitMenuDetail.getDetailMenuId() && suitMenuDetail.getDetailMenuId().equals(
                            instance.getMenuId())) {
                        instance.setPrice(0D);
                        instance.setMemberPrice(0D);
                        instance.setMakePrice(0D);
                        instance.setSpecDetailPrice(0D);
                        instance.setOriginalPrice(0D);
                    } else {
                        String menuId = instance.getMenuId();
                        String specDetailId = instance.getSpecDetailId();
                        if (specDetailId == null) {
                            // A child with no spec looks up its change row under spec id 0.
                            specDetailId = "0";
                        }
                        SuitMenuChange suitMenuChange = cacheService.getSuitMenuChangeById(childId, menuId, specDetailId);
                        if (suitMenuChange != null) {
                            Double price = suitMenuChange.getPrice();
                            instance.setOriginalPrice(price);
                            instance.setPrice(price);
                            instance.setMemberPrice(price);
                            // makePrice keeps the value set from MenuMake; only the spec surcharge
                            // is cleared.
                            instance.setSpecDetailPrice(0D);
                        }
                    }
                }
            } else {
                instance.setPrice(0D);
                instance.setMemberPrice(0D);
                instance.setMakePrice(0D);
                instance.setSpecDetailPrice(0D);
                instance.setOriginalPrice(0D);
            }
        }
    }

}
