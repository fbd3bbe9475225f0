package com.elnolin.embed.util;

import com.elnolin.bo.Base;

/**
 * short工具类
 */
public class ShortUtils {

	/**
	 * 空值转为Base.FALSE
	 * @param source 源
	 * @return 空值转为Base.FALSE
	 */
	public static final Short nullToFalse(Short source){
		return nullToDefault(source,Base.FALSE);
	}
	
	/**
	 * 空值转为Base.TRUE
	 * @param source 源
	 * @return 空值转为Base.TRUE
	 */
	public static final Short nullToTrue(Short source){
		return nullToDefault(source, Base.TRUE);
	}
	
	
	
	/**
	 * 转为布尔值
	 * @param source 源
	 * @return 是否等于Base.TRUE，空值按Base.FALSE处理
	 */
	public static final Boolean toBoolean(Short source){
		// Null counts as Base.FALSE, so only a value equal to Base.TRUE yields true.
		return Base.TRUE.equals(nullToDefault(source, Base.FALSE));
	}
	
	
	/**
	 * 空值 转为默认
	 * @param source 源
	 * @param def 空则使用
	 * @return 空值 转为默认
	 */
	public static final Short nullToDefault(Short source, Short def){
		// The default is returned as is and may itself be null.
		return source != null ? source : def;
	}
	
}
