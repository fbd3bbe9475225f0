/*
 * Sends order creation to the remote cash register service and turns the JSON reply back into an
 * Order, with every other operation answered locally. createOrder hands its arguments to the
 * injected IRemoteCall, which JSON-encodes each one and posts them under method code "1002". It
 * then decodes the reply with the shared ObjectMapper. Any failure on that path is turned by
 * RemoteExceptionHandler into a BizValidateException whose message is resolved through the
 * Application. The takeout operations throw UnsupportedOperationException, so no request leaves
 * the device for them.
 */
package com.elnolin.embed.service.client.json;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.eatery.menu.bo.MenuTime;
import com.elnolin.eatery.vo.CreateOrderResult;
import com.elnolin.eatery.vo.KindMenuVO;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.MiniOrder;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.SeatStatus;
import com.elnolin.embed.Page;
import com.elnolin.embed.service.IOrderService;
import com.elnolin.embed.service.client.IRemoteCall;
import com.elnolin.embed.service.client.Param;
import com.elnolin.task.bo.FireCloudTask;

import java.util.Date;
import java.util.List;

/**
 * 订单服务客户端
 */
public class OrderServiceClient implements IOrderService {

    /**
     * Used only to resolve localized error messages when RemoteExceptionHandler converts a failed
     * remote call.
     */
    private Application application;

    /**
     * Transport for createOrder. In RemoteCall it checks the server IP, JSON-encodes each Param
     * value on its own and posts to the cash register path, returning the raw reply text.
     */
    private IRemoteCall remoteCall;
    /**
     * Jackson mapper that decodes the JSON text returned by createOrder into an Order.
     */
    private ObjectMapper objectMapper;

    public OrderServiceClient(Application application,
                              IRemoteCall remoteCall,
                              ObjectMapper objectMapper) {
        this.application = application;
        this.remoteCall = remoteCall;
        this.objectMapper = objectMapper;
    }

    @Override
    public List<Order> getNormalOrders() {
        return null;
    }

    @Override
    public Order createOrder(Order order, String operatorId, Short bookType) {
        try {
            // Each Param value is encoded separately, so order becomes one JSON object string and
            // bookType 1 travels as "1". A null bookType or operatorId travels as the text "null",
            // not as a missing key. "1002" ends up in the m= query parameter of the request URL.
            final String resultStr = remoteCall.callParamsByPost("1002",
                    new Param("order", order),
                    new Param("bookType", bookType),
                    new Param("operatorId", operatorId));
            // Malformed reply text raises JsonParseException, and well-formed JSON that does not
            // fit Order raises JsonMappingException. Both reach the catch below and get different
            // messages there.
            return objectMapper.readValue(resultStr, Order.class);
        } catch (Throwable ex) {
            // Throwable is caught so that IP validation errors from the transport, JSON failures,
            // runtime exceptions and errors all leave as one BizValidateException.
            // processException only builds the exception, so the throw here is required.
            throw RemoteExceptionHandler.processException(ex, application);
        }
    }

    @Override
    public Order confirmOrder(String orderId, String memo, String operatorId) {
        return null;
    }

    @Override
    public Order urgeOrder(String orderId, String operatorId) {
        return null;
    }

    @Override
    public void cancelOrder(String orderId, String memo, String operatorId) {

    }

    @Override
    public void mergeOrder(String soruceOrderId, String targetOrderId, String operatorId) {

    }

    @Override
    public Order editOrder(String orderId, String seatId, Integer peopleNum, String memo, String feePlanId, String menuTimeId, Short isWait, Short isPrint, String operatorId, Short isLimitTime) {
        return null;
    }

    @Override
    public List<KindMenuVO> queryMenuTotal(String orderId) {
        return null;
    }

    @Override
    public List<Order> getOrdersBySeat(String seatId) {
        return null;
    }

    @Override
    public List<MenuTime> getValidMenuTime(Date openTime) {
        return null;
    }

    @Override
    public MenuTime getParticiuleMenuTime(Date openTime) {
        return null;
    }

    @Override
    public SeatStatus clearSeat(String seatId) {
        return null;
    }

    @Override
    public SeatStatus getSeatStatus(String seatId) {
        return null;
    }

    @Override
    public void mergeOrders(String targetOrderId, List<String> sourceOrders, String operatorId) {

    }

    @Override
    public void refreshSeatStatus() {

    }

    @Override
    public Order createTakeOutOrderFromWaitingOrder(WaitingOrder waitingOrder, List<WaitingInstance> waitingInstances, String operatorId, String message, boolean isAutoCheck) {
        // This and the other takeout operations up to getAutoConfirmTakeoutOrders fail at once
        // with an unchecked UnsupportedOperationException instead of contacting the server.
        throw new UnsupportedOperationException();

    }

    @Override
    public List<Order> getTakeoutOrders(String keyword, String timeFlag, Short status, int pageNum, int pageSize) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer getTakeoutOrdersCount(String keyword, String timeFlag, Short status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Order createTakeoutOrder(Order order, String operatorId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Order> getAutoConfirmTakeoutOrders(int preTime) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Order> getNormalPaidOrders() {
        return null;
    }

    @Override
    public List<Order> getNormalPaidRetails() {
        return null;
    }

    @Override
    public int getPaidOrdersCount() {
        return 0;
    }

    @Override
    public CreateOrderResult createOrderFromWaitingOrder(WaitingOrder waitingOrder, List<WaitingInstance> waitingInstances, String seatId, String operatorId, String message, boolean isAutoCheck) {
        return null;
    }

    @Override
    public Order splitOrMergeOrder(Order order, String targetOrderId, int peopleCount, List<Instance> instances, String operatorId) {
        return null;
    }

    @Override
    public Order confirmOrder(String orderId, Integer personNum, String memo, String promotion, Short isWait, Short isLimitTime, Short isPrint, String operatorId, String seatId) {
        return null;
    }

    @Override
    public FireCloudTask confirmOrderAgain(String orderId, Integer personNum, String memo, String promotion, Short isWait, Short isLimitTime, Short isPrint, String operatorId, String seatCode, List<Instance> failIntances) {
        return null;
    }

    @Override
    public Order getOrderByGcode(String globalCode) {
        return null;
    }

    @Override
    public void mergeOrders(String targetOrderId, List<String> sourceOrderIds, String operatorId, List<Instance> instances) {

    }

    @Override
    public List<Order> getOrdersByTotalPayId(String totalPay) {
        return null;
    }

    @Override
    public boolean deleteOrderById(List<String> orderIds) {
        return false;
    }

    @Override
    public FireCloudTask confirmOrderByCloudTask(String cloudTaskId, String orderId, Integer personNum, String memo, String promotion, Short isWait, Short isLimitTime, Short isPrint, String operatorId, String seatId, String areaId, String memberId, String appSecret) {
        return null;
    }

    @Override
    public void refreshOrderCodeGenerator() {

    }

    @Override
    public Page<Order> getNormalRetailOrdersByOrderFrom(String orderFrom, int pageNo, int pageSize) {
        return null;
    }

    @Override
    public List<Order> getNormalRetailOrdersByOrderFrom(String orderFrom) {
        return null;
    }

    @Override
    public Order editOrder(String orderId, String seatId, Integer peopleNum, String memo, String feePlanId, String menuTimeId, Short isWait, Short isPrint, String operatorId, Short isLimitTime, Short orderFrom, String orderFromNum) {
        return null;
    }

    @Override
    public boolean checkIsOrderFromNoUsed(Short orderFrom, String num, Date currDate) {
        return false;
    }

    @Override
    public List<String> getNormalOrderIds() {
        return null;
    }

    @Override
    public Page<Order> getNormalPaidOrdersByOrderFrom(String orderFrom, int pageNum, int pageSize) {
        return null;
    }

    @Override
    public List<Order> getNormalRetailOrders() {
        return null;
    }

    @Override
    public Page<MiniOrder> getNormalRetailMiniOrdersByOrderFrom(String orderFrom, int pageNum, int pageSize) {
        return null;
    }

    @Override
    public List<SeatStatus> getNormalSeatStatus() {
        return null;
    }

    @Override
    public List<SeatStatus> getNormalSeatIdStatus(List<String> seatId) {
        return null;
    }

    @Override
    public Order confirmOrderH(String orderId, List<Instance> instances, String operatorId) {
        return null;
    }

    @Override
    public void createWaitingInstanceResultMsg(String waitingInstanceId, Short opType, String customerRegisterId, String errorMsg) {

    }

    @Override
    public int getMaxSeatMark() {
        return 0;
    }

    @Override
    public Order getOrderByOrderId(String orderId) {
        return null;
    }

    @Override
    public void refreshSeatStatus(String areaId) {

    }
}
