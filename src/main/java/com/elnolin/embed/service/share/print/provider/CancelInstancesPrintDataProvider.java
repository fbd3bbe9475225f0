/*
 * Carries a cancelled-instances view object for printing, on top of the shared header fields. The
 * no-argument constructor leaves the object null until setCancelInstancesVO is called.
 */
package com.elnolin.embed.service.share.print.provider;

import com.elnolin.embed.print.template.PrintBuilder;
import com.elnolin.embed.service.share.print.vo.CancelInstancesVO;

public class CancelInstancesPrintDataProvider extends AbstractPrintDataProvider {

  private static final long serialVersionUID = 1L;
  private CancelInstancesVO cancelInstancesVO;

  public CancelInstancesPrintDataProvider() {
    super();
  }

  public CancelInstancesPrintDataProvider(CancelInstancesVO cancelInstancesVO) {
    super();
    this.cancelInstancesVO = cancelInstancesVO;
  }

  public CancelInstancesVO getCancelInstancesVO() {
    return cancelInstancesVO;
  }

  public void setCancelInstancesVO(CancelInstancesVO cancelInstancesVO) {
    this.cancelInstancesVO = cancelInstancesVO;
  }

  @Override
  protected void doWrite(PrintBuilder printBuilder) {
    // Uses the "order" key, the same one the order and waiting-order providers use.
    printBuilder.put("order", this.cancelInstancesVO);
  }
}
