/*
 * Stands in for Umeng update's com.umeng.update.UpdateConfig (no registry serves it): does nothing.
 */
package com.umeng.update;

public class UpdateConfig {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}
}
