/*
 * Supplies a kitchen message and the pantry paired with it for printing, along with the shared
 * header fields from the base class. Both can be given in the constructor or set later.
 */
package com.elnolin.embed.service.share.print.provider;

import com.elnolin.embed.print.template.PrintBuilder;
import com.elnolin.embed.vo.KitchenMessage;
import com.elnolin.kitchen.bo.Pantry;

public class LocalKitchenMessageDataProvider extends AbstractPrintDataProvider {

  private static final long serialVersionUID = 5647814919443322230L;

  private Pantry pantry;

  private KitchenMessage message;

  public LocalKitchenMessageDataProvider() {
    super();
  }

  public LocalKitchenMessageDataProvider(Pantry pantry, KitchenMessage message) {
    super();
    this.pantry = pantry;
    this.message = message;
  }

  public KitchenMessage getMessage() {
    return message;
  }

  public void setMessage(KitchenMessage message) {
    this.message = message;
  }

  public Pantry getPantry() {
    return pantry;
  }

  public void setPantry(Pantry pantry) {
    this.pantry = pantry;
  }

  @Override
  protected void doWrite(PrintBuilder printBuilder) {
    // Adds the message and pantry under their own keys after the header entries; either one is put
    // as null if it was never set.
    printBuilder.put("message", this.message);
    printBuilder.put("pantry", this.pantry);
  }

}
