/*
 * Concrete type over BaseBook that adds only a serial version id.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseBook;

/**
 * 点单.
 * 
 */
public class Book extends BaseBook {

	private static final long serialVersionUID = 1L;

}
