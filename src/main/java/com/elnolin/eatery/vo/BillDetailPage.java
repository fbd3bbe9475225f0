package com.elnolin.eatery.vo;

import com.elnolin.embed.Page;
import com.elnolin.embed.vo.BillDetail;

/**
 * 账单分页结果
 */
public class BillDetailPage extends Page<BillDetail> {
}
