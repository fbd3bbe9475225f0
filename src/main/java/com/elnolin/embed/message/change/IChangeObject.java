/*
 * Contract for objects that report an id and whether another object differs.
 */
package com.elnolin.embed.message.change;

/**
 * 
 * <支持变更检查的实现类>
 */
public interface IChangeObject {

    public String getId();

    public boolean isChanged(Object object);
}
