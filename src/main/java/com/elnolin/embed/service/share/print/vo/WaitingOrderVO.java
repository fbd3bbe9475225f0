/*
 * Turns an order and its item instances into a print-ready view. The constructor copies the
 * customer and order fields, looks up seat, area and waiter names through ICacheService, then
 * calls fillInstances and sums the fees of top-level items. fillInstances sorts the caller's list
 * in place with sortPrintInstances. It then folds add-on children into their parent's text and
 * splits the remaining items into normal, gift and returned lists. Set-meal children are attached
 * to their parent views, totals are kept per kind, and the lists are wrapped as numbered
 * TypeInstances sections. It changes both the passed list's order and the passed Instance objects.
 */
package com.elnolin.embed.service.share.print.vo;

import android.app.Application;

import com.elnolin.bo.Base;
import com.elnolin.bo.InterfaceObject;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.eatery.Constants;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.internal.IConfigService;
import com.elnolin.embed.service.share.R;
import com.elnolin.embed.util.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class WaitingOrderVO implements Serializable, InterfaceObject {
    private static final long serialVersionUID = 1L;
    private String address;
    private String areaName;

    private List<InstanceVO> cancelInstances;
    private String memo;
    private String mobile;
    private String name;

    private Short orderFrom;

    private String seatCode;
    private List<InstanceVO> giveInstances;
    private boolean isRatio;

    // 实体字段
    private List<InstanceVO> instances;
    private List<KindMenuTotalVO> kindMenuTotalVOs;
    private List<TypeInstances> typeInstances;
    private Short orderKind;

    /**
     * Filled once when the class loads, with the normal and cancelled instance states.
     */
    private static final List<Short> status = new ArrayList<Short>();

    static {
        status.add(Instance.STATUS_NORMAL);
        status.add(Instance.STATUS_CANCEL);
    }

    private int peopleCount;
    private String seatName;
    private String waiter;
    /**
     * Set only by the full constructor; it stays null for an object built with the no-arg
     * constructor.
     */
    private Double totalAmount;
    /**
     * Holds the very list passed to the constructor, so after construction it is in print order.
     */
    private List<Instance> orderInstances;


    public WaitingOrderVO() {

    }

    /**
     * order, platform and ins are dereferenced without checks, so they must be non-null; a blank
     * or uncached seatCode or operateId just leaves the seat, area or waiter name null.
     */
    public WaitingOrderVO(Application app, Platform platform, WaitingOrder order, String seatCode, List<Instance> ins,
                          String operateId) {

        this.peopleCount = order.getPeopleCount();
        this.memo = order.getMemo();

        this.orderKind = order.getOrderKind();

        this.name = order.getName();
        this.address = order.getAddress();
        this.mobile = order.getMobile();

        this.orderInstances = ins;
        this.orderFrom=order.getOrderFrom();

        ICacheService cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        if (StringUtils.isNotBlank(seatCode)) {
            Seat seat = cacheService.getSeatById(seatCode);
            if (seat != null) {
                this.seatName = seat.getName();
                this.seatCode = seat.getCode();
                // The area is resolved only through the seat, so areaName is filled only when the
                // seat itself was found.
                Area area = cacheService.getAreaById(seat.getAreaId());
                if (area != null) {
                    this.areaName = area.getName();
                }
            }
        }

        if (StringUtils.isNotBlank(operateId)) {
            User user = cacheService.getUserById(operateId);
            if (user != null) {
                this.waiter = user.getName();
            }
        }

        // Only gifts depend on configuration; returned items and set-meal children of gift and
        // returned items are always requested (the three true flags).
        boolean isPrintGive = platform.getBeanFactory().getBean(IConfigService.class)
                .getConfigBoolean("IS_PRINT_GIFT");
        this.fillInstances(ins, isPrintGive, true, true, true, platform, app);

        // Child rows are skipped, and gifts and returned items are included. For example, a set
        // meal of fee 50 with children of fee 0 and 10, plus a gift of fee 8, gives 58.
        this.totalAmount = 0D;
        for (Instance instance : ins) {
            if (!instance.isChild()) {
                this.totalAmount += instance.getFee();
            }
        }
    }

    /**
     * Examples: area "Hall" and seat "A1" give "Hall-A1"; blank area and seat "A1" give "A1"; both
     * blank give "".
     */
    public String getAreaSeat() {

        StringBuilder result = new StringBuilder();
        if (StringUtils.isBlank(this.areaName)) {
            if (StringUtils.isBlank(this.seatName)) {
                return "";
            }
            return this.seatName;
        }

        result.append(this.areaName).append("-").append(this.seatName);
        return result.toString();
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }


    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }


    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getWaiter() {
        return this.waiter;
    }

    public void setWaiter(String waiter) {
        this.waiter = waiter;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public List<InstanceVO> getInstances() {
        return instances;
    }

    public void setInstances(List<InstanceVO> instanceVOs) {
        this.instances = instanceVOs;
    }


    public List<InstanceVO> getGiveInstances() {
        return giveInstances;
    }

    public void setGiveInstances(List<InstanceVO> giveInstances) {
        this.giveInstances = giveInstances;
    }

    public List<InstanceVO> getCancelInstances() {
        return cancelInstances;
    }

    public void setCancelInstances(List<InstanceVO> cancelInstances) {
        this.cancelInstances = cancelInstances;
    }

    public List<TypeInstances> getTypeInstances() {
        return typeInstances;
    }

    public void setTypeInstances(List<TypeInstances> typeInstances) {
        this.typeInstances = typeInstances;
    }

    /**
     * Each call replaces the three item lists. kindMenuTotalVOs, typeInstances and isRatio are
     * rebuilt only when there is at least one instance.
     */
    public void fillInstances(List<Instance> orderInstances, boolean isPrintGive, boolean isPrintCancel,
                              boolean isPrintGiveChild, boolean isPrintCancelChild, Platform platform, Application app) {
        this.instances = new ArrayList<>();
        this.giveInstances = new ArrayList<>();
        this.cancelInstances = new ArrayList<>();

        // On null or empty input the item lists are empty. kindMenuTotalVOs and typeInstances keep
        // whatever they held before, which is null on the first call.
        if (orderInstances == null || orderInstances.isEmpty()) {
            return;
        }

        this.kindMenuTotalVOs = new ArrayList<>();
        Map<String, KindMenuTotalVO> kindMenuMap = new HashMap<>();
        ICacheService cacheService = platform.getBeanFactory().getBean(ICacheService.class);

        IConfigService configService = platform.getBeanFactory().getBean(IConfigService.class);

        // Sorting comes first so that every list built below inherits the print order.
        sortPrintInstances(orderInstances, cacheService, configService);// 排序下

        /** 查找并填充加料 */
        Map<String, StringBuilder> addMaterialsMap = new HashMap<>();
        // First pass: every instance is indexed by id, and children whose menu is marked
        // additional become text on their parent. Example with "%s %.0f%s": Cheese, num 2, unit pc
        // gives "Cheese 2pc"; a second add-on appends ";Egg 1pc". A num of 1.5 prints as 2.
        Map<String, Instance> instanceMap = new HashMap<>();
        Set<String> addMaterialIdSet = new HashSet<>();
        for (Instance instance : orderInstances) {
            instanceMap.put(instance.getId(), instance);
            if (instance.isChild()) {
                // 判断类型
                Menu menu = cacheService.getMenuById(instance.getMenuId());
                // Children with an uncached menu, or a menu that is not additional, stay in the
                // list and are grouped as set-meal children below.
                if (menu == null) {
                    continue;
                }
                if (!Base.TRUE.equals(menu.getIsAdditional())) {
                    continue;
                }
                addMaterialIdSet.add(instance.getId());// 在后面的循环中将不会再增加到instance集合中
                // 将同一个parnetId的加料加入一起
                if (addMaterialsMap.containsKey(instance.getParentId())) {
                    StringBuilder sb = addMaterialsMap.get(instance.getParentId());
                    sb.append(String.format(";%s %.0f%s", instance.getName(), instance.getNum(), instance.getUnit()));
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(String.format("%s %.0f%s", instance.getName(), instance.getNum(), instance.getUnit()));
                    addMaterialsMap.put(instance.getParentId(), sb);
                }
            }
        }
        // 将加料写到所属的菜品上
        for (Map.Entry<String, StringBuilder> addMaterialsEntry : addMaterialsMap.entrySet()) {
            // Add-ons whose parent id is not in this list are dropped without trace. The text is
            // set on the Instance before the second pass builds any InstanceVO from it.
            Instance parentInstance = instanceMap.get(addMaterialsEntry.getKey());
            if (parentInstance != null) {
                // 赋值
                parentInstance.setAddMaterials(addMaterialsEntry.getValue().toString());
            }
        }


        Map<String, List<InstanceVO>> childGroup = new HashMap<>();
        Map<String, InstanceVO> parentMap = new HashMap<>();

        // Becomes true if any item other than an add-on has a ratio that differs from 100. For
        // example, ratio 80 gives 80-100 = -20, which is non-zero.
        isRatio = false;


        InstanceVO instaneVo;
        for (Instance instance : orderInstances) {
            // 跳过要带出的加料
            if (addMaterialIdSet.contains(instance.getId())) {
                continue;
            }

            instaneVo = new InstanceVO(app, instance);
            isRatio = isRatio || !NumberUtils.isZero(instance.getRatio() - 100);
            // Order of the checks matters: a child is grouped under its parent even if it is also
            // returned or a gift, and a returned item is never counted as a gift or in the kind
            // totals.
            if (instance.isChild()) {
                String parentId = instance.getParentId();
                if (!childGroup.containsKey(parentId)) {
                    childGroup.put(parentId, new ArrayList<InstanceVO>());
                }
                List<InstanceVO> childs = childGroup.get(parentId);
                childs.add(instaneVo);
            } else if (instance.isBack()) {
                // A returned set meal is registered as a parent only when isPrintCancelChild is
                // set; otherwise its children are dropped in the set-meal step.
                if (isPrintCancel) {
                    cancelInstances.add(instaneVo);
                    if (instance.isSuit() && isPrintCancelChild) {
                        parentMap.put(instance.getId(), instaneVo);
                    }
                }
            } else {
                // 按分类累计菜品
                String kindMenuId = instance.getKindMenuId();
                KindMenuTotalVO kindMenuTotalVO;
                if (!kindMenuMap.containsKey(kindMenuId)) {
                    KindMenu kindMenu = cacheService.getKindMenuById(kindMenuId);
                    if (kindMenu == null) {
                        kindMenuTotalVO = new KindMenuTotalVO();
                        kindMenuTotalVO.setName(app.getString(R.string.share_unknow));
                        kindMenuTotalVO.setSortCode("9999");
                        kindMenuMap.put(kindMenuId, kindMenuTotalVO);
                        kindMenuTotalVOs.add(kindMenuTotalVO);
                    } else {
                        kindMenuTotalVO = new KindMenuTotalVO(kindMenu);
                        kindMenuMap.put(kindMenuId, kindMenuTotalVO);
                        kindMenuTotalVOs.add(kindMenuTotalVO);
                    }
                }
                kindMenuTotalVO = kindMenuMap.get(kindMenuId);
                kindMenuTotalVO.addInstance(instance);

                // Gifts are left out entirely when isPrintGive is false, and then their set-meal
                // children have no parent to attach to.
                if (instance.isGive()) {
                    if (isPrintGive) {
                        this.giveInstances.add(instaneVo);
                        if (instance.isSuit() && isPrintGiveChild) {
                            parentMap.put(instance.getId(), instaneVo);
                        }
                    }
                } else {
                    // Normal set meals are always registered, so their children are always
                    // printed.
                    this.instances.add(instaneVo);
                    if (instance.isSuit()) {
                        parentMap.put(instance.getId(), instaneVo);
                    }
                }
            }
        }
        // 处理套菜
        for (Map.Entry<String, List<InstanceVO>> instanceEntry : childGroup.entrySet()) {
            if (parentMap.containsKey(instanceEntry.getKey())) {
                InstanceVO instanceVO = parentMap.get(instanceEntry.getKey());
                List<InstanceVO> childs = instanceEntry.getValue();
                InstanceVO.sort(platform, childs);
                instanceVO.setChilds(childs);
            }
        }


        // Section 1 is always present, even when empty. Sections 2 for gifts and 3 for returns
        // appear only when they have items.
        typeInstances = new ArrayList<>();
        TypeInstances as = new TypeInstances(1, app.getString(R.string.share_carte_detail));
        as.setInstances(instances);
        typeInstances.add(as);
        if (!this.giveInstances.isEmpty()) {
            TypeInstances gs = new TypeInstances(2, app.getString(R.string.share_send_carte_detail));
            gs.setInstances(giveInstances);
            typeInstances.add(gs);
        }
        if (!this.cancelInstances.isEmpty()) {
            TypeInstances cs = new TypeInstances(3, app.getString(R.string.share_return_carte_detail));
            cs.setInstances(cancelInstances);
            typeInstances.add(cs);
        }
    }


    /**
     * The PRINT_ORDER setting defaults to 1 when it is absent. When it equals the time setting,
     * the list keeps its incoming order; otherwise items are grouped by their kind's sort code.
     */
    private void sortPrintInstances(List<Instance> orderInstances, final ICacheService cacheService,
                                    IConfigService configService) {
        // 获取打印排序方式
        Short sortKind = configService.getConfigShortByCode("PRINT_ORDER",
                (short)1);
        if (!Constants.PRINT_ORDER_TIME.equals(sortKind)) {// 时间排序不处理
            // 按分类排序码进行排序
            Collections.sort(orderInstances, new Comparator<Instance>() {
                @Override
                public int compare(Instance instance1, Instance instance2) {
                    // Starts at 0, so two items of the same kind keep their relative order.
                    int s = 0;
                    String kindMenuId1 = instance1.getKindMenuId();
                    String kindMenuId2 = instance2.getKindMenuId();
                    // Items with no kind id, kind "0", an uncached kind or no sort code are moved
                    // forward; the first two without asking the cache.
                    if (null == kindMenuId1 || null == kindMenuId2) {
                        // Example: a null kind id against "k1" gives 0 - 1 = -1, so the null one
                        // comes first; two null ids give 0.
                        s = (null == kindMenuId1 ? 0 : 1) - (null == kindMenuId2 ? 0 : 1);
                    } else if (!kindMenuId1.equals(kindMenuId2)) {
                        if ("0".equals(kindMenuId1) || "0".equals(kindMenuId2)) {
                            // 分类为0时直接判定，不再查询分类
                            s = ("0".equals(kindMenuId1) ? 0 : 1) - ("0".equals(kindMenuId2) ? 0 : 1);
                        } else {
                            KindMenu kindMenu1 = cacheService.getKindMenuById(kindMenuId1);
                            KindMenu kindMenu2 = cacheService.getKindMenuById(kindMenuId2);
                            if (null == kindMenu1 || null == kindMenu2) {
                                s = (null == kindMenu1 ? 0 : 1) - (null == kindMenu2 ? 0 : 1);
                            } else if (null == kindMenu1.getSortCode() || null == kindMenu2.getSortCode()) {
                                s = (null == kindMenu1.getSortCode() ? 0 : 1)
                                        - (null == kindMenu2.getSortCode() ? 0 : 1);
                            } else {
                                // Sort codes compare as strings, so "10" sorts before "9". The
                                // "9999" used for unknown kinds in fillInstances is not seen here,
                                // because an uncached kind already sorts first above.
                                s = kindMenu1.getSortCode().compareTo(kindMenu2.getSortCode());
                            }
                        }
                    }
                    return s;
                }
            });
        }
    }

    public List<KindMenuTotalVO> getKindMenuTotalVOs() {
        return kindMenuTotalVOs;
    }

    public void setKindMenuTotalVOs(List<KindMenuTotalVO> kindMenuTotalVOs) {
        this.kindMenuTotalVOs = kindMenuTotalVOs;
    }

    public void setRatio(boolean isRatio) {
        this.isRatio = isRatio;
    }

    public boolean isRatio() {
        return isRatio;
    }

    public Short getOrderKind() {
        return orderKind;
    }

    public void setOrderKind(Short orderKind) {
        this.orderKind = orderKind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Same list object as passed to the constructor, so changes to it are visible here.
     */
    public List<Instance> getOrderInstances() {
        return orderInstances;
    }


    public Short getOrderFrom() {
        return orderFrom;
    }

    public String getSeatCode(){
		return seatCode;
    }


    /**
     * Sum computed in the constructor from the top-level items, gifts and returns included.
     */
    public Double getTotalAmount() {
        return totalAmount;
    }

}
