/*
 * Subclass of Instance with no fields of its own. It shares all of Instance's price logic, but
 * copyNew returns a plain Instance.
 */
package com.elnolin.eatery.work.bo;

/**
 * 已点的菜(云端按菜单查询已点菜品时返回)
 */
public class OrderedInstance extends Instance {

	private static final long serialVersionUID = 1L;
}
