/*
 * Builds a printable snapshot of the dishes withdrawn from one order. The constructor copies the
 * order's header fields and resolves the seat, area, order source and waiter names through
 * ICacheService, then calls fillInstances as its last step. fillInstances sorts the caller's
 * instance list in place and folds additional-material children into a text on their parent
 * Instance, which also changes the caller's objects. It then wraps the withdrawn instances as
 * InstanceVO, giving each withdrawn suit its children. getAreaSeat joins the area and seat names
 * into one label for printing.
 */
package com.elnolin.embed.service.share.print.vo;

import android.app.Application;

import com.elnolin.bo.Base;
import com.elnolin.bo.InterfaceObject;
import com.elnolin.eatery.Constants;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.menu.bo.KindMenu;
import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.eatery.system.bo.DicSysItem;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.internal.IConfigService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds only copied strings, numbers, dates and InstanceVO lists, not the Order or Platform it was
 * built from.
 */
public class CancelInstancesVO implements Serializable, InterfaceObject {
    private static final long serialVersionUID = 1L;
    /**
     * 打印流水号
     */
    private String code;

    /**
     * 序列号
     */
    private String innerCode;

    /**
     * 就餐人数
     */
    private int peopleCount;

    /**
     * 是否是等位
     */
    private boolean isWait;

    /**
     * 备注
     */
    private String memo;

    /**
     * 订单类型
     */
    private Short orderKind;
    /**
     * 客户姓名
     */
    private String name;
    /**
     * 地址
     */
    private String address;
    /**
     * 电话
     */
    private String mobile;
    /**
     * 售卖流水号
     */
    private String globalCode;
    /**
     * 订单来源
     */
    private Short orderFrom;
    /**
     * 区域名
     */
    private String areaName;
    /**
     * 座位名
     */
    private String seatName;
    /**
     * 座位编号
     */
    private String seatCode;
    /**
     * 服务员
     */
    private String waiter;
    /**
     * 开单时间
     */
    private Date openTime;
    /**
     * 结单时间
     */
    private Date endTime;
    /**
     * 取消原因
     */
    private String reason;
    /**
     * 退菜
     */
    private List<InstanceVO> cancelInstances;
    /**
     * 订单id
     */
    private String orderId;

    /**
     * Built from the order's create time by the constructor; unlike openTime and endTime it is set
     * without a null check.
     */
    private Date createDate;

    public CancelInstancesVO() {
    }

    /**
     * The order must be non-null because its getters are called straight away. The instance list
     * may be null or empty, in which case cancelInstances ends up as an empty list.
     */
    public CancelInstancesVO(Application application, Platform platform, Order o, List<Instance> ins) {
        // Sets code first, using the platform's print prefix; see initCode.
        initCode(platform, o);
        // A null inner code becomes an empty string, so printing never sees null here.
        this.innerCode = (o.getInnerCode() == null) ? "" : o.getInnerCode();
        this.peopleCount = o.getPeopleCount();
        // Compared against Base.TRUE, so a null or any other flag value gives false.
        this.isWait = Base.TRUE.equals(o.getIsWait());
        this.memo = o.getMemo();
        this.orderKind = o.getOrderKind();
        this.name = o.getName();
        this.address = o.getAddress();
        this.mobile = o.getMobile();
        this.globalCode = o.getSimpleCode();
        this.orderFrom = o.getOrderFrom();
        this.orderId = o.getId();
        this.createDate = new Date(o.getCreateTime());
        // openTime and endTime stay null when the order has no such time, so readers of the
        // getters must allow null.
        if (o.getOpenTime() != null) {
            this.openTime = new Date(o.getOpenTime());
        }
        if (o.getEndTime() != null) {
            this.endTime = new Date(o.getEndTime());
        }
        ICacheService cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        // A seat id and the order-source label are exclusive: the order-source name is used only
        // when the order has no seat id. A seat id whose seat is not cached leaves the seat and
        // area fields null.
        if (StringUtils.isNotBlank(o.getSeatId())) {
            // 设置座位信息
            Seat seat = cacheService.getSeatById(o.getSeatId());
            if (seat != null) {
                this.seatName = seat.getName();
                this.seatCode = seat.getCode();
                if (StringUtils.isNotBlank(o.getSeatMark())) {
                    // The seat mark is added in brackets, e.g. seat "A1" with mark "2" gives
                    // seatName "A1(2)", while seatCode stays "A1".
                    this.seatName = String.format("%s(%s)", seatName, o.getSeatMark());
                }
                // 设置区域名信息
                Area area = cacheService.getAreaById(seat.getAreaId());
                if (area != null) {
                    this.areaName = area.getName();
                }
            }
        } else {
            // Without a seat, the order-source dictionary name plus the seat mark becomes the
            // label, e.g. name "X" and mark "12" give "X-12". A blank mark still leaves the dash,
            // as in "X-".
            if (o.getOrderFrom() != null) {
                DicSysItem dicItem = cacheService.getOrderFromByValue(String
                        .valueOf(o.getOrderFrom()));
                if (dicItem != null) {
                    String num = "";
                    if (StringUtils.isNotBlank(o.getSeatMark())) {
                        num = o.getSeatMark();
                    }
                    // seatName and seatCode get the same text. areaName stays null on this path,
                    // so getAreaSeat returns seatName alone.
                    this.seatName = String.format("%s-%s", dicItem.getName(), num);
                    this.seatCode = String.format("%s-%s", dicItem.getName(), num);
                }
            }
        }
        // waiter stays null when the order has no worker id or the user is not in the cache.
        if (StringUtils.isNotBlank(o.getWorkerId())) {
            User user = cacheService.getUserById(o.getWorkerId());
            if (user != null) {
                this.waiter = user.getName();
            }
        }

        IConfigService bean = platform.getBeanFactory().getBean(IConfigService.class);
        // Runs after the header fields are set; reason is filled in here from the instance memos.
        this.fillInstances(ins, platform, application);
    }

    /**
     * Yields "" for a null order code, otherwise the code prefixed by the platform's print prefix
     * when one is set, e.g. prefix "P" and code 15 give "P15".
     */
    private void initCode(Platform platform, Order o) {
        this.code = (o.getCode() == null) ? "" : String.valueOf(o.getCode());
        if (o.getCode() == null) {
            this.code = "";
        } else {
            if (platform.getPrintPrefix() != null) {
                this.code = String.format("%s%s", platform.getPrintPrefix(),
                        String.valueOf(o.getCode()));
            } else {
                this.code = String.valueOf(o.getCode());
            }
        }
    }

    /**
     * 获取区域座位信息
     */
    public String getAreaSeat() {
        // Returns "" when both names are blank and seatName alone when only the area is blank.
        // Otherwise it returns "area-seat", e.g. area "Hall" and seat "A1" give "Hall-A1".
        StringBuilder sb = new StringBuilder();
        String str = "";
        if (StringUtils.isBlank(areaName)) {
            if (StringUtils.isBlank(seatName)) {
                str = "";
            } else {
                str = seatName;
            }
        } else {
            sb.append(areaName).append("-").append(seatName);
            str = sb.toString();
        }
        return str;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getWaiter() {
        return waiter;
    }

    public void setWaiter(String waiter) {
        this.waiter = waiter;
    }

    public Date getOpenTime() {
        return openTime;
    }

    public void setOpenTime(Date openTime) {
        this.openTime = openTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public boolean isWait() {
        return isWait;
    }

    public void setWait(boolean isWait) {
        this.isWait = isWait;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public List<InstanceVO> getCancelInstances() {
        return cancelInstances;
    }

    public void setCancelInstances(List<InstanceVO> cancelInstances) {
        this.cancelInstances = cancelInstances;
    }

    private void fillInstances(List<Instance> orderInstances, Platform platform, Application application) {
        // Always replaced with a fresh list, even for empty input, so after the constructor
        // getCancelInstances is not null.
        cancelInstances = new ArrayList<>();

        if (orderInstances == null || orderInstances.isEmpty()) {
            return;
        }

        ICacheService cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        IConfigService configService = platform.getBeanFactory().getBean(IConfigService.class);

        // 对orderInstances进行排序
        this.sortPrintInstances(orderInstances, cacheService, configService);

        Map<String, StringBuilder> addMaterialsMap = new HashMap<>();
        Map<String, Instance> instanceMap = new HashMap<>();
        Set<String> addMaterialIdSet = new HashSet<>();
        // 找到附加原料
        for (Instance instance : orderInstances) {
            // instanceMap indexes every instance, children included, so an additional material's
            // parent can be found by id.
            instanceMap.put(instance.getId(), instance);
            // Each non-blank memo overwrites the last, so reason ends as the memo of the last such
            // instance in sorted order.
            if (StringUtils.isNotBlank(instance.getMemo())) {
                this.reason = instance.getMemo();
            }
            // A child counts as an additional material only if its menu is cached and flagged
            // additional. Other children stay ordinary children and are grouped below.
            if (instance.isChild()) {
                Menu menu = cacheService.getMenuById(instance.getMenuId());
                if (menu == null || !Base.TRUE.equals(menu.getIsAdditional())) {
                    continue;
                }
                addMaterialIdSet.add(instance.getId());

                if (!addMaterialsMap.containsKey(instance.getParentId())) {
                    StringBuilder sb = new StringBuilder();
                    // "%.0f" rounds the quantity to a whole number. For example, "Egg" with num
                    // 2.0 and unit "pcs" gives "Egg 2pcs", and a second material adds ";Rice
                    // 1bowl" to the same parent's text.
                    sb.append(String.format("%s %.0f%s", instance.getName(),
                            instance.getNum(), instance.getUnit()));
                    addMaterialsMap.put(instance.getParentId(), sb);
                } else {
                    StringBuilder sb = addMaterialsMap.get(instance.getParentId());
                    sb.append(String.format(";%s %.0f%s", instance.getName(),
                            instance.getNum(), instance.getUnit()));
                }
            }
        }
        // 添加附加原料进instance
        for (Map.Entry<String, StringBuilder> addMaterialsEntry : addMaterialsMap.entrySet()) {
            // If the parent is not in the list, the collected text is dropped.
            Instance parentInstance = instanceMap.get(addMaterialsEntry.getKey());
            if (parentInstance != null) {
                // Writes into the caller's Instance objects, not into copies.
                parentInstance.setAddMaterials(addMaterialsEntry.getValue().toString());
            }
        }


        Map<String, List<InstanceVO>> childGroup = new HashMap<>();
        Map<String, InstanceVO> parentMap = new HashMap<>();
        for (Instance instance : orderInstances) {
            // Additional materials never become their own InstanceVO; they appear only as text on
            // the parent.
            if (addMaterialIdSet.contains(instance.getId())) {
                continue;
            }
            InstanceVO instaneVo = new InstanceVO(application, instance);
            // Children are grouped by parent whether or not they were withdrawn. A withdrawn child
            // is also listed on its own in cancelInstances.
            if (instance.isChild()) {
                String parentId = instance.getParentId();
                if (!childGroup.containsKey(parentId)) {
                    childGroup.put(parentId, new ArrayList<InstanceVO>());
                }
                List<InstanceVO> childs = childGroup.get(parentId);
                childs.add(instaneVo);
                if (instance.isBack()) {
                    cancelInstances.add(instaneVo);
                }
            } else {
                // Only withdrawn top-level instances are printed. Only withdrawn suits are
                // remembered as parents that may receive children.
                if (instance.isBack()) {
                    cancelInstances.add(instaneVo);

                    // 是套餐主餐
                    if (instance.isSuit()) {
                        parentMap.put(instance.getId(), instaneVo);
                    }
                }
            }
        }
        // A child group is attached only when its parent is a withdrawn suit. Groups of other
        // parents are discarded, apart from withdrawn children already listed.
        for (Map.Entry<String, List<InstanceVO>> instanceEntry : childGroup.entrySet()) {
            if (parentMap.containsKey(instanceEntry.getKey())) {
                InstanceVO instanceVO = parentMap.get(instanceEntry.getKey());
                List<InstanceVO> childs = instanceEntry.getValue();
                // Children are ordered by InstanceVO.sort rather than by the kind-menu order used
                // above.
                InstanceVO.sort(platform, childs);
                instanceVO.setChilds(childs);
            }
        }
    }

    private void sortPrintInstances(List<Instance> orderInstances,
                                    final ICacheService cacheService, IConfigService configService) {
        // Falls back to 1 when PRINT_ORDER is not configured. When the value equals
        // Constants.PRINT_ORDER_TIME, the list keeps the order it arrived in.
        Short sortKind = configService.getConfigShortByCode("PRINT_ORDER", (short) 1);
        if (!Constants.PRINT_ORDER_TIME.equals(sortKind)) {
            // Collections.sort is stable, so instances of the same kind keep their incoming order.
            Collections.sort(orderInstances, new Comparator<Instance>() {
                @Override
                public int compare(Instance lhs, Instance rhs) {
                    int i = -1;
                    String kindMenuId = lhs.getKindMenuId();
                    String kindMenuId2 = rhs.getKindMenuId();
                    // Order of precedence: a null kind id first, then "0", then kinds whose
                    // KindMenu is missing from the cache or has no sort code. Those come ahead of
                    // the rest, which are ranked by ascending sort code, e.g. sort code 3 before
                    // 5.
                    if (kindMenuId == null) {
                        i = (kindMenuId2 == null) ? 0 : -1;
                    } else {
                        if (kindMenuId2 == null) {
                            i = 1;
                        } else if (kindMenuId.equals(kindMenuId2)) {
                            // Equal ids are checked before the "0" tests, so two "0" ids compare
                            // as equal.
                            i = 0;
                        } else if ("0".equals(kindMenuId)) {
                            i = -1;
                        } else if ("0".equals(kindMenuId2)) {
                            i = 1;
                        } else {
                            // The cache is queried on every comparison, so a sort of n instances
                            // may make many lookups.
                            KindMenu kindMenu = cacheService.getKindMenuById(kindMenuId);
                            KindMenu kindMenu2 = cacheService.getKindMenuById(kindMenuId2);
                            if (kindMenu == null) {
                                i = (kindMenu2 == null) ? 0 : -1;
                            } else if (kindMenu2 == null) {
                                i = 1;
                            } else {
                                if (kindMenu.getSortCode() == null) {
                                    i = (kindMenu2.getSortCode() == null) ? 0 : -1;
                                } else if (kindMenu2.getSortCode() == null) {
                                    i = 1;
                                } else {
                                    if (kindMenu.getSortCode().equals(kindMenu2.getSortCode())) {
                                        i = 0;
                                    } else {
                                        i = kindMenu.getSortCode().compareTo(kindMenu2.getSortCode());
                                    }
                                }
                            }
                        }
                    }
                    return i;
                }
            });
        }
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

    public String getGlobalCode() {
        return globalCode;
    }

    public void setGlobalCode(String globalCode) {
        this.globalCode = globalCode;
    }

    public Short getOrderFrom() {
        return orderFrom;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSeatCode() {
        return seatCode;
    }

    /**
     * Holds the memo taken from the instances during fillInstances, unless it has been set since.
     */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Derived from the order's create time, not from when this object was built.
     */
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
