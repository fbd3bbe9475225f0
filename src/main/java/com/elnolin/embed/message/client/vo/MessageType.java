/*
 * Holds one message record in short-named fields (id, sc, su, t, ty, type) with plain getters and
 * setters, beside shared Short constants that label message kinds.
 */
package com.elnolin.embed.message.client.vo;

public class MessageType {

	//1 一个人一台机器，多个人多台机器
	public static final Short TYPE_NEW_MSG=1;   //新消息 --它的消息code是orderpoCode
	public static final Short TYPE_UPDATE_MSG=2;  //修改消息--它的消息code是orderpoCode
	public static final Short TYPE_MSG=3;  //单个消息
	public static final Short TYPE_BATCH=4;  //批量
	public static final Short TYPE_BANLANCE=5;//换桌--它的消息code是seat sourceCode
	public static final Short TYPE_SEAT=6;//---修改整个台位结构信息，包括台位信息，动态菜，类别折扣，并且发消息给所有收银机刷新菜谱
	
	public static final Short TYPE_SYS_NOTIYCATION=22;//系统消息，收银机收到以后弹框
	public static final Short TYPE_UPLOAD_DATA=50; //上传收银数据文件
	public static final Short TYPE_UPLOAD_DB=51; //上传收银数据库文件
	public static final Short TYPE_UPLOAD_CACHE=52; //上传收银cache文件，快速恢复用
	public static final Short TYPE_UPLOAD_SYNC_FILE=53; //下载数据同步用
	
	/**
	 * Values 301, 302, 3001 and 3002 lie outside the -128..127 range that autoboxing caches, so
	 * two Short objects holding them can differ under ==, while equals compares their values.
	 */
	public static final Short TYPE_UPDATE_CASH_IP=3001; //更新收银机IP地址
	public static final Short TYPE_UPDATE_CASH_MAC_ADDR=3002; //更新收银机mac地址
	
	public static final Short TYPE_MESSAGE_OFFLINE=23;//离线消息
	public static final Short TYPE_MESSAGE_SEAT_CHANGE = 301;//换台
	public static final Short TYPE_MESSAGE_BANLANCE = 302;//结账
	
	private String id;
	private String sc;
	private String su;
	private long t;
	/**
	 * ty and type are stored separately; neither setter changes the other.
	 */
	private Short ty;
	private Short type;

	public long getT() {
		return t;
	}

	public void setT(long t) {
		this.t = t;
	}

	public Short getTy() {
		return ty;
	}

	public void setTy(Short ty) {
		this.ty = ty;
	}

	public Short getType() {
		return type;
	}

	public void setType(Short type) {
		this.type = type;
	}

	public String getSu() {
		return su;
	}

	public void setSu(String su) {
		this.su = su;
	}

	public  String getSc() {
		return sc;
	}

	public  void setSc(String sc) {
		this.sc = sc;
	}

	public void setId(String id) {
		this.id=id;
	}

	public String getId() {
		return id;
	}
}
