/*
 * Multilingual entity adding only a serial version id to BaseLanguage.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseLanguage;

/**
 * 多语言.
 * 
 */
public class Language extends BaseLanguage {

	private static final long serialVersionUID = 1L;
	
}
