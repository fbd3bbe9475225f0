/*
 * Prints one value from StringUtil.getUUID(), as a manual check.
 */
package com.jalmero.util;

public class Test {
	public static void main(String[] args) {
		System.out.println(StringUtil.getUUID());
	}
}
