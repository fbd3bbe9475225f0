/*
 * Preparation-language entity adding only a serial version id to its base.
 */
package com.elnolin.eatery.menu.bo;

import com.elnolin.eatery.menu.bo.base.BaseMakeLanguage;

/**
 * 做法多语言.
 * 
 */
public class MakeLanguage extends BaseMakeLanguage {

	private static final long serialVersionUID = 1L;
	
}
