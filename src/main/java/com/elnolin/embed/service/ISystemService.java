/*
 * Login by username and password or by card number, plus the merchant name.
 */
package com.elnolin.embed.service;

import com.elnolin.embed.vo.LoginResult;

public interface ISystemService {

    public LoginResult login(String username, String password);

    public LoginResult loginByCard(String cardNo);

    public String getMechantName();
}
