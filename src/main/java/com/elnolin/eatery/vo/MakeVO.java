/*
 * Pairs a MenuMake with its Make so both travel as one value. The only constructor needs both, and
 * either one can be replaced later through its setter.
 */
package com.elnolin.eatery.vo;

import com.elnolin.eatery.menu.bo.Make;
import com.elnolin.eatery.menu.bo.MenuMake;

public class MakeVO {
    public MakeVO(MenuMake menuMake, Make make) {
        this.menuMake = menuMake;
        this.make = make;
    }

    private MenuMake menuMake;
    private Make make;

    public MenuMake getMenuMake() {
        return menuMake;
    }

    public void setMenuMake(MenuMake menuMake) {
        this.menuMake = menuMake;
    }

    public Make getMake() {
        return make;
    }

    public void setMake(Make make) {
        this.make = make;
    }
}
