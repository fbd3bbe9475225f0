/*
 * Checks log-in credentials against stored User rows and works out the merchant name to display.
 * Both log-in methods return a LoginResult that starts as failed and carries a localized message
 * when the input is blank or nothing matches. The result becomes successful and holds the first
 * matching user when a row is found. The merchant name comes from the shop detail table, falling
 * back to the shop table.
 */
package com.elnolin.embed.service.share.impl;

import android.app.Application;

import com.ralsalor.ap.storage.IDatabaseProvider;
import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.security.bo.Shop;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.eatery.system.bo.ShopDetail;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.ISystemService;
import com.elnolin.embed.service.share.R;
import com.elnolin.embed.util.MD5;
import com.elnolin.embed.vo.LoginResult;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SystemServiceImpl implements ISystemService {

  private IBaseService baseService = null;

  private IDatabaseProvider databaseProvider = null;

  private Platform platform;
  private Application application;

  public SystemServiceImpl(Application application, Platform platform, IBaseService baseService) {
    this.application = application;
    this.platform = platform;
    this.baseService = baseService;
  }

  @Override
  public LoginResult login(String username, String password) {
    LoginResult result = new LoginResult();
    // Failure is the default; only a found user flips it to true.
    result.setSussess(false);
    if (StringUtils.isBlank(username)) {
      result.setMessage(application.getString(R.string.share_uname_not_blank));
    } else if (StringUtils.isBlank(password)) {
      result.setMessage(application.getString(R.string.share_upsw_not_blank));
    } else {
      QueryBuilder queryBuilder = QueryBuilder.newInstance();
      // The name is matched in upper case, and the password is uppercased before hashing, so both
      // are case-insensitive. Only rows with ISVALID set to Base.TRUE qualify.
      queryBuilder.eq("USERNAME", username.toUpperCase());
      queryBuilder.eq("PWD", MD5.encode(password.toUpperCase(), application));
      queryBuilder.eq("ISVALID", Base.TRUE);
      List<User> list = baseService.query(User.class, queryBuilder);
      if (list != null && !list.isEmpty()) {
        // If several rows match, the first one returned is used.
        result.setUser(list.iterator().next());
        result.setSussess(true);
      } else {
        result.setMessage(application.getString(R.string.share_login_failed));
      }
    }
    return result;
  }

  @Override
  public LoginResult loginByCard(String cardId) {
    LoginResult result = new LoginResult();
    result.setSussess(false);
    if (StringUtils.isBlank(cardId)) {
      result.setMessage(application.getString(R.string.share_card_num_not_blank));
    } else {
      QueryBuilder queryBuilder = QueryBuilder.newInstance();
      // The card number is matched exactly as given, with no case change and no ISVALID condition.
      queryBuilder.eq("CARDNO", cardId);
      List<User> list = baseService.query(User.class, queryBuilder);
      if (list != null && !list.isEmpty()) {
        User user = list.iterator().next();
        result.setUser(user);
        result.setSussess(true);
      } else {
        result.setMessage(application.getString(R.string.share_invalid_card));
      }
    }
    return result;
  }

  @Override
  public String getMechantName() {
    String merchantName = null;
    // The first shop detail's name wins; if it is blank, or no shop detail exists, the first
    // shop's name is used instead. Null is returned only when there are no shop details and no
    // shops, and a blank shop detail name with no shops is returned as it is.
    List<ShopDetail> shopDetails = this.baseService.getAll(ShopDetail.class);
    if (shopDetails != null && !shopDetails.isEmpty()) {
      merchantName = shopDetails.get(0).getName();
      if (StringUtils.isBlank(merchantName)) {
        List<Shop> shops = this.baseService.getAll(Shop.class);
        if (shops != null && !shops.isEmpty()) {
          merchantName = shops.get(0).getName();
        }
      }
    } else {
      List<Shop> shops = this.baseService.getAll(Shop.class);
      if (shops != null && !shops.isEmpty()) {
        merchantName = shops.get(0).getName();
      }
    }
    return merchantName;
  }
}
