package com.elnolin.bo;

/**
 * <p>
 * <strong></strong>
 * 带操作者接口
 * </p>
 * 
 */
public interface IOp {

    public void setOpUserId(String innerUserId);

}
