package com.elnolin.embed.util;

/**
 * 断言工具类: hasLength/isTrue/isNotBlank 继承自 com.jalmero.util.Assert, 均抛出 BizValidateException
 */
public class Assert extends com.jalmero.util.Assert {

	public static void notNull(Object source, String message) {
		isNotNull(source, message);
	}
}
