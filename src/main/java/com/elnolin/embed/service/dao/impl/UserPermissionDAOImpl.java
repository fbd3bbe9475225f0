/*
 * Resolves a user's numeric limit for an extra permission: find the permission by code, prefer the
 * user's own non-blank value, else the permission's default, then parse it.
 */
package com.elnolin.embed.service.dao.impl;

import android.app.Application;

import com.elnolin.eatery.security.bo.ExtraAction;
import com.elnolin.eatery.security.bo.UserExtraAction;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.dao.IUserPermissionDAO;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 限额存于 USEREXTRAACTION.VAL(按用户和加开权限)，没有时取 EXTRAACTION.DEFAULTVALUE。
 */
public class UserPermissionDAOImpl implements IUserPermissionDAO {

	private IBaseService baseService;

	/**
	 * The Application argument is not kept.
	 */
	public UserPermissionDAOImpl(Application application, IBaseService baseService) {
		this.baseService = baseService;
	}

	@Override
	public Double getUserDoubleLimitByCode(String userId, String code, double defaultValue) {
		List<ExtraAction> actions = baseService.query(ExtraAction.class,
				QueryBuilder.newInstance().eq(ExtraAction.CODE, code));
		// Unknown code leaves no permission default to fall back on, so the caller's default is
		// returned.
		if (actions == null || actions.isEmpty()) {
			return defaultValue;
		}
		// Only the first matching permission and the first user row are used.
		ExtraAction action = actions.get(0);
		List<UserExtraAction> values = baseService.query(UserExtraAction.class, QueryBuilder.newInstance()
				.eq(UserExtraAction.USERID, userId).eq(UserExtraAction.ACTIONID, action.getId()));
		String value = action.getDefaultValue();
		if (values != null && !values.isEmpty() && StringUtils.isNotBlank(values.get(0).getVal())) {
			value = values.get(0).getVal();
		}
		// 非数字的值按未设值处理
		return NumberUtils.toDouble(StringUtils.trim(value), defaultValue);
	}
}
