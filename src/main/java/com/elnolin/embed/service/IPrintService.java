/*
 * Declares printing operations for shift, bill, account, finance, invoice, order, waiting-order,
 * test and menu statistics output, each returning the printable content as a byte array. Because
 * it extends IReloadable, every implementation must also provide reload(). Shift and bill reports
 * take a printer id string, while account, finance, invoice, instance-bill and id-based order
 * prints take an integer printer type instead. The two void methods at the end are meant to be
 * called once an account or finance print has been produced.
 */
package com.elnolin.embed.service;

import com.elnolin.docking.bo.WaitingInstance;
import com.elnolin.docking.bo.WaitingOrder;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;

import java.util.List;

public interface IPrintService extends IReloadable{

    /**
     * Shift reports take a printer id plus copies and copyIndex; printShiftDetail drops operatorId
     * and takes a startDate instead.
     */
    public byte[] printShiftStat(String shopId, String printerId, int copies, int pageIndex, String operatorId, int copyIndex,
            String remark);

    public byte[] printShiftDetail(String shopId, String printerId, int copies, int pageIndex, String startDate,
            int copyIndex, String remark);

    /**
     * printBillStat and printBillDetail have identical parameter lists, so switching between
     * summary and detail output needs only a name change; entityType is a boxed Short.
     */
    public byte[] printBillStat(String shopId, String printerId, int copies, Short entityType, String startDate, String endDate,
            String operatorId, int copyIndex, int pageIndex, String title, int titleSize, String footer);

    public byte[] printBillDetail(String shopId, String printerId, int copies, Short entityType, String startDate, String endDate,
            String operatorId, int copyIndex, int pageIndex, String title, int titleSize, String footer);

    public byte[] printAccount(String shopId, int printerType, int copies, String operatorId, int copyIndex,
            String accountId);
    
    /**
     * Adds isPrintChecked to the shorter printAccount overload; printFinance below follows the
     * same pattern.
     */
    public byte[] printAccount(String shopId, int printerType, int copies, String operatorId, int copyIndex,
            String accountId, boolean isPrintChecked);
    
    public byte[] printFinance(String shopId, int printerType, int copies, String operatorId, int copyIndex,
            String financeId);

    public byte[] printFinance(String shopId, int printerType, int copies, String operatorId, int copyIndex,
            String financeId, boolean isPrintChecked);
    
    public byte[] printInvoice(String shopId, int printerType, int copies, String operatorId, int copyIndex,
            String invoiceId);

    public byte[] printTest(int type, int distributionType, String printerKindId, int charNumber);

    public byte[] printInstanceGetBill(String shopId, int printerType, int copies, String operatorId, int copyIndex,
            String instanceId);

    public byte[] printInstanceGetBills(String[] instanceIds, int printerType, int copies, String operatorId,
            int copyIndex, String authorization);
    
    /**
     * Same parameters as printInstanceGetBills, so the method name alone selects this variant.
     */
    public byte[] printInstanceGetBillsWithOneInstanceOnePaper(String[] instanceIds, int printerType, int copies, String operatorId,
            int copyIndex, String authorization);

    /**
     * Works from already-loaded Instance and Order objects, whereas the later printOrder overload
     * takes shopId and orderId instead.
     */
    public byte[] printOrder(List<Instance> instances, Order order, int copies, String operatorId);

    public byte[] printWaitingOrder(List<WaitingInstance> waitingInstances, WaitingOrder waitingOrder, String shopId,
            int printerKindId, String authorization);

    public byte [] printKindMenuStat(String shopId, short source, Short type, int start, int end, String title, int pageIndex, String subTitle, String footerTitle);
    
    public byte[] printOrder(String shopId, int printerType, int orderType, String operatorId, int copyIndex,
            String orderId);
    
    /**
     * 打完账之后更新打印状态
     * 
     * @param shopId
     * @param payId
     * @param isReprint
     */
    public void printAccountSuccess(String shopId, String payId, boolean isReprint);

    /**
     * 打完餐前账单之后更新打印状态
     * 
     * @param shopId
     * @param payId
     */
    public void printFinanceSuccess(String shopId, String payId);
}
