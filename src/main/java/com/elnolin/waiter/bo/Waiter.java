package com.elnolin.waiter.bo;

import com.elnolin.waiter.bo.base.BaseWaiter;

/**
 * Waiter table.
 * 
 * 
 */
public class Waiter extends BaseWaiter {

	private static final long serialVersionUID = 1L;

	/**
	 * Expected values for experienceType. They are plain Strings, so compare them with equals, not
	 * ==.
	 */
	public static final String EXPERIENCE_TYPE_RED = "red";
	public static final String EXPERIENCE_TYPE_YELLOW = "yellow";
	public static final String EXPERIENCE_TYPE_BLUE = "blue";
	
	/**
	 * 用户头像
	 */
	private String userAvatar;

	private String userName;

	/**
	 * Primitive int, so a gender that was never set reads 0.
	 */
	private int userGender;

	/**
	 * Kept as a String so leading zeros and symbols in the number survive.
	 */
	private String userMobile;

	/**
	 * 餐厅的搜索id
	 */
	private String shopEntityId;

	/**
	 * 评论信息（餐厅名称）
	 */
	private String shopName;

	/**
	 * 全国排名
	 */
	private int countryRanking;

	/**
	 * 平均服务质量
	 */
	private double perServiceQuality;

	/**
	 * 好评率
	 */
	private String goodPercent;
	/**
	 * 好/差评总评论数
	 */
	private int totalComment;
	
	/**
	 * Any String is accepted here; nothing in this class limits it to the EXPERIENCE_TYPE values.
	 */
	private String experienceType;
	/**
	 * 服务经验
	 */
	private int experienceCount;

	/**
	 * Ranking within the shop; countryRanking holds the national one. Both read 0 when unset.
	 */
	private int shopRanking;

	/**
	 * 用户头像
	 * 
	 * @return
	 */
	public String getUserAvatar() {
		return userAvatar;
	}

	/**
	 * 用户头像
	 * 
	 * @param userAvatar
	 */
	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	/**
	 * 用户名
	 * 
	 * @return
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 用户名
	 * 
	 * @param userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 性别
	 * 
	 * @return
	 */
	public int getUserGender() {
		return userGender;
	}

	/**
	 * 设置性别
	 * 
	 * @param userGender
	 */
	public void setUserGender(int userGender) {
		this.userGender = userGender;
	}

	/**
	 * 用户电话
	 * 
	 * @return
	 */
	public String getUserMobile() {
		return userMobile;
	}

	/**
	 * 用户电话
	 * 
	 * @param userMobile
	 */
	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	/**
	 * 获取服务质量
	 * 
	 * @return
	 */
	public double getPerServiceQuality() {
		// This double average is separate from BaseWaiter's Integer serviceQuality; setting one
		// does not update the other.
		return perServiceQuality;
	}

	/**
	 * 设置服务质量
	 * 
	 * @param perServiceQuality
	 */
	public void setPerServiceQuality(double perServiceQuality) {
		this.perServiceQuality = perServiceQuality;
	}

	/**
	 * 获取好评率
	 * 
	 * @return
	 */
	public String getGoodPercent() {
		return goodPercent;
	}

	/**
	 * 设置好评率
	 * 
	 * @param goodPercent
	 */
	public void setGoodPercent(String goodPercent) {
		this.goodPercent = goodPercent;
	}

	/**
	 * 获得总评论数
	 * 
	 * @return
	 */
	public int getTotalComment() {
		return totalComment;
	}

	/**
	 * 设置总评论数
	 * 
	 * @param totalComment
	 */
	public void setTotalComment(int totalComment) {
		this.totalComment = totalComment;
	}

	/**
	 * 搜索picker选中的餐厅id
	 * 
	 * @return
	 */
	public String getShopEntityId() {
		return shopEntityId;
	}

	/**
	 * 搜索picker选中的餐厅id
	 * 
	 * @param shopEntityId
	 */
	public void setShopEntityId(String shopEntityId) {
		this.shopEntityId = shopEntityId;
	}

	/**
	 * 搜索选中的评论餐厅名称
	 * 
	 * @return
	 */
	public String getShopName() {
		return shopName;
	}

	/**
	 * 搜索选中的评论餐厅名称
	 * 
	 * @param shopName
	 */
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * 店内排名
	 * 
	 * @return
	 */
	public int getShopRanking() {
		return shopRanking;
	}

	/**
	 * 店内排名
	 * 
	 * @param shopRanking
	 */
	public void setShopRanking(int shopRanking) {
		this.shopRanking = shopRanking;
	}

	/**
	 * 获取全国排名
	 * 
	 * @return
	 */
	public int getCountryRanking() {
		return countryRanking;
	}

	/**
	 * 设置全国排名
	 * 
	 * @param countryRanking
	 */
	public void setCountryRanking(int countryRanking) {
		this.countryRanking = countryRanking;
	}
	
	/**
	 * 服务经验类型
	 * @return
	 */
	public String getExperienceType() {
		return experienceType;
	}

	/**
	 * 服务经验类型
	 * @param experienceType
	 */
	public void setExperienceType(String experienceType) {
		this.experienceType = experienceType;
	}
	
	/**
	 *下一等级服务经验
	 * @return
	 */
	public int getExperienceCount() {
		return experienceCount;
	}

	/**
	 * 下一等级服务经验
	 * @param experienceCount
	 */
	public void setExperienceCount(int experienceCount) {
		this.experienceCount = experienceCount;
	}

}
