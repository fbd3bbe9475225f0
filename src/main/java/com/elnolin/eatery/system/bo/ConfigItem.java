/*
 * Concrete subclass of BaseConfigItem that adds nothing but a fixed serialization version number.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseConfigItem;

public class ConfigItem extends BaseConfigItem {

	/**
	 * add serialVersionUID
	 */
	private static final long serialVersionUID = 1;

}
