/*
 * Serializable holder for a single flag, hitRule, which is false until it is set.
 */
package com.elnolin.eatery.vo;

import java.io.Serializable;

public class ConfigInfo implements Serializable {

    private boolean hitRule;//孕妇餐/老人餐/儿童餐中是否命中

    public boolean isHitRule() {
        return hitRule;
    }

    public void setHitRule(boolean hit_rule) {
        this.hitRule = hit_rule;
    }

}
