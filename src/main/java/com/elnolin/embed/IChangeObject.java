/*
 * Lets callers test an object for changes and read an identifier.
 */
package com.elnolin.embed;

/**
 * 判断dataObject修改标识
 */
public interface IChangeObject {
    boolean isChanged(final Object obj) ;
    String getId() ;
}
