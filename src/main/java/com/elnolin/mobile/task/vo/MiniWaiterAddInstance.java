/*
 * Task payload for starting or adding to an order without creating a new one, under codes 1001 and
 * 1002. Its fields keep short stored names, while the public getters and setters use long names.
 * The full constructor fills every field; the empty one leaves them null or false.
 */
package com.elnolin.mobile.task.vo;

import com.elnolin.eatery.task.vo.MiniFireInstance;
import com.elnolin.mobile.task.ITaskData;

import java.util.Arrays;
import java.util.List;

/**
 * 小二无需生成新订单的始点菜和加点
 * 
 */
public class MiniWaiterAddInstance implements ITaskData {

  private static final List<Integer> TYPE = Arrays.asList(1001, 1002);

  // 字段名为序列化时使用的短名
  private String odId;

  private String oId;

  private boolean isP;

  private boolean isW;

  private String mm;

  /**
   * Holds the list reference passed in without copying it, so later changes to the caller's list
   * show here.
   */
  private List<MiniFireInstance> ins;

  private String ouId;

  /**
   * Separate from isP: isPrint and isPrintOrder are two independent flags, each with its own
   * accessors.
   */
  private boolean ipO;

  private String pId;

  private Integer cN;

  public MiniWaiterAddInstance() {

  }

  /**
   * isWait comes before isPrint, and isPrintOrder sits near the end; since all three are booleans,
   * a swapped argument compiles without complaint.
   */
  public MiniWaiterAddInstance(String offlineDeviceId, String orderId, boolean isWait,
      boolean isPrint, String memo, List<MiniFireInstance> instances, String opUserId,
      boolean isPrintOrder, String printerIp, Integer charNum) {
    this.ipO = isPrintOrder;
    this.pId = printerIp;
    this.cN = charNum;
    this.odId = offlineDeviceId;
    this.oId = orderId;
    this.isW = isWait;
    this.isP = isPrint;
    this.mm = memo;
    this.ins = instances;
    this.ouId = opUserId;
  }

  @Override
  public List<Integer> types() {
    return TYPE;
  }

  public String getPrinterIp() {
    return pId;
  }

  public void setPrinterIp(String printerIp) {
    this.pId = printerIp;
  }

  public Integer getCharNum() {
    return cN;
  }

  public void setCharNum(Integer charNum) {
    this.cN = charNum;
  }

  public void setPrintOrder(boolean isPrintOrder) {
    this.ipO = isPrintOrder;
  }

  public boolean isPrintOrder() {
    return this.ipO;
  }

  public String getOfflineDeviceId() {
    return this.odId;
  }

  public void setOfflineDeviceId(String offlineDeviceId) {
    this.odId = offlineDeviceId;
  }

  public String getOrderId() {
    return this.oId;
  }

  public void setOrderId(String orderId) {
    this.oId = orderId;
  }

  public boolean isPrint() {
    return this.isP;
  }

  public boolean isWait() {
    return this.isW;
  }

  public void setWait(boolean isWait) {
    this.isW = isWait;
  }

  public String getMemo() {
    return this.mm;
  }

  public void setMemo(String memo) {
    this.mm = memo;
  }

  public List<MiniFireInstance> getInstances() {
    return this.ins;
  }

  public void setInstances(List<MiniFireInstance> instances) {
    this.ins = instances;
  }

  public String getOpUserId() {
    return this.ouId;
  }

  public void setOpUserId(String opUserId) {
    this.ouId = opUserId;
  }

  public void setPrint(boolean isPrint) {
    this.isP = isPrint;
  }
}
