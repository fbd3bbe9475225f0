/*
 * Task payload carrying a message to one customer, reported under task code 141 through types().
 * The constructor takes the customer id and then the message; the empty constructor leaves both
 * null.
 */
package com.elnolin.mobile.task.vo;

import com.elnolin.mobile.task.ITaskData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 通知消息
 */
public class NotifyMsg implements Serializable, ITaskData {

  private static final long serialVersionUID = 5005958256287884883L;

  /**
   * Static and fixed-size, shared across instances and left out of the serialized state.
   */
  private static final List<Integer> TYPE = Arrays.asList(141);

  private String customerRegisterId;// 顾客ID

  private String message; // 实际传递的消息内容

  public NotifyMsg() {}

  public NotifyMsg(String customerRegisterId, String message) {
    this.customerRegisterId = customerRegisterId;
    this.message = message;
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
