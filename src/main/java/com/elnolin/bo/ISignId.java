package com.elnolin.bo;

/**
 * <p>
 * <strong></strong>
 * ID接口
 * </p>
 * 
 */
public interface ISignId {

}
