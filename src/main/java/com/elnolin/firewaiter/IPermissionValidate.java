/*
 * Callback that receives the operating user id and the permission that passed validation.
 */
package com.elnolin.firewaiter;

/**
 * 权限验证通过后的回调(PermissionBox)
 */
public interface IPermissionValidate {

    void permissionValidated(String opUserId, String permission);
}
