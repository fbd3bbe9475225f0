package com.elnolin.card.vo;

import com.elnolin.card.bo.Customer;
import com.elnolin.embed.Page;

/**
 * 会员分页结果(pageCount, records)
 */
public class CustomerPage extends Page<Customer> {
}
