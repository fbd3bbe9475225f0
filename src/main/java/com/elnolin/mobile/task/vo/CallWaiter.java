/*
 * Task payload for calling a waiter to a seat, carrying seat, order, customer, a numeric type and
 * a free message, and reporting task code 111 through types().
 */
package com.elnolin.mobile.task.vo;

import com.elnolin.mobile.task.ITaskData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 呼叫服务员
 */
public class CallWaiter implements Serializable, ITaskData {

  private static final long serialVersionUID = 5005958256287884883L;

  /**
   * One fixed-size list shared by every instance; being static, it is not written when an instance
   * is serialized.
   */
  private static final List<Integer> TYPE = Arrays.asList(111);

  private String seatId;

  private String orderId;

  private String customerRegisterId;// 顾客ID

  /**
   * Set per instance and independent of the task code list, which stays 111 whatever value is
   * stored here.
   */
  private int type;// 类型

  private String message;

  public CallWaiter() {}

  /**
   * Parameters follow the field order; type is the only int and sits between customerRegisterId
   * and message.
   */
  public CallWaiter(String seatId, String orderId, String customerRegisterId, int type,
      String message) {
    this.seatId = seatId;
    this.orderId = orderId;
    this.customerRegisterId = customerRegisterId;
    this.type = type;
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

  public int getType() {
    return this.type;
  }

  public void setType(int type) {
    this.type = type;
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
