/*
 * Task payload for printing the customer copy of a payment, with total pay id, optional printer
 * address and character count, and the inherited operator id; types() reports 1031.
 */
package com.elnolin.mobile.task.vo;

import java.util.Arrays;
import java.util.List;

/**
 * 打印客户联
 */
public class PrintCustomer extends AbstractWaiter {

  private static final List<Integer> TYPE = Arrays.asList(1031);

  private String totalPayId;

  private String printerIp;

  private Integer charNum;

  public PrintCustomer() {

  }

  /**
   * Leaves printerIp and charNum null; use the four-argument form or the setters to target a
   * printer.
   */
  public PrintCustomer(String totalPayId, String operatorId) {
    super(operatorId);
    this.totalPayId = totalPayId;
  }

  /**
   * The operator id comes last, after the printer details, and is handed to AbstractWaiter.
   */
  public PrintCustomer(String totalPayId, String printerIp, Integer charNum, String operatorId) {
    super(operatorId);
    this.totalPayId = totalPayId;
    this.printerIp = printerIp;
    this.charNum = charNum;
  }

  public String getTotalPayId() {
    return this.totalPayId;
  }

  public void setTotalPayId(String totalPayId) {
    this.totalPayId = totalPayId;
  }

  public String getPrinterIp() {
    return printerIp;
  }

  public void setPrinterIp(String printerIp) {
    this.printerIp = printerIp;
  }

  public Integer getCharNum() {
    return charNum;
  }

  public void setCharNum(Integer charNum) {
    this.charNum = charNum;
  }

  @Override
  public List<Integer> types() {
    return TYPE;
  }

}
