package com.elnolin.card.bo;

/**
 * <p>
 * <strong>实现该接口，不再混淆</strong>
 * </p>
 * 
 */
public interface IKeepClassMember {

}
