/*
 * Declares reading, reloading, saving and clearing MenuBalance records, either all at once or by
 * arrays of menu ids.
 */
package com.elnolin.embed.service;

import com.elnolin.eatery.menu.bo.MenuBalance;

import java.util.List;

public interface IMenuBalanceService {
	/**
	 * Clearing by ids reports a boolean, while clearAll returns nothing.
	 */
	boolean clear(String[] menuIds);

	/**
	 * 清除该商户所对应的estId的库存（即售完菜品）
	 */
	void clearAll();

	MenuBalance getMenuBalanceById(String id);

	List<MenuBalance> getAllMenuBalances();

	/**
	 * 加载指定的菜谱菜品打包的集合
	 * @param menuIds
	 * @return
	 */
	List<MenuBalance> reloadMenuBalanceByIds(String[] menuIds);

	MenuBalance getMenuBalanceByMenuId(String menuIds);

	/**
	 * Saves by menu id with a Double amount and a Short balanceType and returns the resulting
	 * MenuBalance.
	 */
	MenuBalance saveOrUpdate(String menuId, Double amount, Short balanceType);

	List<MenuBalance> reloadMenuBalances();

	List<MenuBalance> getMenuBalanceByIds(String[] menuIds);

}
