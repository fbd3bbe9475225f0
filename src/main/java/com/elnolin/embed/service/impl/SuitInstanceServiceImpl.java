/*
 * Keeps set-meal order lines as Instance rows: a parent suit row holds child rows, and each child
 * can own addition rows tied to it by parentId. Child pricing follows the suit: the child fees or
 * unit prices go onto the suit's price and member price, or are reset from the suit-detail and
 * change entries in cacheService, depending on the suit's price mode and on whether the suit is
 * the custom one. Most writes follow one order: load the rows, reject missing, cancelled or
 * invalid ones through assertInstanceActive, change the fields, call updateFee before reading the
 * fee, then save through baseService. Removing a child that was already sent first asks the remote
 * service to confirm the return. Copying a suit and confirming its unsent items through a cloud
 * task also read operator, device and printer settings from platform.
 */
package com.elnolin.embed.service.impl;

import android.app.Application;
import android.database.Cursor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.SystemPrinter;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.menu.bo.SuitMenuChange;
import com.elnolin.eatery.menu.bo.SuitMenuDetail;
import com.elnolin.eatery.menu.bo.SuitMenuProp;
import com.elnolin.eatery.system.bo.SpecDetail;
import com.elnolin.eatery.vo.KindMenuVO;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.exception.BizValidateException;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IOrderOperInfoService;
import com.elnolin.embed.service.ISuitInstanceService;
import com.elnolin.embed.service.client.IRemoteCall;
import com.elnolin.embed.service.client.Param;
import com.elnolin.embed.service.client.json.RemoteExceptionHandler;
import com.elnolin.embed.service.internal.IInstanceInternalService;
import com.elnolin.embed.service.orderpo.R;
import com.elnolin.embed.support.IExecuteCallback;
import com.elnolin.embed.support.OneCallback;
import com.elnolin.embed.support.SqlQueryBuilder;
import com.elnolin.embed.util.Assert;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.mobile.task.util.ParseContentUtils;
import com.elnolin.mobile.task.vo.WaiterAddInstance;
import com.elnolin.task.bo.CloudTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Stateless apart from the collaborators injected through the constructor, so every method works
 * only on rows it loads or receives.
 */
public class SuitInstanceServiceImpl implements ISuitInstanceService {
    /**
     * 自定义菜的菜品id
     */
    private static final String SELF_MENU_ID = "0";

    /**
     * Used only to resolve localized message strings for validation and business exceptions.
     */
    private Application application;

    /**
     * Supplies the operator id when a suit is copied, and the device id, printer and auto-print
     * flag when a suit is confirmed by cloud task.
     */
    private Platform platform;

    /**
     * Called only from removeChildInstance, to return a child that has already been sent.
     */
    private IRemoteCall remoteCall;

    private IBaseService baseService;

    /**
     * Fills menu-derived fields on new rows and refreshes make and spec prices. addParentSuit also
     * gets the Order from it to choose a fallback worker.
     */
    private IInstanceInternalService instanceInternalService;

    /**
     * Cached suit-detail and change-entry lookups that drive child prices and the required
     * children created with a new suit.
     */
    private ICacheService cacheService;

    /**
     * Parses the remote return result as a JSON string and serializes the cloud-task payload.
     */
    private ObjectMapper objectMapper;

    /**
     * Its per-order operation info is deleted after every removeChildInstance call.
     */
    private IOrderOperInfoService orderOperInfoService;

    /**
     * Adds copied rows and finds addition rows while a suit is copied or deleted.
     */
    private IInstanceService instanceService;

    /**
     * Uploads the task built by confirmSuitInstanceByCloudTask. A null result there leaves the
     * rows unsent.
     */
    private ICloudTaskService cloudTaskService;

    /**
     * Only stores the references. No argument is checked for null here, so a missing collaborator
     * fails when a method first uses it.
     */
    public SuitInstanceServiceImpl(Application application, Platform platform, IRemoteCall remoteCall, IBaseService baseService,
            IInstanceInternalService instanceInternalService,
            ICacheService cacheService, ObjectMapper objectMapper,
            IOrderOperInfoService orderOperInfoService,
            IInstanceService instanceService, ICloudTaskService cloudTaskService) {
        this.application = application;
        this.platform = platform;
        this.remoteCall = remoteCall;
        this.baseService = baseService;
        this.instanceInternalService = instanceInternalService;
        this.orderOperInfoService = orderOperInfoService;
        this.cacheService = cacheService;
        this.objectMapper = objectMapper;
        this.orderOperInfoService = orderOperInfoService;
        this.instanceService = instanceService;
        this.cloudTaskService = cloudTaskService;
    }

    @Override
    public KindMenuVO[] querySuitTotal(String suitInstanceId) {
        SqlQueryBuilder sqb = new SqlQueryBuilder("select sum(accountNum) as MCOUNT, " +
                "KINDMENUID as ID, case when km.name is null then '自定义' else km.name end as NAME from instance ii" +
                " left join KindMenu km on km.id=ii.KINDMENUID " +
                "where ii.isvalid=1 and ii.status<>3");
        // The #suitInstanceId:VARCHAR# placeholder is bound from the array. Grouping by both
        // KINDMENUID and km.name lets the name appear in the select, and results are sorted by
        // name.
        sqb.addSql("and ii.parentid=#suitInstanceId:VARCHAR# group by KINDMENUID,km.name order by km.name", new String[]{suitInstanceId});
        // The callback reads the cursor by position, so column 0 is the count, column 1 the id and
        // column 2 the name, in the order of the select list above.
        List<KindMenuVO> kindMenuVOs = baseService.selectList(KindMenuVO.class, sqb, new IExecuteCallback() {
            @Override
            public Object execute(Cursor cursor) {
                KindMenuVO kindMenuVO = new KindMenuVO();
                // The summed quantity is read with getInt and stored as the VO's integer count.
                kindMenuVO.setMcount(cursor.getInt(0));
                kindMenuVO.setId(cursor.getString(1));
                kindMenuVO.setName(cursor.getString(2));
                return kindMenuVO;
            }
        });
        // Turns the list into an array. When the suit has no matching children the result is an
        // empty array.
        return kindMenuVOs.toArray(new KindMenuVO[kindMenuVOs.size()]);
    }

    @Override
    public Instance[] getInstanceDetails(String orderId, String parentId) {
        QueryBuilder queryBuilder = QueryBuilder.newInstance();
        queryBuilder.eq("ORDERID", orderId);
        queryBuilder.eq("PARENTID", parentId);
        queryBuilder.orderByAsc("CREATETIME");
        List<Instance> list = baseService.query(Instance.class, queryBuilder);
        // A null or empty query result becomes a zero-length array, so callers never get null from
        // this method.
        return (list != null && !list.isEmpty()) ? list.toArray(new Instance[list.size()]) : new Instance[0];
    }

    @Override
    public SuitMenuDetail getSuitMenuDetail(String suitMenuDetailId) {
        // A blank id fails before any lookup is made.
        Assert.hasLength(suitMenuDetailId, application.getString(R.string.orderpo_suitdetailID_blank));
        return baseService.get(SuitMenuDetail.class, suitMenuDetailId);
    }

    @Override
    public Instance addSuit(String orderId, String suitMenuId, Double buyNum, String taste, boolean isGive, boolean isLimit,
            String workerId, String operatorId) {
        Assert.hasLength(orderId, application.getString(R.string.orderpo_curtdanID_blank));
        Assert.hasLength(suitMenuId, application.getString(R.string.orderpo_caipinID_blank));
        Assert.notNull(buyNum, application.getString(R.string.orderpo_havenum_blank));
        // Zero or negative quantities are rejected, so 0 fails and 0.5 passes. The next check caps
        // the value at NumberUtils.getMaxNum().
        if (buyNum <= 0) {
            throw new BizException(application.getString(R.string.orderpo_curtnum_morezero));
        }
        if (NumberUtils.isNumOverLarge(buyNum)) {
            throw new BizException(application.getString(R.string.orderpo_curtnum_large) + NumberUtils.getMaxNum());
        }

        Instance instance = new Instance();
        instance.initDefault();
        instance.setStatus(Instance.STATUS_WAIT_SEND);//等待出菜
        instance.setKind(Instance.KIND_SUIT);//套菜
        instance.setNum(buyNum);//购买数量
        instance.setOrderId(orderId);//订单id
        instance.setMenuId(suitMenuId);//菜品id
        // The taste is trimmed, or made null, only for the fill step.
        instance.setTaste(StringUtils.trimToNull(taste));//口味
        instanceInternalService.fillInstanceAll(instance);//填充菜品，通过套菜id获取本身的菜品信息，在填充
        // After the fill, the caller's raw taste is set again, so the stored taste is the
        // untrimmed argument whatever fillInstanceAll left there.
        instance.setTaste(taste);
        // This runs after fillInstanceAll, so a gift suit's menu prices are replaced with zero
        // before the fee is computed.
        if (isGive) {
            instance.setOriginalPrice(0d);//原价
            instance.setPrice(0d);
            instance.setMemberPrice(0d);
        }
        // With no worker given, the operator counts as the ordering worker.
        if (StringUtils.isBlank(workerId)) {//员工id
            instance.setWorkerId(operatorId);//设置成等同于操作人员信息
        } else {
            instance.setWorkerId(workerId);
        }
        // The fee is recomputed after any zeroing. processSuit recomputes it again before the
        // first save.
        instance.updateFee();
        instance.setOpUserId(operatorId);
        // processSuit assigns the new id, saves the suit, creates its required children, and saves
        // the suit again with the child amounts added.
        processSuit(instance, isGive, isLimit);
        return instance;
    }

    @Override
    public Instance updateSuit(String suitInstanceId, Double buyNum, String taste, String memo, boolean isLimit, Instance[] childInstances, String workerId,
            String operatorId, Short isWait) {
        return updateSuitWithName(suitInstanceId, null, buyNum, null, taste, memo, isLimit, childInstances, workerId, operatorId, isWait);
    }

    @Override
    public Instance updateSuitWithName(String suitInstanceId, String name, Double buyNum, Double price, String taste, String memo,
            boolean isLimit, Instance[] childInstances, String workerId, String operatorId, Short isWait) {
        String trimmedTaste = StringUtils.trimToNull(taste);
        String trimmedMemo = StringUtils.trimToNull(memo);

        // The quantity cap is checked before the row is loaded, so an oversized quantity fails
        // even for an unknown id.
        if (NumberUtils.isNumOverLarge(buyNum)) {
            throw new BizException(application.getString(R.string.orderpo_curtnum_large) + NumberUtils.getMaxNum());
        }

        Assert.isTrue(!NumberUtils.isPriceOverLarge(price), application.getString(R.string.orderpo_pricenot_more) + NumberUtils.getMaxPrice());
        Assert.hasLength(suitInstanceId, application.getString(R.string.orderpo_suitcaiID_blank));
        // A missing, cancelled or invalid suit ends the call with the return-related message.
        Instance suitInstance = baseService.get(Instance.class, suitInstanceId);
        assertInstanceActive(suitInstance, application.getString(R.string.orderpo_have_rebacks));
        // 修改名称

        if (StringUtils.isNotBlank(name)) {
            suitInstance.setName(name);
        }
        // The ordered and billed quantities are both set to buyNum. A suit always has equal
        // ordered and billed counts after this update.
        suitInstance.setNum(buyNum);
        suitInstance.setAccountNum(buyNum);
        // 价格不为空时才进行更新
        if (price != null) {
            suitInstance.setOriginalPrice(price);
            suitInstance.setPrice(price);
        }
        // trimmedTaste is already trimmed, so this second trim changes nothing.
        suitInstance.setTaste(StringUtils.trimToNull(trimmedTaste));
        suitInstance.setMemo(trimmedMemo);
        // The fee is recomputed from the new quantity and price before the save.
        suitInstance.updateFee();
        suitInstance.setOpUserId(operatorId);
        // The given workerId is stored as is, even when blank. This path has no fallback to the
        // operator.
        suitInstance.setWorkerId(workerId);
        // A null isWait keeps the suit's current wait flag.
        if (isWait != null) {
            suitInstance.setIsWait(isWait);
        }

        // The suit is saved before the children are processed. processSelectedChild reads its id,
        // status, validity, wait flag and worker.
        baseService.save(suitInstance);

        processSelectedChild(isLimit, suitInstance, childInstances);

        return suitInstance;
    }

    @Override
    public Instance addChildInstance(String suitInstanceId, String menuId, String suitMenuDetailId, Double buyNum, Double accountNum,
            String specId, String makeId, String makeName, String taste, boolean isLimit, String workerId, String operatorId) {
        Assert.hasLength(menuId, application.getString(R.string.orderpo_curtID_blank));
        Assert.hasLength(suitInstanceId, application.getString(R.string.orderpo_suitcaiID_blank));
        Assert.notNull(buyNum, application.getString(R.string.orderpo_havenum_blank));
        Assert.notNull(accountNum, application.getString(R.string.orderpo_endbill_numblank));

        // The ordered quantity must be above zero. A billed quantity of zero is allowed, and only
        // negative values fail.
        if (buyNum <= 0) {
            throw new BizException(application.getString(R.string.orderpo_curtnum_morezero));
        }
        if (accountNum < 0) {
            throw new BizException(application.getString(R.string.orderpo_billnum_morezero));
        }
        Instance suitInstance = baseService.get(Instance.class, suitInstanceId);
        assertInstanceActive(suitInstance, application.getString(R.string.orderpo_suithave_rebacks));
        // The new row takes its order id from the suit, not from a caller argument, so a child
        // always belongs to the same order as its suit.
        Instance instance = new Instance();
        instance.initDefault();

        instance.setParentId(suitInstanceId);
        instance.setOrderId(suitInstance.getOrderId());
        instance.setTaste(StringUtils.trimToNull(taste));
        instance.setMenuId(menuId);//单品ID
        instance.setAccountNum(accountNum);
        instance.setNum(buyNum);
        instance.setMakeId(StringUtils.trimToNull(makeId));
        instance.setMakeName(StringUtils.trimToNull(makeName));
        instance.setSpecDetailId(StringUtils.trimToNull(specId));
        // The suit-detail id goes into childId. updateChildPrice later uses it to find the detail
        // and its change entries.
        instance.setChildId(suitMenuDetailId);
        instance.setWorkerId(workerId);//点菜人工id
        // The operating user comes from the suit row, not from the operatorId argument.
        instance.setOpUserId(StringUtils.trimToNull(suitInstance.getOpUserId()));//操作用户id

        // 填充子项属性并计算价格
        processChildInstance(isLimit, suitInstance, instance);

        // The child is saved first and then the suit, because processChildInstance changed the
        // suit's price fields in memory.
        baseService.save(instance);
        baseService.save(suitInstance);
        return instance;
    }

    /**
     * 填充子项属性，并把子项价格累加到套菜上
     *
     * @param suitInstance
     * @param instance
     */
    private void processChildInstance(boolean isLimit, Instance suitInstance, Instance instance) {
        // The fill runs first. The lines after it then force the wait flag, normal kind and
        // wait-send status, whatever the menu data supplied.
        instanceInternalService.fillInstanceAll(instance);
        instance.setIsWait(suitInstance.getIsWait());
        instance.setKind(Instance.KIND_NORMAL);
        instance.setStatus(Instance.STATUS_WAIT_SEND);
        // For the custom suit (menu id SELF_MENU_ID) the child keeps its filled prices, and its
        // full fee and member fee go onto the suit through addPrice and addMemberPrice.
        if (SELF_MENU_ID.equals(suitInstance.getMenuId())) {
            // 自定义
            instance.updateFee();
            suitInstance.addPrice(instance.getFee());
            suitInstance.addMemberPrice(instance.updateMemberFee());
        } else {
            //非自定义菜，如果选了更换菜品，则价格需要改变
            updateChildPrice(instance, suitInstance);
            // The fee must be recomputed here, because updateChildPrice may have zeroed or
            // replaced the price.
            instance.updateFee();// 改价后price变了，金额跟着变
            suitInstance.addPriceWithoutMode(instance.getPrice());
            suitInstance.addMemberPriceWithoutMode(instance.updateMemberFee());
        }
        // This runs after pricing, so a child with no worker takes the suit's worker.
        if (StringUtils.isBlank(instance.getWorkerId())) {// 如果子项未选择点菜人工员，则用主项点菜人工员
            instance.setWorkerId(suitInstance.getWorkerId());
        }
    }

    /**
     * Under the total price mode this changes nothing. Otherwise a child with no detail id gets
     * all five prices zeroed. A child still on the detail's default dish is also zeroed, because
     * the suit price covers it. A substituted dish takes the price of its change entry, so a
     * change priced 5 sets the original, current and member price to 5 and the spec price to 0.
     */
    private void updateChildPrice(Instance instance, Instance suitInstance) {
        String childId = instance.getChildId();
        // Under the total price mode the child keeps the prices it got from fillInstanceAll.
        if (!Menu.PRICE_MODE_TOTAL.equals(suitInstance.getPriceMode())) {
            if (StringUtils.isNotEmpty(childId)) {
                SuitMenuDetail suitMenuDetail = cacheService.getSuitMenuDetailsById(childId);
                // If the detail is missing from the cache, the prices stay as filled.
                if (suitMenuDetail != null) {
                    if (suitMenuDetail.getDetailMenuId() != null
                            && suitMenuDetail.getDetailMenuId().equals(instance.getMenuId())) {
                        instance.setPrice(0d);
                        instance.setMemberPrice(0d);
                        instance.setMakePrice(0d);
                        instance.setSpecDetailPrice(0d);
                        instance.setOriginalPrice(0d);
                    } else {
                        String menuId = instance.getMenuId();
                        SuitMenuChange suitMenuChange = cacheService.getSuitMenuChangeById(childId, menuId);
                        // If no change entry exists for this detail and menu pair, the filled
                        // prices stay. The make price is not reset in this branch.
                        if (suitMenuChange != null) {
                            Double price = suitMenuChange.getPrice();
                            instance.setOriginalPrice(price);
                            instance.setPrice(price);
                            instance.setMemberPrice(price);
                            instance.setSpecDetailPrice(0d);
                        }
                    }
                }
            } else {
                instance.setPrice(0d);
                instance.setMemberPrice(0d);
                instance.setMakePrice(0d);
                instance.setSpecDetailPrice(0d);
                instance.setOriginalPrice(0d);
            }
        }
    }

    @Override
    public Instance changeChildInstance(String instanceId, String menuId, Double buyNum, Double accountNum, String specId,
            String makeId, String makeName, String taste, boolean isLimit, String workerId, String operatorId) {
        Assert.hasLength(instanceId, application.getString(R.string.orderpo_changeID_blank));
        Assert.hasLength(menuId, application.getString(R.string.orderpo_changeafterID_blank));
        Assert.notNull(buyNum, application.getString(R.string.orderpo_havenum_blank));
        Assert.notNull(accountNum, application.getString(R.string.orderpo_endbill_numblank));
        Assert.isTrue(!NumberUtils.isNumOverLarge(buyNum), application.getString(R.string.orderpo_curtnum_large) + NumberUtils.getMaxNum());
        Assert.isTrue(!NumberUtils.isNumOverLarge(accountNum), application.getString(R.string.orderpo_billnum_large) + NumberUtils.getMaxNum());
        // 检查原菜的情况，看是否允许被更换
        Instance instanceInfo = baseService.get(Instance.class, instanceId);
        assertInstanceActive(instanceInfo, application.getString(R.string.orderpo_currentsuit_rebackss));
        // 检查套菜本身的情况，如果被视为退菜，不能编辑
        Instance suitInstance = baseService.get(Instance.class, instanceInfo.getParentId());
        assertInstanceActive(suitInstance, application.getString(R.string.orderpo_suithave_rebacks));
        // Changing to the same dish is rejected.
        Assert.isTrue(!menuId.equals(instanceInfo.getMenuId()), application.getString(R.string.orderpo_samecurt_dontchange));

        // The child limit applies only when the parent really is a suit and its SuitMenuProp sets
        // a positive childCount. A missing prop or a count of 0 means no limit.
        if (Instance.KIND_SUIT.equals(suitInstance.getKind())) {
            SuitMenuProp menuInfo = baseService.get(SuitMenuProp.class, suitInstance.getMenuId());
            if (menuInfo != null && menuInfo.getChildCount() > 0) {
                // 更换之后的份数不能超过最大限制
                Double currentSum = getSuitDetailCount(suitInstance.getId());
                // The current total counts the old child, so its quantity is taken off before the
                // new one is added. A total of 4 with an old child of 1 and a new quantity of 2
                // gives 5, which fails when childCount is 4.
                Double currentResultNumber = currentSum + buyNum - instanceInfo.getNum();
                if (currentResultNumber > menuInfo.getChildCount()) {
                    throw new BizException(
                            application.getString(R.string.orderpo_num_moretotal) + menuInfo.getChildCount() +
                                    application.getString(R.string.orderpo_current_total) + currentResultNumber);
                }
            }
        }

        // The new row starts as a copy of the old one, so ids and fields not overwritten below
        // carry over.
        Instance newInstance = instanceInfo.copyNew();

        // 从套菜中减去原子项的金额
        suitInstance.addPriceWithoutMode(-instanceInfo.getFee());
        suitInstance.addMemberPrice(-instanceInfo.updateMemberFee());

        // 更新新子项的信息
        newInstance.setTaste(StringUtils.trimToNull(taste));
        newInstance.setMenuId(menuId);
        newInstance.setAccountNum(accountNum);
        newInstance.setNum(buyNum);
        newInstance.setMakeId(StringUtils.trimToNull(makeId));
        newInstance.setMakeName(StringUtils.trimToNull(makeName));
        newInstance.setSpecDetailId(StringUtils.trimToNull(specId));
        newInstance.setOpUserId(operatorId);
        if (StringUtils.isBlank(workerId)) {// 如果子项未选择点菜人工员，则用主项点菜人工员
            newInstance.setWorkerId(suitInstance.getWorkerId());
        } else {
            newInstance.setWorkerId(workerId);
        }
        // This must run after menuId, spec, make and quantities are set, because the fill and the
        // pricing read them.
        processChildInstance(isLimit, suitInstance, newInstance);

        // 已出菜的先退掉原子项，未出菜的直接修改
        if (!Instance.STATUS_WAIT_SEND.equals(instanceInfo.getStatus())) {
            // 只退储存的份数和数量
            removeChildInstance(instanceInfo.getId(), instanceInfo.getAccountNum(), instanceInfo.getNum(), operatorId);
            // Clearing the id makes the save store the replacement as a separate row next to the
            // returned one. In the wait-send branch the copy is saved with whatever id copyNew
            // gave it.
            newInstance.setId(null);
            baseService.save(newInstance);
        } else {
            baseService.save(newInstance);
        }
        // 进行保存
        baseService.save(suitInstance);
        return newInstance;
    }

    @Override
    public Instance updateChildInstance(String instanceId, Double buyNumber, Double accountNumber, String taste, String makeId,
            String makeName, String specId, boolean isLimit, String operatorId) {
        Assert.hasLength(instanceId, application.getString(R.string.orderpo_caimuId_blank));
        Assert.notNull(buyNumber, application.getString(R.string.orderpo_havenum_blank));
        Assert.notNull(accountNumber, application.getString(R.string.orderpo_endbill_numblank));
        Instance instance = baseService.get(Instance.class, instanceId);

        // The old fee and member fee are read before anything changes, so the difference can be
        // applied to the suit later.
        Double oldFee = instance.getFee();
        Double oldMemberFee = instance.updateMemberFee();

        assertInstanceActive(instance, application.getString(R.string.orderpo_currentcaimu_rebacks));
        Instance suitInstance = baseService.get(Instance.class, instance.getParentId());
        assertInstanceActive(suitInstance, application.getString(R.string.orderpo_suithave_rebacks));

        // 等待出菜状态才可以进行编辑
        Assert.isTrue(Instance.STATUS_WAIT_SEND.equals(instance.getStatus()), application.getString(R.string.orderpo_operon_nosend));

        // The child limit is checked only for normal-kind children, with the same arithmetic as in
        // changeChildInstance.
        if (Instance.KIND_NORMAL.equals(instance.getKind())) {
            SuitMenuProp menuInfo = baseService.get(SuitMenuProp.class, suitInstance.getMenuId());
            if (menuInfo != null && menuInfo.getChildCount() > 0) {
                // 更换之后的份数不能超过最大限制
                Double currentSum = getSuitDetailCount(suitInstance.getId());
                Double currentResultNumber = currentSum + buyNumber - instance.getNum();
                if (currentResultNumber > menuInfo.getChildCount()) {
                    throw new BizException(
                            application.getString(R.string.orderpo_num_moretotal) + menuInfo.getChildCount() +
                                    application.getString(R.string.orderpo_current_total) + currentResultNumber);
                }
            }
        }

        instance.setNum(buyNumber);
        instance.setAccountNum(accountNumber);
        instance.setTaste(StringUtils.trimToNull(taste));
        // makeId and specId are stored as given, while makeName and taste are trimmed to null.
        instance.setMakeId(makeId);
        instance.setMakeName(StringUtils.trimToNull(makeName));
        instance.setSpecDetailId(specId);
        // 更新做法和规格的价格
        instanceInternalService.updateInstanceMake(instance);
        instanceInternalService.updateInstanceSpec(instance);

        updateChildPrice(instance, suitInstance);

        // 更新子项的金额
        instance.updateFee();
        Double newFee = instance.getFee();
        Double newMemberFee = instance.updateMemberFee();

        // 整体价格模式下把子项金额的变化同步到套菜
        if (Menu.PRICE_MODE_TOTAL.equals(suitInstance.getPriceMode())) {
            boolean needUpdateSuit = false;
            // The 0.00001 tolerance ignores floating-point noise. If the old fee is 12 and the new
            // fee is 15, the suit price goes up by 3. Unchanged fees cause no save of the suit.
            if (Math.abs(newFee - oldFee) > 0.00001) {
                suitInstance.addPrice(newFee - oldFee);
                needUpdateSuit = true;
            }
            if (Math.abs(newMemberFee - oldMemberFee) > 0.00001) {
                suitInstance.addMemberPrice(newMemberFee - oldMemberFee);
                needUpdateSuit = true;
            }
            //保存
            if (needUpdateSuit) {
                baseService.save(suitInstance);
            }
        }
        // The child is saved after the suit, and outside the total mode the suit is never touched.
        instance.setOpUserId(operatorId);
        baseService.save(instance);
        return instance;

    }

    @Override
    public Instance addSelfChildInstance(String suitInstanceId, String name, Double buyNum, String buyUnit, Double accountNum,
            String accountUnit, String kindMenuId, String taste, String memo, String producePlanId, String workerId, String operatorId) {

        return addSelfChildInstanceWithPrice(suitInstanceId, name, buyNum, buyUnit, accountNum, accountUnit, 0d, kindMenuId, taste, memo,
                producePlanId, workerId, operatorId);
    }

    @Override
    public Instance addSelfChildInstanceWithPrice(String suitInstanceId, String name, Double buyNum, String buyUnit,
            Double accountNum, String accountUnit, Double price, String kindMenuId, String taste, String memo,
            String producePlanId, String workerId, String operatorId) {

        // Trimming happens before the checks, so a name or unit made only of spaces fails
        // hasLength.
        suitInstanceId = StringUtils.trimToNull(suitInstanceId);
        name = StringUtils.trimToNull(name);
        buyUnit = StringUtils.trimToNull(buyUnit);
        accountUnit = StringUtils.trimToNull(accountUnit);
        taste = StringUtils.trimToNull(taste);
        memo = StringUtils.trimToNull(memo);

        Assert.hasLength(suitInstanceId, application.getString(R.string.orderpo_suitcaiID_blank));
        Assert.hasLength(name, application.getString(R.string.orderpo_curtname_blank));
        Assert.notNull(buyNum, application.getString(R.string.orderpo_havenum_blank));
        Assert.hasLength(buyUnit, application.getString(R.string.orderpo_orderunit_blank));
        // kindMenuId is checked but, unlike the other strings, never trimmed.
        Assert.hasLength(kindMenuId, application.getString(R.string.orderpo_curtcategory_blank));
        if (NumberUtils.isNumOverLarge(buyNum)) {
            throw new BizException(application.getString(R.string.orderpo_curtnum_large) + NumberUtils.getMaxNum());
        }
        if (NumberUtils.isNumOverLarge(accountNum)) {
            throw new BizException(application.getString(R.string.orderpo_billnum_large) + NumberUtils.getMaxNum());
        }
        Assert.isTrue(!NumberUtils.isPriceOverLarge(price), application.getString(R.string.orderpo_pricenot_more) + NumberUtils.getMaxPrice());
        Instance suitInstance = baseService.get(Instance.class, suitInstanceId);
        assertInstanceActive(suitInstance, application.getString(R.string.orderpo_suithave_rebacks));

        Instance instance = new Instance();
        instance.initDefault();

        instance.setParentId(suitInstance.getId());
        instance.setOrderId(suitInstance.getOrderId());
        instance.setStatus(Instance.STATUS_WAIT_SEND);
        instance.setIsWait(suitInstance.getIsWait());
        instance.setKind(Instance.KIND_SELF);
        instance.setMenuId(SELF_MENU_ID);
        instance.setKindMenuId(kindMenuId);
        instance.setName(name);
        instance.setNum(buyNum);
        instance.setUnit(buyUnit);
        // With no account unit, the billed quantity copies buyNum and the account unit stays
        // unset. accountNum is then ignored.
        if (StringUtils.isBlank(accountUnit)) {
            instance.setAccountNum(buyNum);
        } else {
            instance.setAccountNum(accountNum);
            instance.setAccountUnit(accountUnit);
        }
        instance.setOriginalPrice(price);
        instance.setMemberPrice(price);
        instance.setPrice(price);
        instance.updateFee();
        // Only a fee above 0.005 in size changes the suit, and it does so whatever the suit's
        // price mode. A 0 price leaves the suit unsaved.
        if (Math.abs(instance.getFee()) > 0.005) {
            suitInstance.addPrice(instance.getFee());
            baseService.save(suitInstance);
        }
        instance.setOpUserId(operatorId);
        // A blank worker falls back to the suit's worker.
        if (StringUtils.isBlank(workerId)) {
            instance.setWorkerId(suitInstance.getWorkerId());
        } else {
            instance.setWorkerId(workerId);
        }

        // taste was already trimmed above, so this trim changes nothing.
        instance.setTaste(StringUtils.trimToNull(taste));
        instance.setMemo(memo);
        instance.setProdPlanId(producePlanId);
        baseService.save(instance);
        return instance;
    }

    @Override
    public Instance updateSelfChildInstance(String instanceId, String name, Double buyNum, String buyUnit, Double accountNum,
            String accountUnit, String kindMenuId, String taste, String memo, String producePlanId, Integer lastVer, String workerId,
            String operatorId) {

        return updateSelfChildInstanceWithPrice(instanceId, name, buyNum, buyUnit, accountNum, accountUnit, 0d, kindMenuId, taste, memo,
                producePlanId, lastVer, workerId, operatorId);
    }

    @Override
    public Instance updateSelfChildInstanceWithPrice(String instanceId, String name, Double buyNum, String buyUnit, Double accountNum,
            String accountUnit, Double price, String kindMenuId, String taste, String memo, String producePlanId, Integer lastVer,
            String workerId, String operatorId) {

        instanceId = StringUtils.trimToNull(instanceId);
        name = StringUtils.trimToNull(name);
        buyUnit = StringUtils.trimToNull(buyUnit);
        accountUnit = StringUtils.trimToNull(accountUnit);
        taste = StringUtils.trimToNull(taste);
        memo = StringUtils.trimToNull(memo);

        Assert.hasLength(instanceId, application.getString(R.string.orderpo_modicurtID_blank));
        Assert.hasLength(name, application.getString(R.string.orderpo_curtname_blank));
        Assert.notNull(buyNum, application.getString(R.string.orderpo_havenum_blank));
        Assert.hasLength(buyUnit, application.getString(R.string.orderpo_orderunit_blank));
        if (NumberUtils.isNumOverLarge(buyNum)) {
            throw new BizException(application.getString(R.string.orderpo_curtnum_large) + NumberUtils.getMaxNum());
        }
        if (NumberUtils.isNumOverLarge(accountNum)) {
            throw new BizException(application.getString(R.string.orderpo_billnum_large) + NumberUtils.getMaxNum());
        }
        if (NumberUtils.isPriceOverLarge(price)) {
            throw new BizException(application.getString(R.string.orderpo_pricenot_more) + NumberUtils.getMaxPrice());
        }

        Instance instance = baseService.get(Instance.class, instanceId);
        // The old fee is read before any field changes, for the difference applied to the suit
        // below.
        Double oldFee = instance.getFee();
        assertInstanceActive(instance, application.getString(R.string.orderpo_currentcustom_backs));
        // 客户端缓存不一致，抛出乐观锁异常
        if (!instance.getLastVer().equals(lastVer)) {
            throw new BizValidateException(application.getString(R.string.orderpo_havemodifieds));
        }
        instance.setName(name);
        instance.setNum(buyNum);
        instance.setUnit(buyUnit);
        // With no account unit, both the billed quantity and the billed unit mirror the ordered
        // ones. The add path sets only the quantity.
        if (StringUtils.isBlank(accountUnit)) {
            instance.setAccountNum(buyNum);
            instance.setAccountUnit(buyUnit);
        } else {
            instance.setAccountNum(accountNum);
            instance.setAccountUnit(accountUnit);
        }
        instance.setPrice(price);
        instance.setOriginalPrice(price);
        instance.setMemberPrice(price);
        instance.updateFee();
        instance.setTaste(StringUtils.trimToNull(taste));
        instance.setMemo(memo);
        instance.setKindMenuId(kindMenuId);
        instance.setProdPlanId(producePlanId);

        Double newFee = instance.getFee();

        instance.setOpUserId(operatorId);
        // A blank worker takes the suit's worker, and keeps the current one if the suit is not
        // found.
        if (StringUtils.isBlank(workerId)) {
            Instance suitInstance = baseService.get(Instance.class, instance.getParentId());
            instance.setWorkerId(suitInstance != null ? suitInstance.getWorkerId() : instance.getWorkerId());
        } else {
            instance.setWorkerId(workerId);
        }
        // The child is saved before the suit is adjusted.
        baseService.save(instance);
        // Only a fee change above 0.005 in size counts. Going from a fee of 10 to 0 adds -10 to a
        // total-mode suit. Other modes leave the suit unchanged.
        if (Math.abs(newFee - oldFee) > 0.005) {
            Instance suitInstance = baseService.get(Instance.class, instance.getParentId());
            if (Menu.PRICE_MODE_TOTAL.equals(suitInstance.getPriceMode())) {
                suitInstance.addPrice(newFee - oldFee);
                baseService.save(suitInstance);
            }
        }
        return instance;
    }

    /**
     * 保存套菜，并按套菜明细中的必选项生成子项，把子项价格累加到套菜上
     */
    private void processSuit(Instance instance, boolean isGive, boolean isLimit) {
        // The fee is refreshed, and the id is cleared so the save inserts the suit. The saved
        // row's id then becomes each child's parentId.
        instance.updateFee();
        instance.setId(null);
        baseService.save(instance);
        // Selects the required details of this suit menu in sort-code order. ISREQUIRED must equal
        // TRUE and also differ from "0".
        QueryBuilder queryBuilder = QueryBuilder.newInstance();
        queryBuilder.eq("ISREQUIRED", Base.TRUE);
        queryBuilder.eq("SUITMENUID", instance.getMenuId());
        queryBuilder.ne("ISREQUIRED", "0");
        queryBuilder.orderByAsc("SORTCODE");
        List<SuitMenuDetail> menuList = baseService.query(SuitMenuDetail.class, queryBuilder);
        for (SuitMenuDetail suitMenuDetail : menuList) {
            // A detail with no cached change list adds no children.
            List<SuitMenuChange> suitMenuChanges = cacheService.getChangeMenuBySuitMenuDetailId(suitMenuDetail.getId());
            if (suitMenuChanges != null) {
                List<SuitMenuChange> currentChanges = new ArrayList<>();
                for (SuitMenuChange cuSuitMenuChange : suitMenuChanges) {
                    // Change entries with no id are left out before any child is created.
                    if (cuSuitMenuChange.getId() != null) {
                        currentChanges.add(cuSuitMenuChange);
                    }
                }
                // One child is created per change entry, not per detail, so a detail with two
                // entries yields two children.
                for (SuitMenuChange cuSuitMenuChange : currentChanges) {
                    Instance detailInstance = new Instance();
                    detailInstance.initDefault();
                    detailInstance.setMenuId(cuSuitMenuChange.getMenuId());
                    detailInstance.setParentId(instance.getId());
                    detailInstance.setOrderId(instance.getOrderId());
                    detailInstance.setStatus(instance.getStatus());
                    detailInstance.setChildId(cuSuitMenuChange.getSuitMenuDetailId());
                    // A null configured quantity becomes 0 for both the ordered and the billed
                    // count.
                    detailInstance.setNum(NumberUtils.nullToZero(cuSuitMenuChange.getNum()));
                    detailInstance.setAccountNum(NumberUtils.nullToZero(cuSuitMenuChange.getNum()));
                    detailInstance.setIsValid(instance.getIsValid());
                    detailInstance.setIsWait(instance.getIsWait());
                    detailInstance.setKind(Instance.KIND_NORMAL);
                    detailInstance.setSpecDetailId(cuSuitMenuChange.getSpecDetailId());
                    // The spec name is copied only when the spec row exists.
                    SpecDetail specDetail = baseService.get(SpecDetail.class, cuSuitMenuChange.getSpecDetailId());
                    if (specDetail != null) {
                        detailInstance.setSpecDetailName(specDetail.getName());
                    }
                    detailInstance.setChildId(cuSuitMenuChange.getSuitMenuDetailId());
                    detailInstance.setBookMenuId(instance.getBookMenuId());
                    // The fill and the first fee run before the configured price is applied. The
                    // price set from the change entry below replaces whatever price the fill gave.
                    instanceInternalService.fillInstanceAll(detailInstance);
                    detailInstance.updateFee();
                    detailInstance.setWorkerId(instance.getWorkerId());
                    detailInstance.setOpUserId(instance.getOpUserId());
                    // 子项价格取套菜明细中配置的价格
                    detailInstance.setPrice(cuSuitMenuChange.getPrice());
                    detailInstance.setOriginalPrice(cuSuitMenuChange.getPrice());
                    detailInstance.setMemberPrice(cuSuitMenuChange.getPrice());
                    detailInstance.setSpecDetailPrice(0d);
                    // A gift suit, or a suit whose price mode is fixed, has its generated children
                    // at zero price.
                    if (isGive || Menu.PRICE_MODE_FIX.equals(instance.getPriceMode())) {
                        detailInstance.setPrice(0d);
                        detailInstance.setOriginalPrice(0d);
                        detailInstance.setMemberPrice(0d);
                    }
                    detailInstance.updateFee();
                    // The child's fee goes onto the suit price, but its member unit price, not a
                    // member fee, goes onto the suit member price.
                    instance.addPrice(detailInstance.getFee());
                    instance.addMemberPrice(detailInstance.getMemberPrice());
                    baseService.save(detailInstance);
                }
            }
        }
        // The second save stores the amounts added from the children after the first insert.
        baseService.save(instance);
    }

    /**
     * 统计套菜下有效子项的点菜数量
     */
    private Double getSuitDetailCount(String suitInstanceId) {
        // A blank id fails before the query runs.
        Assert.hasLength(suitInstanceId, application.getString(R.string.orderpo_suitcaiID_blank));
        // Adds up the ordered num of the suit's valid children, leaving out status 3. The change
        // and update methods compare this total against childCount.
        SqlQueryBuilder sqb = new SqlQueryBuilder("select sum(num) from instance where isvalid=1 and status<>3");
        sqb.addSql("and parentId=?", new String[]{suitInstanceId});
        return baseService.selectOne(Double.class, sqb, OneCallback.DOUBLE_EXECUTE_CALLBACK);
    }

    /**
     * 点菜记录不存在、已退或已无效时抛出异常
     */
    private void assertInstanceActive(Instance suitInstance, String failMsg) {
        // Fails with the caller's message when the row is missing, cancelled or marked invalid. It
        // is used for children as well as suits.
        if (suitInstance == null || Instance.STATUS_CANCEL.equals(suitInstance.getStatus())
                || Base.FALSE.equals(suitInstance.getIsValid())) {
            throw new BizException(failMsg);
        }
    }

    /**
     * 删除套菜的子项
     * 未出菜的直接删除，已出菜的先调用远程退菜，成功后再退子项及其加菜，并更新套菜的总价
     */
    @Override
    public void removeChildInstance(String instanceId, Double number, Double buyNumber, String opUserId) {

        String areaId = null;
        Instance instanceInfo = baseService.get(Instance.class, instanceId);

        // An unsent child is removed locally at once. A child in the normal status needs the
        // remote service to answer TRUE first. Any other status removes nothing, but the order's
        // operation info is still deleted.
        if (Instance.STATUS_WAIT_SEND.equals(instanceInfo.getStatus())) {
            removeChild(instanceInfo, areaId, number, buyNumber, opUserId);
        } else if (Instance.STATUS_NORMAL.equals(instanceInfo.getStatus())) {

            // Sends the child id, the billed and ordered quantities to return, and the operator to
            // the remote service under this call code.
            String result = remoteCall.callParamsByPost("1703",
                    new Param("instanceId", instanceId),
                    new Param("number", number),
                    new Param("buyNumber", buyNumber),
                    new Param("opUserId", opUserId));
            try {
                // The response is parsed as a JSON string value and compared to TRUE. Any other
                // value raises a validation error.
                if (objectMapper.readValue(result, String.class).equals("TRUE")) {
                    removeChild(instanceInfo, areaId, number, buyNumber, opUserId);
                } else {
                    throw new BizValidateException(application.getString(R.string.orderpo_rebackhuo_failure));
                }
            } catch (Throwable e) {
                throw RemoteExceptionHandler.processException(e, application);
            }
        }
        // 退菜后，单菜操作信息没用，删除
        orderOperInfoService.deleteOrderOperInfo(instanceInfo.getOrderId());
    }

    /**
     * number is the billed quantity to return and buyNumber the ordered quantity. The returned fee
     * share is computed first, as round(fee / accountNum * number). A fee of 30 over an accountNum
     * of 3, with 1 returned, gives 10.
     */
    private void removeChild(Instance instance, String areaId, Double number, Double buyNumber, String opUserId) {
        Assert.notNull(number, application.getString(R.string.orderpo_rebackendnum_blank));
        Assert.notNull(buyNumber, application.getString(R.string.orderpo_rebackdian_num_blank));

        Double fee = instance.getFee();
        Double changeFee = NumberUtils.round((fee / instance.getAccountNum() * number));
        Double memberFee = instance.updateMemberFee();
        Double changeMemberFee = NumberUtils.round((memberFee / instance.getAccountNum() * number));

        assertInstanceActive(instance, application.getString(R.string.orderpo_currentcurt_hasreback));

        // 点菜数量应该被检查
        if (instance.getAccountNum() < number || instance.getNum() < buyNumber) {
            throw new BizException(application.getString(R.string.orderpo_rebacknum_moretotal));
        }
        Instance suitInstance = baseService.get(Instance.class, instance.getParentId());
        assertInstanceActive(suitInstance, application.getString(R.string.orderpo_suithave_rebacks));

        // A full return needs both quantities to match. An unsent child is marked invalid along
        // with its unsent additions. A sent child is cancelled along with its normal-status
        // additions.
        if (instance.getAccountNum().equals(number) && instance.getNum().equals(buyNumber)) {
            //全退
            List<Instance> additionInstances;
            if (Instance.STATUS_WAIT_SEND.equals(instance.getStatus())) {
                instance.setIsValid(com.elnolin.bo.Base.FALSE);
                additionInstances = getAdditions(instance.getOrderId(), instance.getId(), Instance.STATUS_WAIT_SEND);
            } else {
                instance.setStatus(Instance.STATUS_CANCEL);
                additionInstances = getAdditions(instance.getOrderId(), instance.getId(), Instance.STATUS_NORMAL);
            }
            // 处理加项
            delOrBackAdditions(instance, additionInstances);
            baseService.save(instance);
        } else if (instance.getAccountNum().equals(number) || instance.getNum().equals(buyNumber)) {
            throw new BizException(application.getString(R.string.orderpo_othermust_reback));
        } else {
            // 不全退
            // 原记录的 accountNum 和 num 减去退菜量，已出菜的另存一条退菜记录
            Double reduceNumber = NumberUtils.round((instance.getAccountNum() - number));
            Double reduceBuyNumber = NumberUtils.round((instance.getNum() - buyNumber));

            instance.setAccountNum(reduceNumber);
            instance.setNum(reduceBuyNumber);

            instance.updateFee();
            // The reduced row must be saved before the id is cleared below, or the return record
            // would overwrite it.
            baseService.save(instance);

            if (!Instance.STATUS_WAIT_SEND.equals(instance.getStatus())) {
                //把要退的菜修改为Cancel的状态
                instance.setAccountNum(number);
                instance.setNum(buyNumber);
                instance.updateFee();
                instance.setStatus(Instance.STATUS_CANCEL);
                // The return record's memo links back to the original row by its id.
                instance.setMemo(application.getString(R.string.orderpo_rebacklinkID) + instance.getId());
                instance.setId(null);
                //存储退菜记录
                baseService.save(instance);
            }
        }

        // 整体价格模式下从套菜总价中扣除退掉的金额
        if (Menu.PRICE_MODE_TOTAL.equals(suitInstance.getPriceMode())) {
            suitInstance.addPrice(-changeFee);
            suitInstance.addMemberPrice(-changeMemberFee);
            baseService.save(suitInstance);
        }

    }

    /**
     * 获取加菜节点
     */
    private List<Instance> getAdditions(String orderId, String instanceId, Short status) {
        // Filters by order and kind, and by parent and status only when they are given. A blank
        // instanceId returns every addition of the order, oldest first.
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("ORDERID", orderId);
        if (StringUtils.isNotBlank(instanceId)) {
            qb.eq("PARENTID", instanceId);
        }
        if (status != null) {
            qb.eq("STATUS", status);
        }
        qb.eq("KIND", Instance.KIND_ADDITION);
        qb.orderByAsc("CREATETIME");
        return baseService.query(Instance.class, qb);
    }

    /**
     * 对加菜节点做删除或退菜
     */
    private void delOrBackAdditions(Instance parentInstance, List<Instance> additionsInstances) {
        // Additions of an unsent parent are marked invalid and saved, and the method ends there.
        // Otherwise each addition is cancelled and given the parent's memo.
        if (Instance.STATUS_WAIT_SEND.equals(parentInstance.getStatus())) {
            for (Instance instance : additionsInstances) {
                instance.setIsValid(com.elnolin.bo.Base.FALSE);
                baseService.save(instance);
            }
            return;
        }
        for (Instance instance : additionsInstances) {
            instance.setStatus(Instance.STATUS_CANCEL);
            instance.setMemo(parentInstance.getMemo());
            baseService.save(instance);
        }
    }

    @Override
    public SuitMenuProp getSuitMenuById(String menuId) {
        if (menuId == null || menuId.equals("")) {
            throw new BizException(application.getString(R.string.orderpo_curtID_blank));
        }
        SuitMenuProp suitMenuProp = baseService.get(SuitMenuProp.class, menuId);
        if (suitMenuProp == null) {
            suitMenuProp = new SuitMenuProp();
        }
        return suitMenuProp;
    }

    @Override
    public Instance addParentSuit(String orderId, String suitMenuId, Double buyNum, String taste, boolean isGive, boolean isLimit, String workerId,
            String operatorId, double hitPrice) {
        Assert.hasLength(orderId, application.getString(R.string.orderId_null_hint));
        Assert.hasLength(suitMenuId, application.getString(R.string.menuId_null_hint));
        Assert.notNull(buyNum, application.getString(R.string.number_null_hint));
        if (buyNum <= 0) {
            throw new BizException(application.getString(R.string.inst_num_negative_hint));
        }
        if (NumberUtils.isNumOverLarge(buyNum)) {
            // This message is a format string filled in with the maximum quantity.
            throw new BizException(String.format(application.getString(R.string.inst_num_cannot_large_than), NumberUtils.getMaxNum()));
        }

        Instance instance = new Instance();
        instance.initDefault();
        instance.setStatus(Instance.STATUS_WAIT_SEND);//等待出菜
        instance.setKind(Instance.KIND_SUIT);//套菜
        instance.setNum(buyNum);//点菜数量
        instance.setOrderId(orderId);//订单id
        instance.setMenuId(suitMenuId);//套菜id
        instance.setTaste(StringUtils.trimToNull(taste));//口味
        instance.setHitPrice(hitPrice);

        // Runs before the fill. The returned Order supplies the worker when none is given.
        Order order = instanceInternalService.updateInstanceWait(instance);

        instanceInternalService.fillInstanceAll(instance);//填充父套菜属性
        instance.setTaste(taste);
        // For a gift, the three prices are zeroed after the fill, so the menu prices are replaced.
        if (isGive) {
            instance.setOriginalPrice(0d);
            instance.setPrice(0d);
            instance.setMemberPrice(0d);
        }
        if (StringUtils.isBlank(workerId)) {//未传workerId时使用订单的workerId
            instance.setWorkerId(order.getWorkerId());
        } else {
            instance.setWorkerId(workerId);
        }
        instance.updateFee();//更新费用
        instance.setOpUserId(operatorId);
        // The price mode is copied only when the suit menu prop exists, and the fee is recomputed
        // after it.
        SuitMenuProp suitMenu = baseService.get(SuitMenuProp.class, instance.getMenuId());
        if (suitMenu != null) {
            instance.setPriceMode(suitMenu.getPriceMode());
        }
        instance.updateFee();
        // Clearing the id makes the save insert a new row.
        instance.setId(null);
        baseService.save(instance);

        return instance;
    }

    /**
     * 保存选中的子项，并把子项价格累加到套菜；未传子项时同步等待出菜子项的isWait
     *
     * @param isLimit
     * @param suitInstance
     * @param childInstances
     */
    private void processSelectedChild(boolean isLimit, Instance suitInstance, Instance[] childInstances) {
        // Each given child is reset, linked to the suit, filled and priced, and its fee and member
        // price go onto the suit object. Each child is saved here, but the suit is not.
        if (childInstances != null && childInstances.length > 0) {
            Instance childInstance;
            for (int i = 0, len = childInstances.length; i < len; i++) {
                childInstance = childInstances[i];

                // initDefault runs on the caller's object before the suit's status, validity, wait
                // flag and book-menu id are copied onto it.
                childInstance.initDefault();
                childInstance.setParentId(suitInstance.getId());
                childInstance.setOrderId(suitInstance.getOrderId());
                childInstance.setStatus(suitInstance.getStatus());
                childInstance.setIsValid(suitInstance.getIsValid());
                childInstance.setIsWait(suitInstance.getIsWait());
                childInstance.setKind(Instance.KIND_NORMAL);
                childInstance.setBookMenuId(suitInstance.getBookMenuId());

                instanceInternalService.fillInstanceAll(childInstance);

                String specDetailId = childInstance.getSpecDetailId();
                if (specDetailId == null) {
                    // A child with no spec is looked up with "0" as the spec key.
                    specDetailId = "0";
                }
                SuitMenuChange suitMenuChange = cacheService.getSuitMenuChangeById(childInstance.getChildId(), childInstance.getMenuId(),
                        specDetailId);
                // With no change entry for this detail, menu and spec, the child keeps the prices
                // from the fill.
                if (suitMenuChange != null) {
                    Double price = suitMenuChange.getPrice();
                    childInstance.setOriginalPrice(price);
                    childInstance.setPrice(price);
                    childInstance.setMemberPrice(price);
                    childInstance.setSpecDetailPrice(0d);
                }

                // 赠送的套菜子项价格为0
                if (suitInstance.isGive()) {
                    childInstance.setPrice(0d);
                    childInstance.setOriginalPrice(0d);
                    childInstance.setMemberPrice(0d);
                }

                childInstance.updateFee();
                suitInstance.addPrice(childInstance.getFee());
                suitInstance.addMemberPrice(childInstance.getMemberPrice());

                // 套菜点菜人工员传递给子项
                childInstance.setWorkerId(suitInstance.getWorkerId());
                childInstance.setOpUserId(suitInstance.getOpUserId());
                baseService.save(childInstance);
            }
        } else {
            // With no children passed, the suit's wait flag is only copied onto its unsent
            // children.
            QueryBuilder qbBuilder = QueryBuilder.newInstance();
            qbBuilder.eq("PARENTID", suitInstance.getId());
            qbBuilder.eq("STATUS", Instance.STATUS_WAIT_SEND);

            List<Instance> allWaitSendInstances = baseService.query(Instance.class, qbBuilder);
            if (allWaitSendInstances != null && !allWaitSendInstances.isEmpty()) {
                for (Instance allInstance : allWaitSendInstances) {
                    allInstance.setIsWait(suitInstance.getIsWait());
                    baseService.save(allInstance);
                }
            }
        }
    }

    @Override
    public Instance updateMaterial(String suitInstanceId, List<Instance> childInstances, String operatorId) {
        return null;
    }

    @Override
    public Instance addMainInstance(String orderId, Instance instance, String operatorId) {
        return null;
    }

    @Override
    public boolean cancleChildInstance(String instanceId, Double number, Double buyNumber, String opUserId, String backMemo) {
        return false;
    }

    /**
     * 更新套菜价格
     * @param suitInstanceId 套菜id
     * @param newPrice 调整后的的价格
     */
    @Override
    public void updateSuitInstancePrice(String suitInstanceId, Double newOriginalPrice, Double newPrice) {
        Instance suitInstance = baseService.get(Instance.class, suitInstanceId);
        if (suitInstance != null) {
            suitInstance.setOriginalPrice(newOriginalPrice);
            suitInstance.setPrice(newPrice);
            suitInstance.updateFee();
            suitInstance.setRatioFee(newPrice);
            baseService.save(suitInstance);
        }
    }

    @Override
    public void deleteInstance(String instanceId) {
        Instance instance = baseService.get(Instance.class, instanceId);
        if (instance != null) {
            instance.setIsValid(com.elnolin.bo.Base.FALSE);
            baseService.save(instance);
        }
    }

    @Override
    public void copySuitInstance(String suitInstanceId) {
        // Only null is rejected here. An id that matches no suit makes the method do nothing.
        Assert.notNull(suitInstanceId, application.getString(R.string.suit_instance_id_not_null));
        Instance suitInstance = baseService.get(Instance.class, suitInstanceId);
        if (suitInstance != null) {
            QueryBuilder queryBuilder = QueryBuilder.newInstance();
            queryBuilder.eq("ORDERID", suitInstance.getOrderId());
            queryBuilder.eq("PARENTID", suitInstance.getId());
            queryBuilder.orderByAsc("CREATETIME");
            List<Instance> list = baseService.query(Instance.class, queryBuilder);
            // 获取套菜的所有子菜
            Instance[] childInstances = null;
            if (list != null && !list.isEmpty()) {
                childInstances = list.toArray(new Instance[list.size()]);
            }

            // Children are held by id in a HashMap, so they are sorted by creation time before
            // they are copied.
            Map<String, Instance> childInstanceMap = new HashMap<>();
            Map<String, List<Instance>> additionsInstanceMap = new HashMap<>();
            if (childInstances != null && childInstances.length > 0) {
                for (int i = 0, length = childInstances.length; i < length; i++) {
                    Instance newInstance = childInstances[i];
                    childInstanceMap.put(newInstance.getId(), newInstance);
                    // Additions are grouped under the child's mixed key. The same key is built
                    // again from each copied child to find them, so children that share a key
                    // share one list.
                    String key = getMixedKey(newInstance);
                    // 查询该点菜记录所有的加菜节点
                    List<Instance> additionsInstances = instanceService.getInstances(suitInstance.getOrderId(), newInstance.getId(),
                            Instance.STATUS_WAIT_SEND, Instance.KIND_ADDITION);
                    if (additionsInstances != null && !additionsInstances.isEmpty()) {
                        for (Instance additionInstance : additionsInstances) {
                            if (additionsInstanceMap.get(key) == null) {
                                additionsInstanceMap.put(key, new ArrayList<Instance>());
                            }
                            additionsInstanceMap.get(key).add(additionInstance);
                        }
                    }
                }
            }
            // 封装copy套菜数据对象
            Instance copySuitInstance = suitInstance.copyNew();
            // The copy is always one serving, whatever the original's quantity.
            copySuitInstance.setNum(1d);
            copySuitInstance.setAccountNum(1d);
            copySuitInstance.setId(null);
            Instance newSuitInstance = instanceService.addInstance(copySuitInstance, false, platform.getOpUserId(), false, Instance.KIND_SUIT);
            // 保存copy套菜子项
            List<Instance> newChildInstances = new ArrayList<>();
            if (newSuitInstance != null) {
                List<Map.Entry<String, Instance>> choseList = new ArrayList<>(childInstanceMap.entrySet());
                Collections.sort(choseList, new EntryComparator());
                for (Map.Entry<String, Instance> entry : choseList) {
                    Instance childInstance = entry.getValue();
                    // The loaded child objects are changed in place and inserted as new rows under
                    // the new suit.
                    childInstance.setId(null);
                    childInstance.setParentId(newSuitInstance.getId());
                    final Instance newChildInstance = instanceService.addInstance(childInstance, false, platform.getOpUserId());
                    newChildInstances.add(newChildInstance);
                }
            }
            // 保存copy加菜
            if (newChildInstances != null && !newChildInstances.isEmpty()) {
                for (Instance newChildInstance : newChildInstances) {
                    String key = getMixedKey(newChildInstance);
                    List<Instance> additionInstances = additionsInstanceMap.get(key);
                    List<Instance> newAdditionInstances = new ArrayList<>();
                    if (additionInstances != null && !additionInstances.isEmpty()) {
                        for (Instance additionInstance : additionInstances) {
                            additionInstance.setId(null);
                            additionInstance.setParentId(newChildInstance.getId());
                            newAdditionInstances.add(additionInstance);
                        }
                    }
                    if (!newAdditionInstances.isEmpty()) {
                        instanceService.addInstance(newAdditionInstances, false, platform.getOpUserId());
                    }
                }
            }
            // 更新套菜的 备注 数量 份数
            childInstances = newChildInstances.toArray(new Instance[newChildInstances.size()]);
            // updateSuit runs processSelectedChild over the new children again: it resets,
            // refills, reprices and resaves each one. The memo is cleared, and the worker and
            // operator are both the platform's operator.
            updateSuit(newSuitInstance.getId(), newSuitInstance.getNum(), newSuitInstance.getTaste(), null, false, childInstances, platform.getOpUserId(), platform.getOpUserId(), newSuitInstance.getIsWait());
            // Finally the original suit's original price and price replace the ones built up by
            // the updates.
            updateSuitInstancePrice(newSuitInstance.getId(), suitInstance.getOriginalPrice(), suitInstance.getPrice());
        }
    }

    /**
     * 拼装以+分隔的子项组合键
     *
     * @param currentInstance 子项
     */
    private String getMixedKey(Instance currentInstance) {
        // Joins childId, menuId, spec, make and taste with a plus sign, using "0" for a blank
        // spec, make or taste. childId d1, menu m1, no spec, make k and no taste give
        // "d1+m1+0+k+0". A null row gives "0".
        String result;
        if (currentInstance == null) {
            result = "0";
        } else {
            String specDetailId = currentInstance.getSpecDetailId();
            String makeId = currentInstance.getMakeId();
            String taste = currentInstance.getTaste();
            if (specDetailId == null || "".equals(specDetailId)) {
                specDetailId = "0";
            }
            if (makeId == null || "".equals(makeId)) {
                makeId = "0";
            }
            if (taste == null || "".equals(taste)) {
                taste = "0";
            }
            result = String.format(Locale.getDefault(), "%s%s%s%s%s%s%s%s%s", currentInstance.getChildId(), "+", currentInstance.getMenuId(), "+", specDetailId, "+", makeId, "+", taste);
        }
        return result;
    }

    @Override
    public boolean deleteSuitInstance(List<String> suitInstanceIds) {
        if (suitInstanceIds == null || suitInstanceIds.isEmpty()) {
            return true;
        }
        for (String currentSuitInstanceIds : suitInstanceIds) {
            if (StringUtils.isNotBlank(currentSuitInstanceIds)) {
                Instance suitInstance = baseService.get(Instance.class, currentSuitInstanceIds);
                if (suitInstance != null) {
                    Instance[] allChildInstances = getInstanceDetails(suitInstance.getOrderId(), suitInstance.getId());
                    if (allChildInstances != null) {
                        for (Instance childInstance : allChildInstances) {
                            // The unsent additions of every child are removed, even when the child
                            // itself stays because it was already sent.
                            List<Instance> additionsInstances = instanceService.getInstances(childInstance.getOrderId(), childInstance.getId(),
                                    Instance.STATUS_WAIT_SEND, Instance.KIND_ADDITION);
                            if (additionsInstances != null && !additionsInstances.isEmpty()) {
                                for (Instance additionsInstance : additionsInstances) {
                                    baseService.remove(Instance.class, additionsInstance.getId());
                                }
                            }
                            // Sent children stay, because they count as returned items.
                            if (Instance.STATUS_WAIT_SEND.equals(childInstance.getStatus())) { // 已发是退菜，不能删除
                                baseService.remove(Instance.class, childInstance.getId());
                            }
                        }
                    }
                    // The suit row is removed only while it is still waiting to be sent.
                    if (Instance.STATUS_WAIT_SEND.equals(suitInstance.getStatus())) { // 已发是退菜，不能删除
                        baseService.remove(Instance.class, suitInstance.getId());
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void confirmSuitInstanceByCloudTask(String orderId, String suitInstanceId, String memo, Short isWait, Short isPrint,
            String operatorId, String seatId, String areaId) {
        if (orderId != null) {
            List<Instance> waitSendInstances = new ArrayList<>();
            // 查询等待加菜的子项
            QueryBuilder queryBuilder = QueryBuilder.newInstance();
            queryBuilder.eq("ORDERID", orderId);
            queryBuilder.eq("STATUS", Instance.STATUS_WAIT_SEND);
            queryBuilder.eq("PARENTID", suitInstanceId);
            queryBuilder.orderByAsc("CREATETIME");
            final SystemPrinter systemPrinter = platform.getSystemPrinter();
            final boolean isAutoPrintOrder = platform.getIsAutoPrintOrder();
            List<Instance> instanceList = baseService.query(Instance.class, queryBuilder);
            if (instanceList != null && !instanceList.isEmpty()) {
                for (Instance childInstance : instanceList) {
                    waitSendInstances.add(childInstance);
                    // 查询该点菜记录所有的加菜节点
                    List<Instance> additionsInstances = getAdditions(orderId, childInstance.getId(), Instance.STATUS_WAIT_SEND);
                    if (additionsInstances != null && !additionsInstances.isEmpty()) {
                        waitSendInstances.addAll(additionsInstances);
                    }
                }
            }
            // With nothing to send, the call fails before any task is built.
            if (waitSendInstances.isEmpty()) {
                throw new BizException(application.getString(R.string.have_no_wait_sent_instance));
            }
            // The isWait and isPrint flags become true only when they equal Base.TRUE, so null
            // counts as false.
            WaiterAddInstance waiterAddInstance = new WaiterAddInstance(platform.getCallDeviceId(), orderId, com.elnolin.bo.Base.TRUE.equals(isWait), Base.TRUE.equals(isPrint), memo, waitSendInstances, operatorId, isAutoPrintOrder, systemPrinter.getPrinterIp(), systemPrinter.getCharWidth());
            final CloudTask cloudTask = cloudTaskService.uploadTask(1001, ParseContentUtils.writeValueAsString(waiterAddInstance, objectMapper), areaId, seatId, null, null, orderId, null, null);
            if (cloudTask != null) {
                for (Instance instance : waitSendInstances) {
                    // Only the rows in the uploaded payload change status, each saved on its own.
                    instance.setStatus(Instance.STATUS_IN_PROCESS);
                    baseService.save(instance);
                }
            }
        }
    }

    /**
     * 更新套菜的hitPrice
     */
    @Override
    public void updateSuitHitPrice(String suitInstanceId, double hitPrice) {
        // A missing suit makes this a no-op. Only hitPrice changes, and the fee is not recomputed.
        Instance instance = baseService.get(Instance.class, suitInstanceId);
        if (instance != null) {
            instance.setHitPrice(hitPrice);
            baseService.save(instance);
        }
    }

    /**
     * Sorts copied children by ascending creation time, based on the difference of the two
     * createTime values.
     */
    private class EntryComparator implements Comparator<Map.Entry<String, Instance>> {
        @Override
        public int compare(Map.Entry<String, Instance> firstValue, Map.Entry<String, Instance> secondValue) {
            // 按照创建时间排序
            return (int) (firstValue.getValue().getCreateTime() - secondValue.getValue().getCreateTime());
        }
    }
}
