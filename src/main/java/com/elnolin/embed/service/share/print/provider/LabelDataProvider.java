package com.elnolin.embed.service.share.print.provider;

import com.elnolin.embed.print.template.PrintBuilder;
import com.elnolin.embed.service.share.print.vo.Label;

/**
 * Passes the one Label given at construction to the print template under the key "label".
 */
public class LabelDataProvider extends AbstractPrintDataProvider {

  private static final long serialVersionUID = 1L;
  private Label label;

  public LabelDataProvider(Label label) {
    super();
    this.label = label;
  }

  @Override
  protected void doWrite(PrintBuilder printBuilder) {
    printBuilder.put("label", this.label);
  }
}
