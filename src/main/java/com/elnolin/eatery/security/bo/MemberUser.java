/*
 * Member-user record that adds integer code constants and in-memory fields to BaseMemberUser. The
 * constants give the values used for status, work status, bind status and action type. The extra
 * fields only have plain accessors, and no persistence hook in this class reads or writes them.
 */
package com.elnolin.eatery.security.bo;

import com.elnolin.eatery.security.bo.base.BaseMemberUser;

public class MemberUser extends BaseMemberUser {

	private static final long serialVersionUID = 1L;

	/**
	 * STATUS_NORMAL is 1 and STATUS_EXPIRED is 0, but the work-status pair reverses this: 0 is
	 * normal and 1 is working.
	 */
	public static final int STATUS_NORMAL = 1;
	public static final int STATUS_EXPIRED = 0;
	/**
	 * 工作状态 正常
	 */
	public static final int WORK_STATUS_NORMAL = 0;
	/**
	 * 工作状态 工作
	 */
	public static final int WORK_STATUS_WORKING = 1;

	/** 绑定 **/
	public static final int BIND_STATUS_BUND = 1;

	/** 未绑定 **/
	public static final int BIND_STATUS_UNBUND = 0;

	/**普通添加员工0*/
	public static final int ACTION_TYPE_NORMAL = 0;

	/**老板删除员工2*/
	public static final int ACTION_TYPE_BOSS_DELETE = 2;

	/**员工辞职删除3*/
	public static final int ACTION_TYPE_SELF_DELETE = 3;

	/**老板解绑1*/
	public static final int ACTION_TYPE_BOSS_UNBOUND = 1;

	/**别人停用该账号 6*/
	public static final int ACTION_BIND_BY_OTHER = 6;


	//以下为派生字段
	/**分润金额*/
	private double profit;

	/**正在工作的店铺名称*/
	private  String shopName;

	/**当前店铺名称*/
	private String  name;

	/**
	 * A new instance holds 0 here, which equals BIND_STATUS_UNBUND, until setBindStatus is called.
	 */
	private int bindStatus;

	private String memberId;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	private String  shopPicture;//派生

	public String getShopPicture() {
		return shopPicture;
	}

	public void setShopPicture(String shopPicture) {
		this.shopPicture = shopPicture;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public double getProfit() {
		return profit;
	}

	public void setProfit(double profit) {
		this.profit = profit;
	}

	public int getBindStatus() {
		return bindStatus;
	}

	public void setBindStatus(int bindStatus) {
		this.bindStatus = bindStatus;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
