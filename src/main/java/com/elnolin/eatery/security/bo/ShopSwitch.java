/*
 * Serializable holder for the result of a shop switch, grouping an employee, an entity and a user
 * record. It has no database mapping of its own and does nothing beyond get and set.
 */
package com.elnolin.eatery.security.bo;

import java.io.Serializable;

/**
 * 切换门店结果
 */
public class ShopSwitch implements Serializable {
	private static final long serialVersionUID = 1L;

	private Employee employee;
	private Entity entity;
	private User user;

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	public Entity getEntity() {
		return entity;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
