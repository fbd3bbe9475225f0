/*
 * Defines the Short flag constants shared by stored business objects: 0 false, 1 true, 2 auto.
 */
package com.elnolin.bo;

import com.ralsalor.ap.storage.AbstractStorage;

public abstract class Base extends AbstractStorage {

	
	private static final long serialVersionUID = 1L;
	public static final Short AUTO = 2;
    public static final Short TRUE = 1;
    public static final Short FALSE = 0;
    
}
