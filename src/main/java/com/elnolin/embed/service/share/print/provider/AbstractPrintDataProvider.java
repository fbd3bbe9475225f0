/*
 * Base for print data providers that share a header made of the title, shop, shop detail and
 * printing user. write puts these four values into the PrintBuilder under the public key constants
 * and then calls doWrite, so each subclass adds its own entries.
 */
package com.elnolin.embed.service.share.print.provider;

import com.elnolin.eatery.security.bo.Shop;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.eatery.system.bo.ShopDetail;
import com.elnolin.embed.print.template.PrintBuilder;

import java.io.Serializable;

public abstract class AbstractPrintDataProvider implements IPrintDataProvider, Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Keys under which write stores the shared header values, available to templates and subclasses.
   */
  public static final String TITLE = "title";
  public static final String SHOP = "shop";
  public static final String SHOP_DETAIL = "shopDetail";
  public static final String PRINT_USER = "printUser";

  private String title;
  private Shop shop;
  private ShopDetail shopDetail;
  private User printUser;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public Shop getShop() {
    return shop;
  }

  public void setShop(Shop shop) {
    this.shop = shop;
  }

  public ShopDetail getShopDetail() {
    return shopDetail;
  }

  public void setShopDetail(ShopDetail shopDetail) {
    this.shopDetail = shopDetail;
  }

  public User getPrintUser() {
    return printUser;
  }

  public void setPrintUser(User waiter) {
    this.printUser = waiter;
  }

  @Override
  public void write(PrintBuilder printBuilder) {
    printBuilder.put(TITLE, this.title);
    printBuilder.put(SHOP, this.shop);
    printBuilder.put(SHOP_DETAIL, this.shopDetail);
    printBuilder.put(PRINT_USER, this.printUser);
    // Subclass entries are added only after all four shared entries; fields never set are passed
    // as null.
    this.doWrite(printBuilder);

  }

  protected abstract void doWrite(PrintBuilder printBuilder);

}
