/*
 * Prints an order view object. doWrite stores it under the "order" key after the base class has
 * written the shared title, shop, shop detail and user entries.
 */
package com.elnolin.embed.service.share.print.provider;

import com.elnolin.embed.print.template.PrintBuilder;
import com.elnolin.embed.service.share.print.vo.OrderVO;

public class OrderPrintDataProvider extends AbstractPrintDataProvider {

  private static final long serialVersionUID = 1L;
  private OrderVO orderVO;

  public OrderPrintDataProvider() {
    super();
  }

  public OrderPrintDataProvider(OrderVO orderVO) {
    super();
    this.orderVO = orderVO;
  }

  public OrderVO getOrderVO() {
    return orderVO;
  }

  public void setOrderVO(OrderVO orderVO) {
    this.orderVO = orderVO;
  }

  @Override
  protected void doWrite(PrintBuilder printBuilder) {
    printBuilder.put("order", this.orderVO);
  }
}
