/*
 * Holds three print switches read from the cloud settings JSON, each stored as a String flag
 * rather than a boolean, so the raw value passes through unchanged.
 */
package com.elnolin.setting.bo.base;

import android.content.ContentValues;

import com.elnolin.bo.Base;

/**
 * 用户打印设置，取值 "1"/"0"（见 UserSetting.SETTING_*）
 * 只在内存中使用（云端 JSON）：getTableName 返回 null，processContentValues 不写任何内容。
 */
public abstract class UserSettingBase extends Base {

	private static final long serialVersionUID = 1L;

	/** 下单自动打印 */
	private String singlePrintMenu;
	/** 退菜打印 */
	private String backDishPrintMenu;
	/** 转台打印 */
	private String turnTablesPrintMenu;

	/**
	 * Values are Strings, so a check must compare with "1"; null or any other text does not equal
	 * it.
	 */
	public String getSinglePrintMenu() {
		return singlePrintMenu;
	}

	public void setSinglePrintMenu(String singlePrintMenu) {
		this.singlePrintMenu = singlePrintMenu;
	}

	public String getBackDishPrintMenu() {
		return backDishPrintMenu;
	}

	public void setBackDishPrintMenu(String backDishPrintMenu) {
		this.backDishPrintMenu = backDishPrintMenu;
	}

	public String getTurnTablesPrintMenu() {
		return turnTablesPrintMenu;
	}

	public void setTurnTablesPrintMenu(String turnTablesPrintMenu) {
		this.turnTablesPrintMenu = turnTablesPrintMenu;
	}

	@Override
	public String getTableName() {
		return null;
	}

	/**
	 * Writes nothing into contentValues, so none of the three print flags are added to it.
	 */
	@Override
	protected void processContentValues(ContentValues contentValues) {
	}
}
