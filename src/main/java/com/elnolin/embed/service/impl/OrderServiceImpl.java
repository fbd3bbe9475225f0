/*
 * Opens orders locally and sends their dishes to the cashier as cloud messages, returning a task
 * that the caller stores and tracks. createOrder saves a new order with codes for the current
 * business date; confirmOrderByCloudTask or confirmOrderAgain then pass the dishes to
 * sendInstances, which picks the message type by whether the order row still exists locally,
 * uploads it, and on success marks the dishes in process. Local unpaid orders can be listed,
 * looked up, merged and deleted, and the active time-price plan is chosen from cached plans.
 * Everything after refreshOrderCodeGenerator throws UnsupportedOperationException.
 */
package com.elnolin.embed.service.impl;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.bo.Base;
import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.SystemPrinter;
import com.elnolin.eatery.helper.UUIDGenerator;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.eatery.vo.CreateOrderResult;
import com.elnolin.eatery.vo.KindMenuVO;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.MiniOrder;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.embed.Page;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.exception.MessageDisplayHolder;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ICacheService;
import com.elnolin.embed.service.ICloudConfigService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IOrderOperInfoService;
import com.elnolin.embed.service.IOrderService;
import com.elnolin.embed.service.client.IRemoteCall;
import com.elnolin.embed.service.dao.ILogDAO;
import com.elnolin.embed.service.internal.IConfigService;
import com.elnolin.embed.service.internal.IInstanceChangeService;
import com.elnolin.embed.service.internal.IInstanceInternalService;
import com.elnolin.embed.service.internal.IOrderCodeGeneratorService;
import com.elnolin.embed.service.orderpo.R;
import com.elnolin.embed.util.DateUtils;
import com.elnolin.mobile.task.service.ICloudTaskService;
import com.elnolin.mobile.task.util.ParseContentUtils;
import com.elnolin.mobile.task.vo.WaiterAddInstance;
import com.elnolin.mobile.task.vo.WaiterNewOrder;
import com.elnolin.task.bo.FireCloudTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 订单服务(云端)。开单只建本地订单；下单、加菜经云消息(uploadMessage)送到收银端：
 * 本地新开的订单发 1010(WaiterNewOrder)，已在收银端的订单发 1001(WaiterAddInstance)，
 * 消息 id 即返回任务的 id，结果由 DealCloudTaskView 按该 id 处理。收银端才有的功能不支持。
 */
public class OrderServiceImpl implements IOrderService {

    /**
     * Collaborators handed in by the constructor; none is checked for null here, so a missing one
     * fails only when a method uses it.
     */
    private Application application;
    private Platform platform;
    private IRemoteCall remoteCall;
    private IBaseService baseService;
    private ICacheService cacheService;
    private IConfigService configService;
    private IOrderCodeGeneratorService orderCodeGeneratorService;
    private IInstanceInternalService instanceInternalService;
    private IInstanceService instanceService;
    private IInstanceChangeService instanceChangeService;
    private MessageDisplayHolder messageDisplayHolder;
    private ObjectMapper objectMapper;
    private IOrderOperInfoService orderOperInfoService;
    private ILogDAO logDAO;
    private ICloudTaskService cloudTaskService;
    private ICloudConfigService cloudConfigService;

    public OrderServiceImpl(Application application, Platform platform, IRemoteCall remoteCall, IBaseService baseService,
                            ICacheService cacheService, IConfigService configService, IOrderCodeGeneratorService orderCodeGeneratorService,
                            IInstanceInternalService instanceInternalService, IInstanceService instanceService,
                            IInstanceChangeService instanceChangeService, MessageDisplayHolder messageDisplayHolder, ObjectMapper objectMapper,
                            IOrderOperInfoService orderOperInfoService, ILogDAO logDAO, ICloudTaskService cloudTaskService,
                            ICloudConfigService cloudConfigService) {
        this.application = application;
        this.platform = platform;
        this.remoteCall = remoteCall;
        this.baseService = baseService;
        this.cacheService = cacheService;
        this.configService = configService;
        this.orderCodeGeneratorService = orderCodeGeneratorService;
        this.instanceInternalService = instanceInternalService;
        this.instanceService = instanceService;
        this.instanceChangeService = instanceChangeService;
        this.messageDisplayHolder = messageDisplayHolder;
        this.objectMapper = objectMapper;
        this.orderOperInfoService = orderOperInfoService;
        this.logDAO = logDAO;
        this.cloudTaskService = cloudTaskService;
        this.cloudConfigService = cloudConfigService;
    }

    /**
     * 本地开单：按营业日取对外、对内单号，状态为未结账。bookType 不影响本地订单。
     */
    @Override
    public Order createOrder(Order order, String operatorId, Short bookType) {
        // Both codes come from this one business date, so they cannot straddle a date change
        // between the two generator calls.
        Date bizDate = configService.getCurrentBizDate();
        order.setCode(orderCodeGeneratorService.getOutterCode(bizDate));
        order.setInnerCode(orderCodeGeneratorService.getInnerCode(bizDate));
        // STATUS_COMMON is the unpaid status that getNormalOrders and getOrdersBySeat filter on.
        order.setStatus(Order.STATUS_COMMON);
        order.setOpenTime(System.currentTimeMillis());
        // The operator is recorded both as the opening user and as the assigned worker.
        order.setOpUserId(operatorId);
        order.setWorkerId(operatorId);
        // save assigns an id when the order has none and stamps create and operation times; the
        // same object is returned carrying those changes.
        baseService.save(order);
        return order;
    }

    /**
     * 发送订单中全部待下单菜品(先按 MERGE_SENDINSTANCE 合并)。cloudTaskId 作为消息 id。
     */
    @Override
    public FireCloudTask confirmOrderByCloudTask(String cloudTaskId, String orderId, Integer peopleCount, String memo, String menuTimeId,
                                                 Short isWait, Short isLimitTime, Short isPrint, String operatorId, String seatId,
                                                 String areaId, String memberId, String appSecret) {
        // Only dishes still waiting to be sent; dishes already in process are not resent by this
        // call.
        List<Instance> instances = instanceService.getInstances(orderId, null, Instance.STATUS_WAIT_SEND, null);
        if (instances == null || instances.isEmpty()) {
            // BizException carries a localized message meant for the user.
            throw new BizException(application.getString(R.string.have_no_wait_sent_instance));
        }
        // Merging may combine dishes per MERGE_SENDINSTANCE, so the list sent can differ from the
        // one read.
        instances = instanceService.processInstanceWhenMergeSendInstance(instances);
        // An unknown seat gives a null seat code rather than an error.
        Seat seat = cacheService.getSeatById(seatId);
        return sendInstances(cloudTaskId, orderId, peopleCount, memo, menuTimeId, isWait, isLimitTime, isPrint, operatorId, seatId,
                seat == null ? null : seat.getCode(), memberId, appSecret, instances);
    }

    /**
     * 重发下单失败的菜品，新的消息 id。
     */
    @Override
    public FireCloudTask confirmOrderAgain(String orderId, Integer peopleCount, String memo, String menuTimeId, Short isWait,
                                           Short isLimitTime, Short isPrint, String operatorId, String seatCode, List<Instance> failInstances) {
        // A fresh UUID makes this a new message; no seat id or member id is sent, and the app
        // secret comes from the platform, not the caller.
        return sendInstances((String) new UUIDGenerator().generate(), orderId, peopleCount, memo, menuTimeId, isWait, isLimitTime, isPrint,
                operatorId, null, seatCode, null, platform.getAppSecret(), failInstances);
    }

    /**
     * 上传成功后菜品转为处理中；被拒绝时返回 null，菜品只保存合并结果。返回的任务不存库，由调用方放入任务表。
     */
    private FireCloudTask sendInstances(String msgId, String orderId, Integer peopleCount, String memo, String menuTimeId, Short isWait,
                                        Short isLimitTime, Short isPrint, String operatorId, String seatId, String seatCode,
                                        String memberId, String appSecret, List<Instance> instances) {
        // Without a system printer the message carries a null printer IP and a width of 0.
        SystemPrinter systemPrinter = platform.getSystemPrinter();
        String printerIp = systemPrinter == null ? null : systemPrinter.getPrinterIp();
        Integer charNum = systemPrinter == null ? 0 : systemPrinter.getCharWidth();
        int taskType;
        String title;
        Object data;
        // The message type hinges on whether the order row is still stored locally: present means
        // 1010, carrying seat, time-price plan and people count; absent means 1001, adding dishes
        // to an order the cashier already has.
        if (baseService.get(Order.class, orderId) != null) {
            // 本地订单尚未到收银端：开单
            WaiterNewOrder newOrder = new WaiterNewOrder(platform.getCallDeviceId(), orderId, seatId, menuTimeId, peopleCount,
                    Base.TRUE.equals(isWait), Base.TRUE.equals(isPrint), memo, instances, operatorId, Base.TRUE.equals(isLimitTime),
                    platform.getIsAutoPrintOrder(), printerIp, charNum);
            // Only a new order carries the member; WaiterAddInstance gets none.
            newOrder.setMemberId(memberId);
            data = newOrder;
            taskType = 1010;
            title = "开单";
        } else {
            data = new WaiterAddInstance(platform.getCallDeviceId(), orderId, Base.TRUE.equals(isWait), Base.TRUE.equals(isPrint), memo,
                    instances, operatorId, platform.getIsAutoPrintOrder(), printerIp, charNum);
            taskType = 1001;
            title = "加菜";
        }
        // The same serialized content is both uploaded and kept on the returned task.
        String content = ParseContentUtils.writeValueAsString(data, objectMapper);
        // msgId is reused as the returned task's id; false means the message was not accepted.
        boolean remoteResult = cloudConfigService.uploadMessage(taskType, platform.getEntityId(), title, content, orderId, msgId,
                platform.getOpUserId(), seatCode, appSecret);
        // Dishes are saved either way so the merge result persists; only on success do they move
        // to in process, so after a failed send they stay waiting and confirmOrderByCloudTask
        // picks them up again.
        for (Instance instance : instances) {
            if (remoteResult) {
                instance.setStatus(Instance.STATUS_IN_PROCESS);
            }
            baseService.save(instance);
        }
        if (!remoteResult) {
            return null;
        }
        // Built in memory only; the caller must store it for the result to be tracked.
        FireCloudTask cloudTask = new FireCloudTask();
        cloudTask.setId(msgId);
        cloudTask.setOrderId(orderId);
        cloudTask.setSeatCode(seatCode);
        // Starts in process, matching the dishes just updated.
        cloudTask.setStatus(FireCloudTask.STATUS_IN_PROCESS);
        cloudTask.setTaskType(taskType);
        cloudTask.setContent(content);
        cloudTask.setCreateTime(System.currentTimeMillis());
        return cloudTask;
    }

    /**
     * 本地未结账的订单(未下单的临时订单)，按创建时间。
     */
    @Override
    public List<Order> getNormalOrders() {
        // Unpaid local orders, oldest first; getNormalOrderIds keeps this order.
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("STATUS", Order.STATUS_COMMON);
        qb.orderByAsc("CREATETIME");
        return baseService.query(Order.class, qb);
    }

    @Override
    public List<String> getNormalOrderIds() {
        List<String> orderIds = new ArrayList<>();
        for (Order order : getNormalOrders()) {
            orderIds.add(order.getId());
        }
        return orderIds;
    }

    @Override
    public Order getOrderByOrderId(String orderId) {
        // Null when the order is not stored locally, the same test sendInstances uses to choose
        // between 1010 and 1001.
        return baseService.get(Order.class, orderId);
    }

    @Override
    public List<Order> getOrdersBySeat(String seatId) {
        QueryBuilder qb = QueryBuilder.newInstance();
        // Same filter as getNormalOrders, narrowed to one seat.
        qb.eq("SEATID", seatId);
        qb.eq("STATUS", Order.STATUS_COMMON);
        qb.orderByAsc("CREATETIME");
        return baseService.query(Order.class, qb);
    }

    /**
     * 删除本地订单(不含其菜品)，有订单被删时为 true。
     */
    @Override
    public boolean deleteOrderById(List<String> orderIds) {
        // A null list or only unknown ids gives false; unknown ids are skipped without error. Only
        // the order rows go; their dishes stay.
        boolean result = false;
        if (orderIds != null) {
            for (String orderId : orderIds) {
                Order order = baseService.get(Order.class, orderId);
                if (order != null) {
                    baseService.remove(order);
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public void mergeOrder(String sourceOrderId, String targetOrderId, String operatorId) {
        // Argument order is swapped relative to mergeOrders: source first here, target first
        // there.
        mergeOrders(targetOrderId, Collections.singletonList(sourceOrderId), operatorId, null);
    }

    @Override
    public void mergeOrders(String targetOrderId, List<String> sourceOrderIds, String operatorId) {
        mergeOrders(targetOrderId, sourceOrderIds, operatorId, null);
    }

    /**
     * 本地临时订单并入目标订单：菜品改挂目标订单，源订单删除。instances 为 null 时取源订单的待下单菜品。
     */
    @Override
    public void mergeOrders(String targetOrderId, List<String> sourceOrderIds, String operatorId, List<Instance> instances) {
        // Supplied instances are moved as given, whatever their status or current order, and the
        // query is skipped.
        if (instances == null) {
            QueryBuilder qb = QueryBuilder.newInstance();
            qb.in("ORDERID", sourceOrderIds);
            qb.eq("STATUS", Instance.STATUS_WAIT_SEND);
            // Only waiting dishes are selected; dishes in other states keep their old order id.
            instances = baseService.query(Instance.class, qb);
        }
        for (Instance instance : instances) {
            instance.setOrderId(targetOrderId);
            baseService.save(instance);
        }
        // Sources are deleted only after their dishes are moved; if a save fails midway, the
        // source orders remain.
        deleteOrderById(sourceOrderIds);
    }

    /**
     * 按日期、星期、时段取有效的时价方案，规则同优惠方案(含开始日，不含结束日，时段两端都含)。
     */
    @Override
    public List<MenuTime> getValidMenuTime(Date date) {
        List<MenuTime> result = new ArrayList<>();
        // No cached plans yields an empty list, never null.
        List<MenuTime> menuTimes = cacheService.getMenuTimes();
        if (menuTimes == null) {
            return result;
        }
        // Day, time and weekday are derived once from date and compared against each plan.
        long day = DateUtils.getDateVal(date);
        int time = DateUtils.getTimeVal(date);
        String week = DateUtils.getWeekOfDate(date);
        for (MenuTime menuTime : menuTimes) {
            // The date window includes the start day and excludes the end: with start day 1 and
            // end day 10, days 1 to 9 pass and day 10 is skipped. Plans with the date flag off
            // skip this check.
            if (Base.TRUE.equals(menuTime.getIsDate()) && (DateUtils.getDateVal(menuTime.getStartDate()) > day
                    || DateUtils.getDateVal(menuTime.getEndDate()) <= day)) {
                continue;
            }
            // An empty weekday string means every day; otherwise a substring match on the week
            // value from DateUtils decides.
            if (StringUtils.isNotEmpty(menuTime.getWeekDay()) && !menuTime.getWeekDay().contains(week)) {
                continue;
            }
            // Both ends of the time window pass: a time equal to start or end is kept. Plans with
            // the time flag off skip this check.
            if (Base.TRUE.equals(menuTime.getIsTime()) && (time < menuTime.getStarttime() || time > menuTime.getEndtime())) {
                continue;
            }
            // Plans keep the cache order, which getParticiuleMenuTime relies on.
            result.add(menuTime);
        }
        return result;
    }

    /**
     * 当时有效的第一个时价方案，没有时为 null。
     */
    @Override
    public MenuTime getParticiuleMenuTime(Date date) {
        List<MenuTime> menuTimes = getValidMenuTime(date);
        // Picks the first in cache order when several plans match at once.
        return menuTimes.isEmpty() ? null : menuTimes.get(0);
    }

    /**
     * Nothing here holds codes to refresh; createOrder asks the generator for codes on every call.
     */
    @Override
    public void refreshOrderCodeGenerator() {
    }

    // 以下为收银端的功能，服务员端经云消息(ICloudMessageService)或云任务(ICloudTaskService)完成

    @Override
    public void cancelOrder(String orderId, String memo, String operatorId) {
        // Fails at once with UnsupportedOperationException, which is unchecked and not a
        // BizException.
        throw new UnsupportedOperationException();
    }

    @Override
    public Order editOrder(String orderId, String seatId, Integer peopleNum, String memo, String feePlanId, String menuTimeId, Short isWait,
                           Short isPrint, String operatorId, Short isLimitTime) {
        // Both editOrder overloads throw before reading any argument.
        throw new UnsupportedOperationException();
    }

    @Override
    public Order editOrder(String orderId, String seatId, Integer peopleNum, String memo, String feePlanId, String menuTimeId, Short isWait,
                           Short isPrint, String operatorId, Short isLimitTime, Short orderFrom, String orderFromNum) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Order confirmOrder(String orderId, Integer personNum, String memo, String promotion, Short isWait, Short isLimitTime, Short isPrint,
                              String operatorId, String seatId) {
        // Neither confirmOrder overload sends anything; dishes go out only through
        // confirmOrderByCloudTask or confirmOrderAgain.
        throw new UnsupportedOperationException();
    }

    @Override
    public Order confirmOrder(String orderId, String memo, String operatorId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Order createTakeoutOrder(Order order, String operatorId) {
        // Take-out orders cannot be created here, and the take-out queries below throw as well.
        throw new UnsupportedOperationException();
    }

    @Override
    public void createWaitingInstanceResultMsg(String waitingInstanceId, Short opType, String customerRegisterId, String errorMsg) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getMaxSeatMark() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Order> getTakeoutOrders(String keyword, String timeFlag, Short status, int pageNum, int pageSize) {
        // The paging arguments are never read; the call throws first.
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Order> getAutoConfirmTakeoutOrders(int preTime) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Order createTakeOutOrderFromWaitingOrder(WaitingOrder waitingOrder, List<WaitingInstance> waitingInstances, String operatorId,
                                                    String message, boolean isAutoCheck) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getPaidOrdersCount() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Order> getNormalPaidOrders() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer getTakeoutOrdersCount(String keyword, String timeFlag, Short status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void refreshSeatStatus(String areaId) {
        // Seat status is neither refreshed nor read here; every seat-status method below throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void refreshSeatStatus() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<SeatStatus> getNormalSeatIdStatus(List<String> seatIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<SeatStatus> getNormalSeatStatus() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Order> getNormalRetailOrders() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Page<Order> getNormalRetailOrdersByOrderFrom(String orderFrom, int pageNum, int pageSize) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Order> getNormalRetailOrdersByOrderFrom(String orderFrom) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Order getOrderByGcode(String globalCode) {
        // Lookup by global code throws; getOrderByOrderId is the single-order lookup that works.
        throw new UnsupportedOperationException();
    }

    @Override
    public Page<MiniOrder> getNormalRetailMiniOrdersByOrderFrom(String orderFrom, int pageNum, int pageSize) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Page<Order> getNormalPaidOrdersByOrderFrom(String orderFrom, int pageNum, int pageSize) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Order splitOrMergeOrder(Order order, String targetOrderId, int peopleCount, List<Instance> instances, String operatorId) {
        // Splitting is not supported; mergeOrders is the only way dishes move between orders here.
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Order> getNormalPaidRetails() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Order> getOrdersByTotalPayId(String totalPayId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<KindMenuVO> queryMenuTotal(String orderId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CreateOrderResult createOrderFromWaitingOrder(WaitingOrder waitingOrder, List<WaitingInstance> waitingInstances, String seatId,
                                                         String operatorId, String message, boolean isAutoCheck) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Order confirmOrderH(String orderId, List<Instance> instances, String operatorId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SeatStatus clearSeat(String seatId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean checkIsOrderFromNoUsed(Short orderFrom, String num, Date currDate) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Order urgeOrder(String orderId, String operatorId) {
        // Urging an order throws too; no message is sent for it.
        throw new UnsupportedOperationException();
    }

    @Override
    public SeatStatus getSeatStatus(String seatId) {
        throw new UnsupportedOperationException();
    }
}
