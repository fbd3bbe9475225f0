package com.elnolin.embed.service.dao;

/**
 * 用户权限数据
 */
public interface IUserPermissionDAO {

	/**
	 * 用户在某加开权限(ExtraAction.code)上的数值限额，如折扣下限
	 *
	 * @param defaultValue 权限和用户都没有设值时返回的值
	 */
	Double getUserDoubleLimitByCode(String userId, String code, double defaultValue);
}
