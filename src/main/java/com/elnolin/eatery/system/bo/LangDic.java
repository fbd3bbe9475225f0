/*
 * Concrete subclass of BaseLangDic that adds only a fixed serialization version.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseLangDic;

public class LangDic extends BaseLangDic {

	/**
	 * add serialVersionUID
	 */
	private static final long serialVersionUID = 1;

}
