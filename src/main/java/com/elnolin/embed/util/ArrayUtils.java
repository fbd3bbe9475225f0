package com.elnolin.embed.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数组工具类
 */
public class ArrayUtils {

	/**
	 * 数组转为可修改的 List, null 得 null
	 */
	public static <T> List<T> arrayToList(T[] array) {
		return array == null ? null : new ArrayList<T>(Arrays.asList(array));
	}
}
