/*
 * Declares two lookups keyed by a user id that return custom menus and custom menu kinds as lists.
 */
package com.elnolin.embed.service;

import com.elnolin.eatery.style.bo.MenuCustom;
import com.elnolin.eatery.style.bo.MenuKindCustom;

import java.util.List;

/**
 * 桌位预定相关
 */
public interface IDeskBookService {


    public List<MenuCustom> getMenuCustoms(String userId);

    public List<MenuKindCustom> getMenuKindCustoms(String userId);
}
