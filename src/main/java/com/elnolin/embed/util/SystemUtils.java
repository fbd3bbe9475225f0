package com.elnolin.embed.util;

/**
 * 系统工具
 */
public class SystemUtils {
	
	
	/**
	 * 根节点的parentId
	 */
	private static final String TOP_PARENT_ID = "0";

	/**
	 * 是否是顶层
	 * @param parentId parentId
	 * @return true顶层
	 */
	public static boolean isTop(String parentId) {
		// Null is also treated as top level, not only "0".
		return parentId == null || TOP_PARENT_ID.equals(parentId);
	}
}
