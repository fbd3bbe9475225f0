/*
 * Client for order, instance, bill, seat and card-payment data that posts a numeric command code
 * plus named Param values through IRemoteCall and reads the JSON reply with the shared
 * ObjectMapper. Failures while parsing or handling a reply are caught as Throwable and rethrown
 * through RemoteExceptionHandler.processException with the application, but the remote call itself
 * sits outside each try. Several fetches also write results into local storage through
 * baseService, and the reload paths first soft-delete confirmed instances via deleteInstance
 * before storing fresh ones. getOrderByTotalPayId, getOrderIdByInstanceId and updateOrder touch
 * only local storage and make no remote call.
 */
package com.elnolin.embed.service.client;

import android.app.Application;
import android.graphics.Bitmap;

import com.ralsalor.ap.storage.StorageService;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.bo.Base;
import com.elnolin.card.bo.RemoteResult;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.pay.bo.Pay;
import com.elnolin.eatery.vo.PayDetailVO;
import com.elnolin.eatery.vo.TbttServiceBill;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.OrderTimeInfo;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.eatery.work.bo.TotalPay;
import com.elnolin.eatery.work.vo.TotalOrderInfoVo;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.exception.BizValidateException;
import com.elnolin.embed.exception.MessageDisplayHolder;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.IInstanceService;
import com.elnolin.embed.service.IOrderPoService;
import com.elnolin.embed.service.client.json.RemoteExceptionHandler;
import com.elnolin.embed.service.orderpo.R;
import com.elnolin.embed.ui.util.ThreadUtils;
import com.elnolin.embed.util.ArrayUtils;
import com.elnolin.embed.util.MobileUtils;
import com.elnolin.embed.util.ValidateUtil;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class OrderPoServiceClient implements IOrderPoService {

    /**
     * Used for message lookup through getString and passed to every processException call.
     */
    private Application application;

    /**
     * Supplies server address, port, operator user id and key, read only by get2DCodeImg.
     */
    private Platform platform;

    private IRemoteCall remoteCall;

    /**
     * Used only to look up the currently confirmed instances of an order before they are replaced.
     */
    private IInstanceService instanceService;

    private IBaseService baseService;

    private ObjectMapper objectMapper;

    private MessageDisplayHolder messageDisplayHolder;

    /**
     * Used only by reloadInstances to clear every stored Instance.
     */
    private StorageService storageService;

    /**
     * Stores the collaborators without null checks, so a null one only fails when a method that
     * uses it runs.
     */
    public OrderPoServiceClient(Application application, Platform platform,
                                IRemoteCall remoteCall, IBaseService baseService,
                                IInstanceService instanceService, ObjectMapper objectMapper,
                                MessageDisplayHolder messageDisplayHolder,
                                StorageService storageService) {
        this.application = application;
        this.platform = platform;
        this.remoteCall = remoteCall;
        this.instanceService = instanceService;
        this.baseService = baseService;
        this.objectMapper = objectMapper;
        this.messageDisplayHolder = messageDisplayHolder;
        this.storageService = storageService;
    }


    @Override
    public List<Instance> getInstancesByOrderId(String orderId) {
        // Same command code and parameter as reloadInstances, but here each parsed instance is
        // stored with save rather than saveProtocol and nothing is deleted first.
        String result = remoteCall.callParamsByPost("1303",
                new Param("orderId", orderId));
        try {
            Instance[] instances = objectMapper.readValue(result,
                    Instance[].class);
            for (Instance instance : instances) {
                baseService.save(instance);
            }
            return ArrayUtils.arrayToList(instances);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }

    }

    @Override
    public TotalPay getTotalPayById(String totalPayId) {
        String result = remoteCall.callParamsByPost("1302", new Param("totalPayId", totalPayId));
        try {
            TotalPay totalPay = objectMapper.readValue(result, TotalPay.class);
            // A null reply is returned as null without being stored.
            if (totalPay != null) {
                baseService.saveProtocol(totalPay);
            }
            return totalPay;
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public List<SeatStatus> getSeatStatus() {
        // Posts the same command code as getSeatIdStatus but with no parameters.
        String result = remoteCall.callParamsByPost("1307");
        try {
            SeatStatus[] seatStatusList = objectMapper.readValue(result,
                    SeatStatus[].class);
            return ArrayUtils.arrayToList(seatStatusList);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }

    }

    /**
     * Returns true on success and never returns false; any failure leaves by an exception.
     */
    public boolean reloadTotalPay(String totalPayId) {
        String result = remoteCall.callParamsByPost("1308", new Param("totalPayId", totalPayId));
        try {
            TotalPay totalPay = objectMapper.readValue(result, TotalPay.class);
            if (totalPay != null) {
                baseService.saveProtocol(totalPay);
            } else {
                // Thrown inside the try, so this BizValidateException is also caught and rethrown
                // through processException like a parse error.
                throw new BizValidateException(application.getString(R.string.orderpo_upbill_failure));
            }
            return true;
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }

    }

    /**
     * Replaces the locally stored instances of an order with the server's copy.
     */
    public boolean reloadInstances(String orderId) {
        String result = remoteCall.callParamsByPost("1303", new Param("orderId", orderId));
        try {
            Instance[] instances = objectMapper.readValue(result, Instance[].class);
            if (instances != null) {
                // Each old confirmed instance is only flagged invalid and re-saved, not removed.
                List<Instance> oldInstances = instanceService.getConfirmInstances(orderId, Base.TRUE);
                if (!oldInstances.isEmpty()) {
                    for (Instance instance : oldInstances) {
                        deleteInstance(instance);
                    }
                }
                // Runs after the soft deletes and before the new instances are saved, so the order
                // is: flag old ones, clear the Instance store, then save the reply. For example,
                // two local confirmed instances and a reply of three end with only those three
                // saved after the clear.
                storageService.clear(Instance.class);
                for (Instance instance : instances) {
                    baseService.saveProtocol(instance);
                }
                return true;
            } else {
                throw new BizValidateException(application.getString(R.string.orderpo_upbill_failure));
            }
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }

    }


    /**
     * Local query on the TOTALPAYID column; returns the first match, or null when none is stored.
     */
    public Order getOrderByTotalPayId(String totalPayId) {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("TOTALPAYID", totalPayId);
        List<Order> orders = baseService.query(Order.class, qb);
        return !orders.isEmpty() ? orders.get(0) : null;
    }

    /**
     * Looks the instance up locally by ID and returns its order id, or null when no instance
     * matches.
     */
    public String getOrderIdByInstanceId(String instanceId) {
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("ID", instanceId);
        List<Instance> instances = baseService.query(Instance.class, qb);
        Instance instance = !instances.isEmpty() ? instances.get(0) : null;
        return (instance != null) ? instance.getOrderId() : null;
    }

    /**
     * Parses the reply into an Order without storing it; getOrderById2 does the same with a
     * different command code.
     */
    public Order getOrderById(String orderId) {
        String result = remoteCall.callParamsByPost("1301", new Param("orderId", orderId));
        try {
            return objectMapper.readValue(result, Order.class);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    public TbttServiceBill getTBServiceBill(String totalPayId) {
        String result = remoteCall.callParamsByPost("2201", new Param("totalPayId", totalPayId));
        try {
            return objectMapper.readValue(result, TbttServiceBill.class);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    /**
     * Fetches an image from the configured server by URL rather than through remoteCall.
     */
    public Bitmap get2DCodeImg(String urlPath) {
        new Param("urlPath", urlPath);
        // A blank server address is rejected first, then one that fails ValidateUtil.isValidIP,
        // each with its own message; only a valid address reaches the URL building.
        if (StringUtils.isBlank(platform.getServerIp())) {
            throw new BizValidateException(application.getString(R.string.orderpo_cashIP_blank));
        } else if (!ValidateUtil.isValidIP(platform.getServerIp())) {
            throw new BizValidateException(application.getString(R.string.orderpo_cashIP_wrong));
        } else {
            // The command code, operator user id and key from the platform become query parameters
            // alongside the host and port.
            String url = String.format("http://%s:%s/zmsoft/.cash_register?m=%s&uId=%s&key=%s",
                    platform.getServerIp(), platform.getServerPort(), "2202", platform.getOpUserId(), platform.getKey());
            // urlPath is appended wrapped in double quotes exactly as given, with no URL encoding.
            url = url + "&urlPath=\"" + urlPath + "\"";
            return MobileUtils.getBitmap(url);
        }
    }

    @Override
    public Order createOrderFromReserve(Order order, String operatorId, Short bookType) {
        String result = remoteCall.callParamsByPost("1311",
                new Param("order", order), new Param("operatorId", operatorId), new Param("bookType", bookType));
        try {
            return objectMapper.readValue(result, Order.class);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public List<Order> getOrdersByIds(String[] orderIds) {
        String result = remoteCall.callParamsByPost("1312",
                new Param("orderIds", orderIds));
        try {
            Order[] orders = objectMapper.readValue(result, Order[].class);
            return ArrayUtils.arrayToList(orders);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    /**
     * Soft delete: the instance keeps existing in storage with its valid flag set to FALSE.
     */
    public void deleteInstance(Instance instance) {
        instance.setIsValid(Base.FALSE);
        baseService.save(instance);
    }

    /**
     * Sends the card and payment details in one call and returns the Pay from the reply, or null
     * when the server refuses it.
     */
    public Pay payByCard(String kindPayId, String cardEntityId, String entityId, String cardId, String cardPwd, String validatePassword, double payFee, double charge, String totalPayId, List<PayDetailVO> payDetailVOs, String operator, String opUserId, String operatorName) {
        String result = remoteCall.callParamsByPost("5001",
                new Param("kindPayId", kindPayId),
                new Param("cardEntityId", cardEntityId),
                new Param("entityId", entityId),
                new Param("cardId", cardId),
                new Param("cardPwd", cardPwd),
                new Param("validatePassword", validatePassword),
                new Param("payFee", payFee),
                new Param("charge", charge),
                new Param("totalPayId", totalPayId),
                new Param("payDetailVOs", payDetailVOs),
                new Param("operator", operator),
                new Param("opUserId", opUserId),
                new Param("operatorName", operatorName)
        );
        try {
            // The reply is a RemoteResult wrapper whose data field holds the Pay JSON, so a second
            // readValue is needed on success.
            RemoteResult remoteResult = objectMapper.readValue(result, RemoteResult.class);
            if (remoteResult != null) {
                // A code of 1 is treated as success; any other code shows the server's message and
                // falls through to return null.
                if (1 == remoteResult.getCode()) {
                    return objectMapper.readValue(remoteResult.getData(), Pay.class);
                } else {
                    String errorMsg = remoteResult.getMessage();
                    showMessage(errorMsg);
                }
            }
            // Also reached when the wrapper itself parses to null, in which case no message is
            // shown.
            return null;
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    /**
     * Identical to the other payByCard overload except that orderId is added as a final parameter.
     */
    public Pay payByCard(String kindPayId, String cardEntityId, String entityId, String cardId, String cardPwd, String validatePassword, double payFee, double charge, String totalPayId, List<PayDetailVO> payDetailVOs, String operator, String opUserId, String operatorName, String orderId) {
        String result = remoteCall.callParamsByPost("5001",
                new Param("kindPayId", kindPayId),
                new Param("cardEntityId", cardEntityId),
                new Param("entityId", entityId),
                new Param("cardId", cardId),
                new Param("cardPwd", cardPwd),
                new Param("validatePassword", validatePassword),
                new Param("payFee", payFee),
                new Param("charge", charge),
                new Param("totalPayId", totalPayId),
                new Param("payDetailVOs", payDetailVOs),
                new Param("operator", operator),
                new Param("opUserId", opUserId),
                new Param("operatorName", operatorName),
                new Param("orderId", orderId)
        );
        try {
            RemoteResult remoteResult = objectMapper.readValue(result, RemoteResult.class);
            if (remoteResult != null) {
                if (1 == remoteResult.getCode()) {
                    return objectMapper.readValue(remoteResult.getData(), Pay.class);
                } else {
                    String errorMsg = remoteResult.getMessage();
                    showMessage(errorMsg);
                }
            }
            return null;
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }


    /**
     * Runs the display through ThreadUtils.runLocal; msg is final so the anonymous Runnable can
     * capture it.
     */
    private void showMessage(final String msg) {
        ThreadUtils.runLocal(new Runnable() {

            @Override
            public void run() {
                // Both holder components are checked for null when the Runnable runs, not when it
                // is posted, so either may be absent without error.
                if (messageDisplayHolder.getMessageDisplay() != null) {
                    // Shows the message under a fixed title with type (short) 1, then hides any
                    // progress box that is open.
                    messageDisplayHolder.getMessageDisplay().showMessage("提示", msg,
                            (short) 1);
                }
                if (messageDisplayHolder.getProgressBox() != null) {
                    messageDisplayHolder.getProgressBox().hide();
                }
            }
        });
    }

    @Override
    public void deleteInstances(List<Instance> instances) {
        // A null or empty list is a no-op.
        if (instances == null || instances.isEmpty()) {
            return;
        } else {
            for (Instance instance : instances) {
                deleteInstance(instance);
            }
        }
    }

    @Override
    public void updateOrder(String orderId,String seatId, String areaId, Date currDate, String opUserId, short isHide, int peopleCount, short isWait, String menuTimeId) {
        //更新桌位
        Order currentOrder=baseService.get(Order.class,orderId);
        // An order id with no stored order is ignored silently.
        if (currentOrder!=null){
            // All eight fields are overwritten unconditionally, so callers must pass current
            // values for any field they do not mean to change.
            currentOrder.setSeatId(seatId);
            currentOrder.setAreaId(areaId);
            currentOrder.setCurrDate(currDate);
            currentOrder.setOpUserId(opUserId);
            currentOrder.setIsHide(isHide);
            currentOrder.setPeopleCount(peopleCount);
            currentOrder.setIsWait(isWait);
            currentOrder.setMenuTimeId(menuTimeId);
            baseService.save(currentOrder);
        }
    }

    @Override
    public List<OrderTimeInfo> getOrderTimeInfos() {
        String result = remoteCall.callParamsByPost("1014");
        try {
            // A TypeReference is needed here because a generic List type cannot be given as a
            // class literal.
            List<OrderTimeInfo> orderTimeInfos = objectMapper.readValue(result, new TypeReference<List<OrderTimeInfo>>() {
            });
            return orderTimeInfos;
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public String recreateGloableCode(String orderId) {
        String result = remoteCall.callParamsByPost("5003",
                new Param("orderId", orderId)
        );
        return result;
    }

    @Override
    public Order getOrderById2(String orderId) {
        String result = remoteCall.callParamsByPost("1313", new Param("orderId", orderId));
        try {
            return objectMapper.readValue(result, Order.class);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public TotalOrderInfoVo getTotalOrderInfoVoByOrderId(String orderId) {
        String result = remoteCall.callParamsByPost("5004", new Param("orderId", orderId));
        try {
            TotalOrderInfoVo totalOrderInfoVo = objectMapper.readValue(result, TotalOrderInfoVo.class);
            if (totalOrderInfoVo != null) {
                List<Instance> instances = totalOrderInfoVo.getInstances();
                // Confirmed instances are replaced only when the reply carries an instance list;
                // unlike reloadInstances, the Instance store is not cleared first, so other
                // orders' instances stay.
                if (instances != null) {
                    List<Instance> oldInstances = instanceService.getConfirmInstances(orderId, Base.TRUE);
                    if (!oldInstances.isEmpty()) {
                        for (Instance instance : oldInstances) {
                            deleteInstance(instance);
                        }
                    }
                    for (Instance instance : instances) {
                        baseService.saveProtocol(instance);
                    }
                }
                TotalPay totalPay = totalOrderInfoVo.getTotalPay();
                // The total pay is stored independently of the instance list and skipped when
                // absent.
                if (totalPay != null) {
                    baseService.saveProtocol(totalPay);
                }
            }
            // Returned even when null, after any storage writes that applied.
            return totalOrderInfoVo;
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public List<SeatStatus> getSeatStatusByIds(Set<String> seatStatusIds) {
        // The id set is sent as one parameter and the matching seat statuses come back as a list.
        String result = remoteCall.callParamsByPost("1314",
                new Param("seatStatusIds", seatStatusIds));
        try {
            SeatStatus[] seatStatusList = objectMapper.readValue(result,
                    SeatStatus[].class);
            return ArrayUtils.arrayToList(seatStatusList);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }

    @Override
    public List<SeatStatus> getSeatIdStatus(List<String> seatId) {
        // Reuses the command code of getSeatStatus, adding the seat id list as a parameter.
        String result = remoteCall.callParamsByPost("1307", new Param("seatId", seatId));
        try {
            SeatStatus[] seatStatusList = objectMapper.readValue(result,
                    SeatStatus[].class);
            return ArrayUtils.arrayToList(seatStatusList);
        } catch (Throwable e) {
            throw RemoteExceptionHandler.processException(e, application);
        }
    }
}
