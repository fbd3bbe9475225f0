/*
 * Task payload for opening a new order at a seat with its first items, reported under code 1010.
 * Fields use short stored names behind long-named getters and setters. The full constructor sets
 * every field except member id, order source and order source number; only their setters fill
 * these, so they stay null unless set afterwards.
 */
package com.elnolin.mobile.task.vo;

import com.elnolin.eatery.task.vo.MiniFireInstance;
import com.elnolin.mobile.task.ITaskData;

import java.util.Arrays;
import java.util.List;

public class MiniWaiterNewOrder implements ITaskData {

  private static final List<Integer> TYPE = Arrays.asList(1010);

  // 字段名为序列化时使用的短名
  private String odId;

  private String oId;

  private String sId;

  private boolean isP;

  private String mtId;

  /**
   * A primitive int, so a payload built through the empty constructor reports 0 people rather than
   * null.
   */
  private int pc;

  private boolean isW;

  private String mm;

  private List<MiniFireInstance> ins;

  private String ouId;
  
  private boolean ilt;
  
  /**
   * Member id is not a constructor argument; setMemberId is the only way to fill it.
   */
  private String mId;
  
  /**
   * 订单来源.
   */
  private Short of;
  
  /**
   * 订单来源单号.
   */
  private String ofn;

  /**
   * These printer fields are named isPO, pIp and cn, not the ipO, pId and cN of the add-instance
   * payload, so the two shapes store printer details under different keys.
   */
  private boolean isPO;

  private String pIp;

  private Integer cn;
  
  public MiniWaiterNewOrder() {

  }

  /**
   * Fourteen positional arguments, including four booleans in the order isWait, isPrint,
   * isLimitTime, isPrintOrder; a swap among them compiles silently. The instances list is stored
   * by reference.
   */
  public MiniWaiterNewOrder(String offlineDeviceId, String orderId, String seatId,
      String menuTimeId, int peopleCount, boolean isWait, boolean isPrint, String memo,
      List<MiniFireInstance> instances, String opUserId, boolean isLimitTime, boolean isPrintOrder, String printerIp, Integer charNum) {
    this.isPO = isPrintOrder;
    this.pIp = printerIp;
    this.cn = charNum;
    this.odId = offlineDeviceId;
    this.oId = orderId;
    this.sId = seatId;
    this.mtId = menuTimeId;
    this.pc = peopleCount;
    this.isW = isWait;
    this.isP = isPrint;
    this.mm = memo;
    this.ins = instances;
    this.ouId = opUserId;
    this.ilt = isLimitTime;
  }

  @Override
  public List<Integer> types() {
    return TYPE;
  }

  public String getPrinterIp() {
    return pIp;
  }

  public void setPrinterIp(String printerIp) {
    this.pIp = printerIp;
  }

  public Integer getCharNum() {
    return cn;
  }

  public void setCharNum(Integer charNum) {
    this.cn = charNum;
  }

  public void setPrintOrder(boolean isPrintOrder) {
    this.isPO = isPrintOrder;
  }

  /**
   * Independent of isPrint: that one reads isP, this one reads isPO.
   */
  public boolean isPrintOrder() {
    return isPO;
  }

  public String getMemberId() {
    return mId;
  }

  public void setMemberId(String memberId) {
    this.mId = memberId;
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

  public String getMenuTimeId() {
    return this.mtId;
  }

  public void setMenuTimeId(String menuTimeId) {
    this.mtId = menuTimeId;
  }

  public int getPeopleCount() {
    return this.pc;
  }

  public void setPeopleCount(int peopleCount) {
    this.pc = peopleCount;
  }

  public boolean isWait() {
    return this.isW;
  }

  public void setWait(boolean isWait) {
    this.isW = isWait;
  }

  public boolean isPrint() {
    return this.isP;
  }

  public void setPrint(boolean isPrint) {
    this.isP = isPrint;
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
  public boolean isLimitTime() {
    return this.ilt;
  }
  public void setLimitTime(boolean isLimitTime) {
    this.ilt = isLimitTime;
  }

  public String getSeatId() {
    return this.sId;
  }

  public void setSeatId(String seatId) {
    this.sId = seatId;
  }

  /**
   * A boxed Short, so an order with no source set returns null here and must not be unboxed
   * directly.
   */
  public Short getOrderFrom() {
    return of;
  }

  public void setOrderFrom(Short orderFrom) {
    this.of = orderFrom;
  }

  public String getOrderFromNum() {
    return ofn;
  }

  public void setOrderFromNum(String orderFromNum) {
    this.ofn = orderFromNum;
  }
}
