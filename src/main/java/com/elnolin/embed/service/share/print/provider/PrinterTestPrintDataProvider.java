/*
 * Supplies a single test object under the "pt" key. It implements the interface directly instead
 * of extending the abstract base, so no title, shop, shop detail or user entries are written.
 */
package com.elnolin.embed.service.share.print.provider;

import com.elnolin.embed.print.template.PrintBuilder;
import com.elnolin.embed.service.share.print.vo.PrinterTestObject;

public class PrinterTestPrintDataProvider implements IPrintDataProvider {
  private static final long serialVersionUID = 1L;
  private PrinterTestObject pt;

  public PrinterTestPrintDataProvider() {
    super();
  }

  public PrinterTestPrintDataProvider(PrinterTestObject pt) {
    super();
    this.pt = pt;
  }

  public PrinterTestObject getPt() {
    return pt;
  }

  public void setPt(PrinterTestObject pt) {
    this.pt = pt;
  }

  @Override
  public void write(PrintBuilder printBuilder) {
    printBuilder.put("pt", this.pt);
  }
}
