/*
 * Prints a waiting-order view object under the "order" key, after the base class writes the shared
 * header entries. It can be built with the object or empty; if it is built empty and never set,
 * null is put under that key.
 */
package com.elnolin.embed.service.share.print.provider;

import com.elnolin.embed.print.template.PrintBuilder;
import com.elnolin.embed.service.share.print.vo.WaitingOrderVO;

public class WaitingOrderPrintDataProvider extends AbstractPrintDataProvider {

  private static final long serialVersionUID = 1L;
  private WaitingOrderVO waitingOrderVO;

  public WaitingOrderPrintDataProvider() {
    super();
  }

  public WaitingOrderPrintDataProvider(WaitingOrderVO waitingOrderVO) {
    super();
    this.waitingOrderVO = waitingOrderVO;
  }

  public WaitingOrderVO getWaitingOrderVO() {
    return waitingOrderVO;
  }

  public void setWaitingOrderVO(WaitingOrderVO waitingOrderVO) {
    this.waitingOrderVO = waitingOrderVO;
  }

  @Override
  protected void doWrite(PrintBuilder printBuilder) {
    printBuilder.put("order", this.waitingOrderVO);
  }
}
