/*
 * Concrete subclass of BaseConfig that adds only a fixed serialization version number.
 */
package com.elnolin.eatery.system.bo;

import com.elnolin.eatery.system.bo.base.BaseConfig;

public class Config extends BaseConfig {

    /**
     * add serialVersionUID
     */
    private static final long serialVersionUID = 1;

}
