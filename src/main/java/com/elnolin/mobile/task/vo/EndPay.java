/*
 * Task payload for finishing a payment, identified by a total pay id plus the inherited operator
 * id; types() reports code 1023. The two-argument constructor takes the pay id first.
 */
package com.elnolin.mobile.task.vo;

import java.util.Arrays;
import java.util.List;

/**
 * 完成买单
 */
public class EndPay extends AbstractWaiter {

  private static final List<Integer> TYPE = Arrays.asList(1023);

  private String totalPayId;

  public EndPay() {

  }

  public EndPay(String totalPayId, String operatorId) {
    super(operatorId);
    this.totalPayId = totalPayId;
  }

  public String getTotalPayId() {
    return this.totalPayId;
  }

  public void setTotalPayId(String totalPayId) {
    this.totalPayId = totalPayId;
  }

  @Override
  public List<Integer> types() {
    return TYPE;
  }

}
