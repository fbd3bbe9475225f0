package com.jalmero.util;

import com.elnolin.embed.exception.BizValidateException;

import org.apache.commons.lang.StringUtils;

/**
 * 断言工具类
 * 用于业务逻辑中检查校验，一般跟异常机制配合使用
 * 
 *
 */

public class Assert {
	/**
	 * 检查对像不能为空
	 * @param source
	 * @param message
	 */
	public static void isNotNull(Object source,String message){
		if(source == null){
			throw new BizValidateException(message);
		}
	}
	
	/**
	 * 检查字符串不能为空或长度为零
	 * @param source
	 * @param message
	 */
	public static void hasLength(String source,String message){
		// isBlank also rejects whitespace-only text, so this behaves exactly like isNotBlank.
		if(StringUtils.isBlank(source)){
			throw new BizValidateException(message);
		}
	}
	
	/**
	 * 检查boolean表达式是否为true
	 * @param b
	 * @param message
	 */
	public static void isTrue(boolean b,String message){
		if(!b){
			throw new BizValidateException(message);
		}
	}
	
	
	/**
	 * 检查字符表达式不为空或空
	 * @param source
	 * @param message
	 */
	public static void isNotBlank(String source,String message){
		if(StringUtils.isBlank(source)){
			throw new BizValidateException(message);
		}
	}
	

	/**
	 * 参数校验
	 * @param validamSign
	 * @param sourceParam
	 * @param message
	 */
	public static void isRightSign(String validamSign, String sourceParam,String message) {
		// StringUtils.equals is null-safe; the check passes only when the sign equals the key
		// generated from sourceParam.
		if(!StringUtils.equals(validamSign, KeyUtils.generatorKey(sourceParam))){
			throw new BizValidateException(message);
		}
	}
}
