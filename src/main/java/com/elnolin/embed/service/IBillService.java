/*
 * Declares bill queries and statistics for a shop. It offers paged and unpaged bill detail lists
 * filtered by date, status, pay type, search key, order id and dinner type, plus shift-scoped
 * bills and totals, menu statistics and the shift handover itself. The int paySignCode and
 * statusSignCode arguments appear only on the paged variants, which return either a BillDetailPage
 * or a Page of BillDetail. Totals come back as BillTotal and filtered or per-shift summaries as
 * ShiftStat.
 */
package com.elnolin.embed.service;

import com.elnolin.eatery.vo.BillDetailPage;
import com.elnolin.embed.Page;
import com.elnolin.embed.vo.BillDetail;
import com.elnolin.embed.vo.BillTotal;
import com.elnolin.embed.vo.MenuStat;
import com.elnolin.embed.vo.PayDetail;
import com.elnolin.embed.vo.ShiftStat;
import com.elnolin.embed.vo.SpecialFeeDetail;

import java.util.Date;
import java.util.List;

/**
 * 账单业务
 */
public interface IBillService {

    /**
     * Returns the current cashiers as one String rather than as a collection.
     */
    String getAllCurrentCashier();

    /**
     * 根据ID查询顾客分页账单并统计
     */
    BillDetailPage getBillDetailPages(String shopId, String date, String status, int type, Short payType, String searchKey, String orderId,
                                      String dinnerType, int paySignCode, int statusSignCode);

    /**
     * Paged bill query with the same filters as getBillDetailPages, but it returns a Page of
     * BillDetail instead of a BillDetailPage.
     */
    Page<BillDetail> getBillDetails(String shopId, String date, String status, int type, Short payType, String searchKey,
                                    String orderId, String dinnerType, int paySignCode, int statusSignCode);

    /**
     * 查询顾客的账单
     */
    List<BillDetail> getBillDetails(String shopId, String date, String status, int type, Short payType, String searchKey,
                                    String orderId, String dinnerType);

    /**
     * 获取今日的账单数量
     */
    int getBillDetailsCount(Date date);

    /**
     * 账单统计
     */
    ShiftStat getBillStat(String shopId, String date, String status, int type, Short payType, String searchKey, String orderId, String dinnerType);

    /**
     * 全部账单统计 <br>
     * 通过DB统计本机账单
     */
    BillTotal getBillTotal(int mode);

    /**
     * 根据传入数据 查询统计
     *
     * @param type
     * @return
     */
    BillTotal getBillTotalByParams(String shopId, String status, String orderId, int type, Short payType, String paramsJsonString, String payId,
                                   String date);

    /**
     * Takes no arguments and returns a single BillTotal.
     */
    BillTotal getLastBillTotal();

    /**
     * Reads pay details by pay id. This PayDetail is the com.elnolin.embed.vo type, not the
     * com.elnolin.eatery.pay.bo PayDetail used by IAccountService.
     */
    List<PayDetail> getPayDetails(String payId);

    /**
     * 查询当班的账单分页信息
     */
    BillDetailPage getShiftBillPages(String shopId, String shiftId, String vipCardId, int paySignCode, int statusSignCode);

    /**
     * 查询当班的账单记录
     */
    Page<BillDetail> getShiftBills(String shopId, String shiftId, String vipCardId, int paySignCode, int statusSignCode);

    /**
     * 查询当班的账单记录
     */
    List<BillDetail> getShiftBills(String shopId, String shiftId, String vipCardId);

    /**
     * 交班账单统计
     */
    ShiftStat getShiftStat(String shopId, String shiftId, String vipCardId);

    /**
     * 获取本地的上班统计
     *
     * @return
     */
    BillTotal getShiftTotal();

    /**
     * Special fee details for a shop, with no date or shift filter in the signature.
     */
    List<SpecialFeeDetail> getSpecialFeeDetails(String shopId);

    /**
     * 按单品编号统计账单的 status状态的，支付的 payType 指定的账单
     *
     * @param shopId
     * @param statusSignCode
     * @param payType
     */
    List<MenuStat> queryMenuStatByInnerCode(String shopId, short statusSignCode, Short payType);

    /**
     * Takes the same parameters as queryMenuStatByInnerCode and is named for kind menu instead of
     * inner code; statusSignCode is a primitive short while payType is a boxed Short.
     */
    List<MenuStat> queryMenuStatByKindMenu(String shopId, short statusSignCode, Short payType);

    /**
     * Performs the shift change for a user in a shop, given the shift id, and returns nothing.
     */
    void shift(String shopId, String userId, String shiftId);

}
