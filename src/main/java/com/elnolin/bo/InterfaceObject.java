package com.elnolin.bo;

/**
 * <p>
 * <strong>接口对象</strong>
 * </p>
 * 
 */
public interface InterfaceObject {

}
