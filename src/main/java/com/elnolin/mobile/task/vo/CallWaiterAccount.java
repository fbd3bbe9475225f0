/*
 * Task payload asking a waiter to settle the bill at a seat, with seat, order, customer and
 * message; types() reports task code 112.
 */
package com.elnolin.mobile.task.vo;

import com.elnolin.mobile.task.ITaskData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 呼叫服务员结帐
 */
public class CallWaiterAccount implements Serializable, ITaskData {

  private static final long serialVersionUID = 5005958256287884883L;

  /**
   * Static, fixed-size and shared, so every instance reports the same single code, and it is not
   * part of the serialized state.
   */
  private static final List<Integer> TYPE = Arrays.asList(112);

  private String seatId;

  private String orderId;

  private String customerRegisterId;// 顾客ID

  private String message;

  public CallWaiterAccount() {}

  /**
   * Unlike CallWaiter there is no type argument; all four parameters are strings, so the compiler
   * cannot catch a swapped order.
   */
  public CallWaiterAccount(String seatId, String orderId, String customerRegisterId, String message) {
    this.seatId = seatId;
    this.orderId = orderId;
    this.customerRegisterId = customerRegisterId;
    this.message = message;
  }

  public String getSeatId() {
    return this.seatId;
  }

  public void setSeatId(String seatId) {
    this.seatId = seatId;
  }

  public String getOrderId() {
    return this.orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public String getCustomerRegisterId() {
    return this.customerRegisterId;
  }

  public void setCustomerRegisterId(String customerRegisterId) {
    this.customerRegisterId = customerRegisterId;
  }

  public String getMessage() {
    return this.message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public List<Integer> types() {
    return TYPE;
  }
}
