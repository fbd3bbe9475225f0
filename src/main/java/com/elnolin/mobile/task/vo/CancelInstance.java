/*
 * Task payload for cancelling an ordered item instance, with quantities, memo, operator, customer
 * and optional printing details, and one object answers three task codes through types(). Four
 * constructors fill growing subsets of the fields; anything a constructor skips stays null, or
 * false for isPrint, until a setter is called.
 */
package com.elnolin.mobile.task.vo;

import com.elnolin.mobile.task.ITaskData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class CancelInstance implements Serializable, ITaskData {

  private static final long serialVersionUID = -949535228040835084L;

  /**
   * Three codes share this payload, so a handler keyed on any of 105, 1006 or 1105 receives the
   * same field set.
   */
  private static final List<Integer> TYPE = Arrays.asList(105, 1006, 1105);

  private String instanceId;
  /**
   * Boxed so that a missing quantity stays null instead of 0.0; callers must handle null before
   * unboxing.
   */
  private Double buyNumber;
  private Double accountNumber;
  private String memo;
  private String operatorId;
  private String customerRegisterId; // 顾客ID
  // 是否打印
  private boolean isPrint;
  // 打印的字符数
  private Integer charNum;
  // 打印机ip
  private String printerIp;
  
  public CancelInstance() {

  }

  /**
   * Here operatorId comes first, but in the other constructors it comes last after the quantities;
   * all three arguments are strings, so a mix-up compiles silently. Both quantities stay null.
   */
  public CancelInstance(String operatorId,  String instanceId, String memo) {
    this.operatorId = operatorId;
    this.instanceId = instanceId;
    this.memo = memo;
  }

  public CancelInstance(String instanceId, Double buyNumber, Double accountNumber, String memo,
      String operatorId) {
    this.instanceId = instanceId;
    this.buyNumber = buyNumber;
    this.accountNumber = accountNumber;
    this.memo = memo;
    this.operatorId = operatorId;
  }
  
  public CancelInstance(String instanceId, Double buyNumber, Double accountNumber, String memo,
      String operatorId, String customerRegisterId) {
    this.instanceId = instanceId;
    this.buyNumber = buyNumber;
    this.accountNumber = accountNumber;
    this.memo = memo;
    this.operatorId = operatorId;
    this.customerRegisterId = customerRegisterId;
  }
  
  
  /**
   * The only constructor that sets the printing fields; the others leave isPrint false and charNum
   * and printerIp null.
   */
  public CancelInstance(String instanceId, Double buyNumber, Double accountNumber, String memo,
      String operatorId, String customerRegisterId, boolean isPrint, Integer charNum, String printerIp) {
    this.instanceId = instanceId;
    this.buyNumber = buyNumber;
    this.accountNumber = accountNumber;
    this.memo = memo;
    this.operatorId = operatorId;
    this.customerRegisterId = customerRegisterId;
    this.isPrint = isPrint;
    this.charNum = charNum;
    this.printerIp = printerIp;
  }

  public String getCustomerRegisterId() {
    return this.customerRegisterId;
  }

  public void setCustomerRegisterId(String customerRegisterId) {
    this.customerRegisterId = customerRegisterId;
  }

  public String getInstanceId() {
    return this.instanceId;
  }

  public void setInstanceId(String instanceId) {
    this.instanceId = instanceId;
  }

  public Double getBuyNumber() {
    return this.buyNumber;
  }

  public void setBuyNumber(Double buyNumber) {
    this.buyNumber = buyNumber;
  }

  public Double getAccountNumber() {
    return this.accountNumber;
  }

  public void setAccountNumber(Double accountNumber) {
    this.accountNumber = accountNumber;
  }

  public String getMemo() {
    return this.memo;
  }

  public void setMemo(String memo) {
    this.memo = memo;
  }

  public String getOperatorId() {
    return this.operatorId;
  }

  public void setOperatorId(String operatorId) {
    this.operatorId = operatorId;
  }

  @Override
  public List<Integer> types() {
    return TYPE;
  }

  /**
   * This bean-style pair names the property print rather than isPrint, the same accessor shape the
   * mini-waiter payloads use.
   */
  public void setPrint(boolean isPrint) {
    this.isPrint = isPrint;
  }

  public boolean isPrint() {
    return this.isPrint;
  }
  
  public Integer getCharNum() {
    return charNum;
  }

  public void setCharNum(Integer charNum) {
    this.charNum = charNum;
  }
  
  public String getPrinterIp() {
    return printerIp;
  }

  public void setPrinterIp(String printerIp) {
    this.printerIp = printerIp;
  }
}
