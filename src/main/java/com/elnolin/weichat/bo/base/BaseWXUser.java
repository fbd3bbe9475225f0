/*
 * Stores a WeChat user in memory with a getter and setter per field: the union id, nickname and
 * head image URL, next to app-side values for a sex code, an avatar url, a user name and a phone
 * number. As with the review record, the two overrides meet Base's storage contract without any
 * table or columns.
 */
package com.elnolin.weichat.bo.base;

import android.content.ContentValues;

import com.elnolin.bo.Base;

/**
 * 微信用户；属性名与微信授权返回的键一致
 * 只在内存中使用（云端 JSON）：getTableName 返回 null，processContentValues 不写任何内容。
 */
public abstract class BaseWXUser extends Base {

	private static final long serialVersionUID = 1L;

	private String unionid;
	private String nickname;
	/**
	 * headimgurl and url are separate fields, and nothing here copies one into the other, so each
	 * must be set on its own.
	 */
	private String headimgurl;
	/** 性别，见 WXUser.MALE / FEMAL */
	private int sex;
	/** 头像地址 */
	private String url;
	/** 用户名 */
	private String userName;
	/** 手机号 */
	private String phone;

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public String getTableName() {
		return null;
	}

	@Override
	protected void processContentValues(ContentValues contentValues) {
	}
}
