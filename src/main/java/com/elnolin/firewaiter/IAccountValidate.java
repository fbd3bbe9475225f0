/*
 * Callback that receives the user name and password entered for account validation.
 */
package com.elnolin.firewaiter;

/**
 * 账号验证回调(PermissionBox)
 */
public interface IAccountValidate {

    void accountValidated(String user, String pwd);
}
