/*
 * Turns an order and its item rows into a print-ready snapshot. Header fields are copied from the
 * Order, and seat, area, channel and waiter names are looked up in ICacheService. fillInstances
 * sorts the rows, folds add-on rows into their parent's text, and splits the rest into normal,
 * gift and returned InstanceVO lists, grouped into TypeInstances sections with per-kind totals.
 * The first constructor takes the rows from the caller and sums their fees into a new
 * ServiceBillVO; the second queries the rows itself and can load the stored bill. fillInstances
 * changes its input: it reorders the list and writes add-on text onto parent Instance objects.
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
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IAccountService;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.internal.IConfigService;
import com.elnolin.embed.service.share.R;
import com.elnolin.embed.util.NumberUtils;
import com.elnolin.embed.vo.ServiceBillVO;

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
 * Serializable with a fixed version id of 1; none of its fields is transient, so the lists and the
 * bill travel with it.
 */
public class OrderVO implements Serializable, InterfaceObject {
    private static final long serialVersionUID = 1L;

    /**
     * Statuses the second constructor reads rows in; rows in any other status never reach the
     * printed order.
     */
    private static final List<Short> status = new ArrayList<>();

    static {
        status.add(Instance.STATUS_NORMAL);
        status.add(Instance.STATUS_CANCEL);
    }

    //台位名称
    private String seatName;
    //台位编码
    private String seatCode;
    //区域名称
    private String areaName;
    //点单编码
    private String code;
    //订单内部流水号
    private String innerCode;
    //下单人数
    private int peopleCount;
    //点菜员
    private String waiter;
    //下单时间
    private Date openTime;
    //结束时间
    private Date endTime;
    //是否等位点餐
    private boolean isWait;
    //整单备注
    private String memo;
    //账单
    private ServiceBillVO serviceBill;
    //正常点菜信息
    private List<InstanceVO> instances;
    //赠菜信息
    private List<InstanceVO> giveInstances;
    //退菜信息
    private List<InstanceVO> cancelInstances;
    //分类的点菜信息
    private List<TypeInstances> typeInstances;
    //KindMenuVO
    private List<KindMenuTotalVO> kindMenuTotalVOs;
    //是否存在折扣
    private boolean isRatio;
    //订单类型
    private Short orderKind;
    //外卖客户联系人信息
    private String name;
    private String address;
    private String mobile;
    //外卖点餐码
    private String scanUrl;
    //唯一外卖码编号
    private String globalCode;
    //点菜信息
    private List<Instance> orderInstances;
    //订单来源
    private Short orderFrom;
    //订单ID
    private String orderId;

    public OrderVO() {
    }

    /**
     * Builds from a row list the caller supplies, which must not be null because the fee loop at
     * the end iterates it directly; the waiter name comes from opUserId, not from the order.
     */
    public OrderVO(Application application, Platform platform, Order order, List<Instance> ins, String opUserId) {
        initCode(platform, order);
        // A missing inner code prints as an empty string rather than null.
        this.innerCode = order.getInnerCode() == null ? "" : order.getInnerCode();
        this.peopleCount = order.getPeopleCount();
        // Only a flag equal to Base.TRUE counts as a wait order; null or any other value gives
        // false.
        this.isWait = Base.TRUE.equals(order.getIsWait());
        this.memo = order.getMemo();
        this.orderKind = order.getOrderKind();
        this.name = order.getName();
        this.address = order.getAddress();
        this.mobile = order.getMobile();
        this.scanUrl = order.getScanUrl();
        this.globalCode = order.getSimpleCode();
        this.orderInstances = ins;
        this.orderFrom = order.getOrderFrom();
        this.orderId = order.getId();
        // Missing times stay null instead of becoming a Date.
        if (order.getOpenTime() != null) {
            this.openTime = new Date(order.getOpenTime());
        }
        if (order.getEndTime() != null) {
            this.endTime = new Date(order.getEndTime());
        }

        ICacheService cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        // A seat id takes precedence over the order channel: if the id is set but the seat is not
        // cached, seat and area stay null and the channel branch is not tried.
        if (StringUtils.isNotBlank(order.getSeatId())) {
            Seat seat = cacheService.getSeatById(order.getSeatId());
            if (seat != null) {
                this.seatName = seat.getName();
                this.seatCode = seat.getCode();
                if (StringUtils.isNotBlank(order.getSeatMark())) {
                    // A seat mark is appended in parentheses, e.g. seat "A5" with mark "2" prints
                    // as "A5(2)".
                    this.seatName = String.format("%s(%s)", this.seatName, order.getSeatMark());
                }

                Area area = cacheService.getAreaById(seat.getAreaId());
                if (area != null) {
                    this.areaName = area.getName();
                }
            }
        } else if (order.getOrderFrom() != null) {
            DicSysItem dicItem = cacheService.getOrderFromByValue(String.valueOf(order.getOrderFrom()));
            if (dicItem != null) {
                String num = "";
                if (StringUtils.isNotBlank(order.getSeatMark())) {
                    num = order.getSeatMark();
                }
                this.seatName = String.format("%s-%s", dicItem.getName(), num);
                this.seatCode = String.format("%s-%s", dicItem.getName(), num);
            }
        }

        // A blank opUserId or a user missing from the cache leaves waiter null.
        if (StringUtils.isNotBlank(opUserId)) {
            User user = cacheService.getUserById(opUserId);
            if (user != null) {
                this.waiter = user.getName();
            }
        }

        IConfigService configService = platform.getBeanFactory().getBean(IConfigService.class);
        // These two flags decide whether gift and returned rows are printed; the children of
        // printed gift and returned sets are always included here, because both child flags are
        // passed as true.
        boolean isPrintGive = configService.getConfigBoolean("IS_PRINT_GIFT");
        boolean isPrintBack = configService.getConfigBoolean("IS_PRINT_BACK");

        this.fillInstances(ins, isPrintGive, isPrintBack, true, true, platform, application);

        // The total is the rounded sum of the fees of top-level rows only, whatever their gift or
        // return state; e.g. a 30.0 row, a 12.5 row and a 5.0 child give 42.5. fillInstances has
        // already reordered the list, which does not change the sum.
        serviceBill = new ServiceBillVO();
        double amount = 0d;
        for (Instance instance : ins) {
            if (!instance.isChild()) {
                amount += instance.getFee();
            }
        }
        serviceBill.setFinalAmount(NumberUtils.round(amount));
    }

    /**
     * Sets the printed order number. A null code gives "", even when a prefix is set; otherwise
     * the platform's print prefix, when present, goes in front, e.g. prefix "B" and code 102 give
     * "B102".
     */
    private void initCode(Platform platform, Order order) {
        this.code = order.getCode() == null ? "" : String.valueOf(order.getCode());
        if (order.getCode() == null) {
            this.code = "";
        } else if (platform.getPrintPrefix() != null) {
            this.code = String.format("%s%s", platform.getPrintPrefix(), String.valueOf(order.getCode()));
        } else {
            this.code = String.valueOf(order.getCode());
        }
    }

    /**
     * Unlike the first constructor, serviceBill stays null unless isLoadServiceBill is true, and
     * the rows are fetched here rather than passed in.
     */
    public OrderVO(Application application, Platform platform, Order order, boolean isLoadServiceBill, String opUserId) {
        initCode(platform, order);
        this.innerCode = order.getInnerCode() == null ? "" : order.getInnerCode();
        this.peopleCount = order.getPeopleCount();
        this.isWait = Base.TRUE.equals(order.getIsWait());
        this.memo = order.getMemo();
        this.orderKind = order.getOrderKind();
        this.name = order.getName();
        this.address = order.getAddress();
        this.mobile = order.getMobile();
        this.globalCode = order.getSimpleCode();
        this.scanUrl = order.getScanUrl();
        this.orderFrom = order.getOrderFrom();
        this.orderId = order.getId();
        if (order.getOpenTime() != null) {
            this.openTime = new Date(order.getOpenTime());
        }
        if (order.getEndTime() != null) {
            this.endTime = new Date(order.getEndTime());
        }
        ICacheService cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        if (StringUtils.isNotBlank(order.getSeatId())) {
            Seat seat = cacheService.getSeatById(order.getSeatId());
            if (seat != null) {
                this.seatName = seat.getName();
                this.seatCode = seat.getCode();
                if (StringUtils.isNotBlank(order.getSeatMark())) {
                    this.seatName = String.format("%s(%s)", this.seatName, order.getSeatMark());
                }

                Area area = cacheService.getAreaById(seat.getAreaId());
                if (area != null) {
                    this.areaName = area.getName();
                }
            }
        } else if (order.getOrderFrom() != null) {
            DicSysItem dicItem = cacheService.getOrderFromByValue(String.valueOf(order.getOrderFrom()));
            if (dicItem != null) {
                String num = "";
                if (StringUtils.isNotBlank(order.getSeatMark())) {
                    num = order.getSeatMark();
                }
                this.seatName = String.format("%s-%s", dicItem.getName(), num);
                this.seatCode = String.format("%s-%s", dicItem.getName(), num);
            }
        }

        if (StringUtils.isNotBlank(opUserId)) {
            User user = cacheService.getUserById(opUserId);
            if (user != null) {
                this.waiter = user.getName();
            }
        }

        // The stored bill for this order id is used as is; nothing is summed from the rows in this
        // path.
        if (isLoadServiceBill) {
            IAccountService accountService = platform.getBeanFactory().getBean(IAccountService.class);
            this.serviceBill = accountService.getOrderBillByOrderId(order.getId());
        }

        // Selects this order's rows in normal or cancel status, oldest first. When the print order
        // setting is the time order, this creation order is what gets printed; otherwise
        // fillInstances sorts it again by kind.
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("ORDERID", order.getId());
        qb.in("STATUS", status);
        qb.orderByAsc("CREATETIME");

        IBaseService baseService = platform.getBeanFactory().getBean(IBaseService.class);
        List<Instance> ins = baseService.query(Instance.class, qb);

        this.orderInstances = ins;
        IConfigService configService = platform.getBeanFactory().getBean(IConfigService.class);
        boolean isPrintGive = configService.getConfigBoolean("IS_PRINT_GIFT");
        boolean isPrintBack = configService.getConfigBoolean("IS_PRINT_BACK");

        this.fillInstances(orderInstances, isPrintGive, isPrintBack, true, true, platform, application);

    }

    /**
     * Joins area and seat as "area-seat", e.g. "Hall-A5(2)"; with no area it falls back to the
     * seat name alone, or "" if that is blank too.
     */
    public String getAreaSeat() {

        StringBuilder sb = new StringBuilder();
        String s = "";
        if (StringUtils.isBlank(this.areaName)) {
            s = StringUtils.isBlank(this.seatName) ? "" : this.seatName;
        } else {
            sb.append(this.areaName).append("-").append(this.seatName);
            s = sb.toString();
        }
        return s;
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

    public ServiceBillVO getServiceBill() {
        return serviceBill;
    }

    public void setServiceBill(ServiceBillVO serviceBill) {
        this.serviceBill = serviceBill;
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
     * Rebuilds the three row lists on every call. On null or empty input they are left empty, and
     * the method returns before touching kindMenuTotalVOs, typeInstances or isRatio, which keep
     * whatever they held. The give and cancel flags decide whether gift and returned rows are
     * listed at all; the two child flags only decide whether a gift or returned set gets its
     * children attached.
     */
    public void fillInstances(List<Instance> orderInstances, boolean isPrintGive, boolean isPrintCancel, boolean isPrintGiveChild, boolean isPrintCancelChild, final Platform platform, final Application application) {
        this.instances = new ArrayList<InstanceVO>();
        this.giveInstances = new ArrayList<InstanceVO>();
        this.cancelInstances = new ArrayList<InstanceVO>();

        if (orderInstances == null || orderInstances.isEmpty()) {
            return;
        }

        this.kindMenuTotalVOs = new ArrayList<KindMenuTotalVO>();
        // Maps each kind id to its running total, so every kind gets exactly one KindMenuTotalVO.
        Map<String, KindMenuTotalVO> kindMenuMap = new HashMap<String, KindMenuTotalVO>();
        ICacheService cacheService = platform.getBeanFactory().getBean(ICacheService.class);
        IConfigService configService = platform.getBeanFactory().getBean(IConfigService.class);
        // Sorts the caller's list in place, so the later passes and the caller both see the print
        // order.
        this.sortPrintInstances(orderInstances, cacheService, configService);
        // First pass: indexes every row by id and collects child rows whose menu is marked
        // additional as add-on text per parent. Each entry is the name, the rounded number and the
        // unit, joined by ";", e.g. "Egg 2pcs;Cheese 1slice"; %.0f rounds half up, so 1.5 prints
        // as 2.
        Map<String, StringBuilder> addMaterialsMap = new HashMap<>();
        Map<String, Instance> instanceMap = new HashMap<>();
        Set<String> addMaterialIdSet = new HashSet<>();
        for (Instance instance : orderInstances) {
            instanceMap.put(instance.getId(), instance);
            if (instance.isChild()) {
                Menu menu = cacheService.getMenuById(instance.getMenuId());
                if (menu != null && Base.TRUE.equals(menu.getIsAdditional())) {
                    addMaterialIdSet.add(instance.getId());
                    if (!addMaterialsMap.containsKey(instance.getParentId())) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(String.format("%s %.0f%s", instance.getName(), instance.getNum(), instance.getUnit()));
                        addMaterialsMap.put(instance.getParentId(), sb);
                    } else {
                        StringBuilder sb = addMaterialsMap.get(instance.getParentId());
                        sb.append(String.format(";%s %.0f%s", instance.getName(), instance.getNum(), instance.getUnit()));
                    }
                }
            }
        }

        // The add-on text is written onto the parent Instance itself before the VOs are built in
        // the next pass; a parent absent from the list loses the text.
        for (Map.Entry<String, StringBuilder> addMaterialsEntry : addMaterialsMap.entrySet()) {
            Instance parentInstance = instanceMap.get(addMaterialsEntry.getKey());
            if (parentInstance != null) {
                parentInstance.setAddMaterials(addMaterialsEntry.getValue().toString());
            }
        }

        // childGroup holds each parent's non-returned children by parent id; parentMap holds the
        // VOs of set rows that may receive them, keyed by row id.
        Map<String, List<InstanceVO>> childGroup = new HashMap<String, List<InstanceVO>>();
        Map<String, InstanceVO> parentMap = new HashMap<String, InstanceVO>();

        // Becomes true once any non-add-on row, including children and returned rows, has a ratio
        // other than 100; e.g. a single row at 90 sets it.
        isRatio = false;

        for (Instance instance : orderInstances) {

            // Add-on rows are dropped entirely: no VO, no kind total and no ratio check.
            if (addMaterialIdSet.contains(instance.getId())) {
                continue;
            }

            InstanceVO instaneVo = new InstanceVO(application, instance);
            isRatio = isRatio || !NumberUtils.isZero(instance.getRatio() - 100d);

            // A returned child goes straight into the cancel list, not under its parent, and only
            // when returns are printed; other children wait in their parent's group.
            if (instance.isChild()) {
                String parentId = instance.getParentId();
                if (!childGroup.containsKey(parentId)) {
                    childGroup.put(parentId, new ArrayList<InstanceVO>());
                }

                List<InstanceVO> childs = childGroup.get(parentId);
                if (instance.isBack()) {
                    if (isPrintCancel) {
                        this.cancelInstances.add(instaneVo);
                    }
                } else {
                    childs.add(instaneVo);
                }
            } else {
                // Returned top-level rows are left out of the kind totals; a returned set is
                // registered as a parent only when its children should print.
                if (instance.isBack()) {
                    if (isPrintCancel) {
                        this.cancelInstances.add(instaneVo);
                        if (instance.isSuit() && isPrintCancelChild) {
                            parentMap.put(instance.getId(), instaneVo);
                        }
                    }
                } else {
                    // Every non-returned top-level row counts toward its kind total, including
                    // gift rows when gifts are not printed. Kinds enter kindMenuTotalVOs in
                    // first-seen order; a kind missing from the cache gets the localized unknown
                    // label and sort code "9999".
                    String kindMenuId = instance.getKindMenuId();
                    if (!kindMenuMap.containsKey(kindMenuId)) {
                        KindMenu kindMenu = cacheService.getKindMenuById(kindMenuId);
                        if (kindMenu == null) {
                            KindMenuTotalVO kindMenuTotalVO = new KindMenuTotalVO();
                            kindMenuTotalVO.setName(application.getString(R.string.share_unknow));
                            kindMenuTotalVO.setSortCode("9999");
                            kindMenuMap.put(kindMenuId, kindMenuTotalVO);
                            kindMenuTotalVOs.add(kindMenuTotalVO);
                        } else {
                            KindMenuTotalVO kindMenuTotalVO = new KindMenuTotalVO(kindMenu);
                            kindMenuMap.put(kindMenuId, kindMenuTotalVO);
                            kindMenuTotalVOs.add(kindMenuTotalVO);
                        }
                    }
                    KindMenuTotalVO kindMenuTotalVO = kindMenuMap.get(kindMenuId);
                    kindMenuTotalVO.addInstance(instance);
                    // Gift rows appear only when gifts are printed; normal rows are always listed,
                    // and any set among them is registered as a parent.
                    if (instance.isGive()) {
                        if (isPrintGive) {
                            this.giveInstances.add(instaneVo);
                            if (instance.isSuit() && isPrintGiveChild) {
                                parentMap.put(instance.getId(), instaneVo);
                            }
                        }
                    } else {
                        this.instances.add(instaneVo);
                        if (instance.isSuit()) {
                            parentMap.put(instance.getId(), instaneVo);
                        }
                    }
                }
            }
        }

        // Children are attached only to registered parents, so the children of a gift set are
        // dropped when gifts are not printed; each kept group is sorted with InstanceVO.sort
        // first.
        for (Map.Entry<String, List<InstanceVO>> instanceEntry : childGroup.entrySet()) {
            if (parentMap.containsKey(instanceEntry.getKey())) {
                InstanceVO instanceVO = parentMap.get(instanceEntry.getKey());
                List<InstanceVO> childs = instanceEntry.getValue();

                InstanceVO.sort(platform, childs);

                instanceVO.setChilds(childs);
            }
        }

        // The normal section is always present, even when empty; gift and return sections follow
        // only when they have rows. Each section holds the same list object as the matching field
        // here.
        this.typeInstances = new ArrayList<TypeInstances>();

        TypeInstances as = new TypeInstances(TypeInstances.TYPE_ADD, application.getString(R.string.share_carte_detail));
        as.setInstances(this.instances);
        this.typeInstances.add(as);

        if (!this.giveInstances.isEmpty()) {
            TypeInstances gs = new TypeInstances(TypeInstances.TYPE_GIVE, application.getString(R.string.share_send_carte_detail));
            gs.setInstances(this.giveInstances);
            this.typeInstances.add(gs);
        }

        if (!this.cancelInstances.isEmpty()) {
            TypeInstances cs = new TypeInstances(TypeInstances.TYPE_CANCEL, application.getString(R.string.share_return_carte_detail));
            cs.setInstances(this.cancelInstances);
            this.typeInstances.add(cs);
        }
    }

    /**
     * Leaves the list as given when PRINT_ORDER (default 1) equals the time order constant;
     * otherwise it sorts by the kind's sort code. Collections.sort is stable, so rows of the same
     * kind keep their incoming order.
     */
    private void sortPrintInstances(List<Instance> orderInstances, final ICacheService cacheService,
                                    IConfigService configService) {
        Short sortKind = configService.getConfigShortByCode("PRINT_ORDER", (short) 1);
        if (!Constants.PRINT_ORDER_TIME.equals(sortKind)) {
            // 按菜类排序码排序，无分类或无排序码的排在前面
            Collections.sort(orderInstances, new Comparator<Instance>() {
                @Override
                public int compare(Instance lhs, Instance rhs) {
                    String kindMenuId = lhs.getKindMenuId();
                    String kindMenuId2 = rhs.getKindMenuId();
                    int i = -1;

                    // Rows with the same non-null kind id compare equal without any cache lookup.
                    if (kindMenuId != null && kindMenuId.equals(kindMenuId2)) {
                        i = 0;
                        return i;
                    }

                    // A null kind id, kind "0", a kind missing from the cache or a null sort code
                    // puts a row ahead of the others; such rows are equal to each other.
                    // Each comparison does up to two cache lookups.
                    String sortCode = printSortCode(cacheService, kindMenuId);
                    String sortCode2 = printSortCode(cacheService, kindMenuId2);
                    if (sortCode == null) {
                        return sortCode2 == null ? 0 : i;
                    }
                    if (sortCode2 == null) {
                        return 1;
                    }

                    if (sortCode.equals(sortCode2)) {
                        return 0;
                    }
                    // Sort codes compare as strings, so "10" sorts before "9".
                    return sortCode.compareTo(sortCode2);

                }
            });
        }
    }

    /**
     * A kind id that is null or "0" returns null without a cache lookup; a kind missing from the
     * cache or one without a sort code also gives null.
     */
    private static String printSortCode(ICacheService cacheService, String kindMenuId) {
        if (kindMenuId == null || "0".equals(kindMenuId)) {
            return null;
        }
        KindMenu kindMenu = cacheService.getKindMenuById(kindMenuId);
        return kindMenu == null ? null : kindMenu.getSortCode();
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

    public String getGlobalCode() {
        return globalCode;
    }

    public void setGlobalCode(String globalCode) {
        this.globalCode = globalCode;
    }

    public String getScanUrl() {
        return scanUrl;
    }

    public void setScanUrl(String scanUrl) {
        this.scanUrl = scanUrl;
    }

    public List<Instance> getOrderInstances() {
        return orderInstances;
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
}
