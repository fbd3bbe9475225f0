/*
 * Concrete user setting that adds string flags for enabled "1" and disabled "0".
 */
package com.elnolin.setting.bo;

import com.elnolin.setting.bo.base.UserSettingBase;

public class UserSetting extends UserSettingBase {
	private static final long serialVersionUID = 1L;
	
	public static final String SETTING_ABLE="1";
	public static final String SETTING_DISABLE="0";
	
	

}
