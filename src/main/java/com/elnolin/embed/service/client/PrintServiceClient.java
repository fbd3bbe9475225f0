/*
 * Implements the print service by forwarding each call to an injected remote caller as a POST.
 * Each call carries a fixed numeric code string and the call's arguments wrapped as named Param
 * objects. Byte results come straight back from the remote caller. The two success notifications
 * discard that result. A few operations return null or do nothing, so callers get no data from
 * them through this client. The class holds no state besides the remote caller.
 */
package com.elnolin.embed.service.client;

import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.embed.service.IPrintService;

import java.util.List;

/**
 * 打印服务端代理
 * 支持联网打印
 *
 */
public class PrintServiceClient implements IPrintService {

    /**
     * Used by every forwarding method; the constructor does not check it for null.
     */
    private IBytesRemoteCall remoteCall;

    /**
     * construct
     * @param remoteCall  设置远程访问
     */
    public PrintServiceClient(IBytesRemoteCall remoteCall) {
        this.remoteCall = remoteCall;
    }

    /**
     * Does nothing, so there is nothing to reload on this side.
     */
    @Override
    public void reload() {
    }

    /**
     * Code "1901" receives the order id plus the printer settings and the user id.
     */
    @Override
    public byte[] printOrder(String orderId, int charNum, int printerType, String printerIp, int printerPort, String userId) {
        return remoteCall.callParamsByPost("1901", new Param("orderId", orderId), new Param("charNum", charNum), new Param("printerType", printerType), new Param("printerIp", printerIp), new Param("printerPort", printerPort), new Param("userId", userId));
    }

    /**
     * Returns null without contacting the remote side, so in-memory orders can't be printed
     * through this client.
     */
    @Override
    public byte[] printOrder(List<Instance> instances, Order order, int charNum, String userId) {
        return null;
    }

    /**
     * Code "1902"; the overload with a reprint flag uses "1914" instead.
     */
    @Override
    public byte[] printAccount(String totalPayId, int charNum, int printerType, String printerIp, int printerPort, String userId) {
        return remoteCall.callParamsByPost("1902", new Param("totalPayId", totalPayId), new Param("charNum", charNum), new Param("printerType", printerType), new Param("printerIp", printerIp), new Param("printerPort", printerPort), new Param("userId", userId));
    }

    /**
     * Code "1903"; the reprint overload uses "1915".
     */
    @Override
    public byte[] printFinance(String totalPayId, int charNum, int printerType, String printerIp, int printerPort, String userId) {
        return remoteCall.callParamsByPost("1903", new Param("totalPayId", totalPayId), new Param("charNum", charNum), new Param("printerType", printerType), new Param("printerIp", printerIp), new Param("printerPort", printerPort), new Param("userId", userId));
    }

    /**
     * Code "1904" for a single bill id; batches use "1912" or "1913".
     */
    @Override
    public byte[] printInstanceGetBill(String instanceGetBillId, int charNum, int printerType, String printerIp, int printerPort, String userId) {
        return remoteCall.callParamsByPost("1904", new Param("instanceGetBillId", instanceGetBillId), new Param("charNum", charNum), new Param("printerType", printerType), new Param("printerIp", printerIp), new Param("printerPort", printerPort), new Param("userId", userId));
    }

    /**
     * Code "1912" sends the whole id array as one Param value.
     */
    @Override
    public byte[] printInstanceGetBills(String[] instanceGetBillIds, int charNum, int printerType, String printerIp, int printerPort, String userId) {
        return remoteCall.callParamsByPost("1912", new Param("instanceGetBillIds", instanceGetBillIds), new Param("charNum", charNum), new Param("printerType", printerType), new Param("printerIp", printerIp), new Param("printerPort", printerPort), new Param("userId", userId));
    }

    /**
     * Code "1913" takes the same arguments as "1912" and differs only in the code.
     */
    @Override
    public byte[] printInstanceGetBillsWithOneInstanceOnePaper(String[] instanceGetBillIds, int charNum, int printerType, String printerIp, int printerPort, String userId) {
        return remoteCall.callParamsByPost("1913", new Param("instanceGetBillIds", instanceGetBillIds), new Param("charNum", charNum), new Param("printerType", printerType), new Param("printerIp", printerIp), new Param("printerPort", printerPort), new Param("userId", userId));
    }

    /**
     * Code "1910"; any returned bytes are discarded.
     */
    @Override
    public void printAccountSuccess(String totalPayId, String userId, boolean isRefreshSeatStatus) {
        remoteCall.callParamsByPost("1910", new Param("totalPayId", totalPayId), new Param("userId", userId), new Param("isRefreshSeatStatus", isRefreshSeatStatus));
    }

    /**
     * Code "1911"; any returned bytes are discarded.
     */
    @Override
    public void printFinanceSuccess(String totalPayId, String userId) {
        remoteCall.callParamsByPost("1911", new Param("totalPayId", totalPayId), new Param("userId", userId));
    }

    /**
     * Code "1905" with area and cashier ids first.
     */
    @Override
    public byte[] printShiftStat(String areaId, String casherId, int charNum, int printerType, String printerIp, int printerPort, String userId) {
        return remoteCall.callParamsByPost("1905", new Param("areaId", areaId), new Param("casherId", casherId), new Param("charNum", charNum), new Param("printerType", printerType), new Param("printerIp", printerIp), new Param("printerPort", printerPort), new Param("userId", userId));
    }

    /**
     * Code "1906". Params are passed in an order different from the signature, with casherId
     * second. shiftStatus is a boxed Short and may be null.
     */
    @Override
    public byte[] printBillStat(String areaId, String kindPayId, int dateType, Short shiftStatus, String fromTimeStr, String endTimeStr, String casherId, int charNum, int printerType, String printerIp, int printerPort, String userId) {
        return remoteCall.callParamsByPost("1906", new Param("areaId", areaId), new Param("casherId", casherId), new Param("kindPayId", kindPayId), new Param("dateType", dateType), new Param("shiftStatus", shiftStatus), new Param("fromTimeStr", fromTimeStr), new Param("endTimeStr", endTimeStr), new Param("charNum", charNum), new Param("printerType", printerType), new Param("printerIp", printerIp), new Param("printerPort", printerPort), new Param("userId", userId));
    }

    /**
     * Code "1907" with the same Params and order as "1906".
     */
    @Override
    public byte[] printBillDetail(String areaId, String kindPayId, int dateType, Short shiftStatus, String fromTimeStr, String endTimeStr, String casherId, int charNum, int printerType, String printerIp, int printerPort, String userId) {
        return remoteCall.callParamsByPost("1907", new Param("areaId", areaId), new Param("casherId", casherId), new Param("kindPayId", kindPayId), new Param("dateType", dateType), new Param("shiftStatus", shiftStatus), new Param("fromTimeStr", fromTimeStr), new Param("endTimeStr", endTimeStr), new Param("charNum", charNum), new Param("printerType", printerType), new Param("printerIp", printerIp), new Param("printerPort", printerPort), new Param("userId", userId));
    }

    /**
     * Code "1908" with the same Params as "1905".
     */
    @Override
    public byte[] printShiftDetail(String areaId, String casherId, int charNum, int printerType, String printerIp, int printerPort, String userId) {
        return remoteCall.callParamsByPost("1908", new Param("areaId", areaId), new Param("casherId", casherId), new Param("charNum", charNum), new Param("printerType", printerType), new Param("printerIp", printerIp), new Param("printerPort", printerPort), new Param("userId", userId));
    }

    /**
     * Code "1909" sends only the printer settings, with no user id.
     */
    @Override
    public byte[] printTest(int charNum, int printerType, String printerIp, int printerPort) {
        return remoteCall.callParamsByPost("1909", new Param("charNum", charNum), new Param("printerType", printerType), new Param("printerIp", printerIp), new Param("printerPort", printerPort));
    }

    /**
     * Returns null without contacting the remote side.
     */
    @Override
    public byte[] printKindMenuStat(String kindMenuId, short dateType, Short shiftStatus, int charNum, int printerType, String printerIp, int printerPort, String userId, String innerCode) {
        return null;
    }

    /**
     * Returns null without contacting the remote side.
     */
    @Override
    public byte[] printInvoice(String totalPayId, int charNum, int printerType, String printerIp, int printerPort, String userId) {
        return null;
    }

    /**
     * Code "1914" adds isReprint as the last Param.
     */
    @Override
    public byte[] printAccount(String totalPayId, int charNum, int printerType, String printerIp, int printerPort, String userId, boolean isReprint) {
        return remoteCall.callParamsByPost("1914", new Param("totalPayId", totalPayId), new Param("charNum", charNum), new Param("printerType", printerType), new Param("printerIp", printerIp), new Param("printerPort", printerPort), new Param("userId", userId), new Param("isReprint", isReprint));
    }

    /**
     * Code "1915" adds isReprint as the last Param.
     */
    @Override
    public byte[] printFinance(String totalPayId, int charNum, int printerType, String printerIp, int printerPort, String userId, boolean isReprint) {
        return remoteCall.callParamsByPost("1915", new Param("totalPayId", totalPayId), new Param("charNum", charNum), new Param("printerType", printerType), new Param("printerIp", printerIp), new Param("printerPort", printerPort), new Param("userId", userId), new Param("isReprint", isReprint));
    }

    /**
     * Returns null without contacting the remote side.
     */
    @Override
    public byte[] printWaitingOrder(List<WaitingInstance> waitingInstances, WaitingOrder waitingOrder, String seatId, int charNum, String userId) {
        return null;
    }

}
