/*
 * Serializable holder for online payment settings: the payment account and its channel type,
 * whether online payment is enabled, how a discount is applied and shown, a default discount plan
 * id, a payment message, extra channel data and a force flag. It has only plain getters and
 * setters with no checks, so any field stays null until set. The static Short constants supply
 * codes for two account types (1 and 2) and for four discount modes (1 to 4).
 */
package com.elnolin.eatery.system.bo;

import java.io.Serializable;

/**
 * 网上支付配置
 * 
 */
public class NetPayConfig implements Serializable {
	/**
	 * An explicit serialVersionUID keeps previously serialized instances readable after compatible
	 * changes to the class, because Java no longer derives the value from the class shape.
	 */
	private static final long serialVersionUID = 8255010470739531759L;

	public static Short ACCOUNT_TYPE_TAOBAO = Short.valueOf((short) 1); // 淘宝

	public static Short ACCOUNT_TYPE_KUAIQIAN = Short.valueOf((short) 2); // 快钱

	public static Short RATIO_MODE_NO = Short.valueOf((short) 1); // 无优惠，原价支付

	public static Short RATIO_MODE_MEMBER = Short.valueOf((short) 2); // 会员优惠

	public static Short RATIO_MODE_ALL = Short.valueOf((short) 3); // 整体优惠

	public static Short RATIO_MODE_DISCOUNTPLAN = Short.valueOf((short) 4); // 优惠方案优惠

	/**
	 * 支付帐号
	 */
	private String account;

	/**
	 * 支付渠道类型
	 */
	private String accountType;

	/**
	 * 是否启用
	 */
	private Boolean onlinePayEnable;

	/**
	 * 优惠展示
	 */
	private String showRatio;

	/**
	 * 优惠模式
	 */
	private Short ratioMode;
	/**
	 * 整体优惠折扣
	 */
	private Double ratio;

	/**
	 * 默认优惠方案
	 */
	private String discountPlanId;

	/**
	 * 支付说明
	 */
	private String payMsg;

	/**
	 * 渠道其他属性
	 */
	private String accountUrl;

	/**
	 * 是否强制
	 */
	private Short isforce;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public Boolean getOnlinePayEnable() {
		return onlinePayEnable;
	}

	public void setOnlinePayEnable(Boolean onlinePayEnable) {
		this.onlinePayEnable = onlinePayEnable;
	}

	public String getShowRatio() {
		return showRatio;
	}

	public void setShowRatio(String showRatio) {
		this.showRatio = showRatio;
	}

	public Short getRatioMode() {
		return ratioMode;
	}

	public void setRatioMode(Short ratioMode) {
		this.ratioMode = ratioMode;
	}

	public Double getRatio() {
		return ratio;
	}

	/**
	 * The value is stored exactly as given, null included; nothing here limits it to a valid
	 * discount range.
	 */
	public void setRatio(Double ratio) {
		this.ratio = ratio;
	}

	public String getDiscountPlanId() {
		return discountPlanId;
	}

	public void setDiscountPlanId(String discountPlanId) {
		this.discountPlanId = discountPlanId;
	}

	public String getPayMsg() {
		return payMsg;
	}

	public void setPayMsg(String payMsg) {
		this.payMsg = payMsg;
	}

	public String getAccountUrl() {
		return accountUrl;
	}

	public void setAccountUrl(String accountUrl) {
		this.accountUrl = accountUrl;
	}

	public Short getIsforce() {
		return isforce;
	}

	public void setIsforce(Short isforce) {
		this.isforce = isforce;
	}

}
