/*
 * Maps the MENU table to dish fields. processContentValues writes all twenty-four fields under
 * their column constants, and doInit reads the same columns back after the parent class has read
 * its own; both list them in one order and must stay in step. The is* flags are Short columns
 * rather than booleans, and this class gives their values no meaning. Menu adds a quantity field
 * and a time-price lookup on top.
 */
package com.elnolin.eatery.menu.bo.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.elnolin.bo.Base;

/**
 * 菜肴
 */
public abstract class BaseMenu extends Base {

	private static final long serialVersionUID = 1L;

	/** 数据库表名 */
	public static final String TABLE_NAME = "MENU";
	/** 名称 */
	public static final String NAME = "NAME";
	/** 编码 */
	public static final String CODE = "CODE";
	/** 拼音简码 */
	public static final String SPELL = "SPELL";
	/** 菜类ID */
	public static final String KINDMENUID = "KINDMENUID";
	/** 图片附件ID */
	public static final String ATTACHMENTID = "ATTACHMENTID";
	/** 单价 */
	public static final String PRICE = "PRICE";
	/** 会员价 */
	public static final String MEMBERPRICE = "MEMBERPRICE";
	/** 结账单位 */
	public static final String ACCOUNT = "ACCOUNT";
	/** 点菜单位 */
	public static final String BUYACCOUNT = "BUYACCOUNT";
	/** 结算模式 */
	public static final String BALANCEMODE = "BALANCEMODE";
	/** 辣度 */
	public static final String ACRIDLEVEL = "ACRIDLEVEL";
	/** 是否加料 */
	public static final String ISADDITIONAL = "ISADDITIONAL";
	/** 退菜是否需要权限 */
	public static final String ISBACKAUTH = "ISBACKAUTH";
	/** 是否可改价 */
	public static final String ISCHANGEPRICE = "ISCHANGEPRICE";
	/** 是否可赠送 */
	public static final String ISGIVE = "ISGIVE";
	/** 是否套餐 */
	public static final String ISINCLUDE = "ISINCLUDE";
	/** 是否打印 */
	public static final String ISPRINT = "ISPRINT";
	/** 是否可打折 */
	public static final String ISRATIO = "ISRATIO";
	/** 是否可点 */
	public static final String ISSELF = "ISSELF";
	/** 是否双单位 */
	public static final String ISTWOACCOUNT = "ISTWOACCOUNT";
	/** 服务费 */
	public static final String SERVICEFEE = "SERVICEFEE";
	/** 服务费模式 */
	public static final String SERVICEFEEMODE = "SERVICEFEEMODE";
	/** 顺序号 */
	public static final String SORTCODE = "SORTCODE";
	/** 备注 */
	public static final String MEMO = "MEMO";

	private String name;
	private String code;
	private String spell;
	private String kindMenuId;
	private String attachmentId;
	/**
	 * Fallback that Menu.getShowPrice returns when the time-price map has no entry for this dish's
	 * id.
	 */
	private Double price;
	/**
	 * Kept as a separate column beside price; Menu.getShowPrice never reads it.
	 */
	private Double memberPrice;
	private String account;
	private String buyAccount;
	/**
	 * balanceMode, acridLevel and serviceFeeMode are Short codes stored unchanged; this class
	 * gives their values no meaning.
	 */
	private Short balanceMode;
	private Short acridLevel;
	/**
	 * The is* flags are numbers, so callers compare them with numeric values; nothing here limits
	 * them to 0 or 1.
	 */
	private Short isAdditional;
	private Short isBackAuth;
	private Short isChangePrice;
	private Short isGive;
	private Short isInclude;
	private Short isPrint;
	private Short isRatio;
	private Short isSelf;
	private Short isTwoAccount;
	/**
	 * Stored as a Double beside serviceFeeMode; how the two combine is not decided in this class.
	 */
	private Double serviceFee;
	private Short serviceFeeMode;
	/**
	 * Integer sort order, read back with getInt, so it is never null after doInit.
	 */
	private Integer sortCode;
	private String memo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}

	public String getKindMenuId() {
		return kindMenuId;
	}

	public void setKindMenuId(String kindMenuId) {
		this.kindMenuId = kindMenuId;
	}

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(Double memberPrice) {
		this.memberPrice = memberPrice;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getBuyAccount() {
		return buyAccount;
	}

	public void setBuyAccount(String buyAccount) {
		this.buyAccount = buyAccount;
	}

	public Short getBalanceMode() {
		return balanceMode;
	}

	public void setBalanceMode(Short balanceMode) {
		this.balanceMode = balanceMode;
	}

	public Short getAcridLevel() {
		return acridLevel;
	}

	public void setAcridLevel(Short acridLevel) {
		this.acridLevel = acridLevel;
	}

	public Short getIsAdditional() {
		return isAdditional;
	}

	public void setIsAdditional(Short isAdditional) {
		this.isAdditional = isAdditional;
	}

	public Short getIsBackAuth() {
		return isBackAuth;
	}

	public void setIsBackAuth(Short isBackAuth) {
		this.isBackAuth = isBackAuth;
	}

	public Short getIsChangePrice() {
		return isChangePrice;
	}

	public void setIsChangePrice(Short isChangePrice) {
		this.isChangePrice = isChangePrice;
	}

	public Short getIsGive() {
		return isGive;
	}

	public void setIsGive(Short isGive) {
		this.isGive = isGive;
	}

	public Short getIsInclude() {
		return isInclude;
	}

	public void setIsInclude(Short isInclude) {
		this.isInclude = isInclude;
	}

	public Short getIsPrint() {
		return isPrint;
	}

	public void setIsPrint(Short isPrint) {
		this.isPrint = isPrint;
	}

	public Short getIsRatio() {
		return isRatio;
	}

	public void setIsRatio(Short isRatio) {
		this.isRatio = isRatio;
	}

	public Short getIsSelf() {
		return isSelf;
	}

	public void setIsSelf(Short isSelf) {
		this.isSelf = isSelf;
	}

	public Short getIsTwoAccount() {
		return isTwoAccount;
	}

	public void setIsTwoAccount(Short isTwoAccount) {
		this.isTwoAccount = isTwoAccount;
	}

	public Double getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(Double serviceFee) {
		this.serviceFee = serviceFee;
	}

	public Short getServiceFeeMode() {
		return serviceFeeMode;
	}

	public void setServiceFeeMode(Short serviceFeeMode) {
		this.serviceFeeMode = serviceFeeMode;
	}

	public Integer getSortCode() {
		return sortCode;
	}

	public void setSortCode(Integer sortCode) {
		this.sortCode = sortCode;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void processContentValues(ContentValues values) {
		// Writes all twenty-four fields in the same order doInit reads them; a new column needs a
		// constant, a put here and a read below.
		put(values, NAME, name);
		put(values, CODE, code);
		put(values, SPELL, spell);
		put(values, KINDMENUID, kindMenuId);
		put(values, ATTACHMENTID, attachmentId);
		put(values, PRICE, price);
		put(values, MEMBERPRICE, memberPrice);
		put(values, ACCOUNT, account);
		put(values, BUYACCOUNT, buyAccount);
		put(values, BALANCEMODE, balanceMode);
		put(values, ACRIDLEVEL, acridLevel);
		put(values, ISADDITIONAL, isAdditional);
		put(values, ISBACKAUTH, isBackAuth);
		put(values, ISCHANGEPRICE, isChangePrice);
		put(values, ISGIVE, isGive);
		put(values, ISINCLUDE, isInclude);
		put(values, ISPRINT, isPrint);
		put(values, ISRATIO, isRatio);
		put(values, ISSELF, isSelf);
		put(values, ISTWOACCOUNT, isTwoAccount);
		put(values, SERVICEFEE, serviceFee);
		put(values, SERVICEFEEMODE, serviceFeeMode);
		put(values, SORTCODE, sortCode);
		put(values, MEMO, memo);
	}

	@Override
	protected void doInit(Cursor cursor) {
		// The parent class reads its own columns before this class fills its fields.
		super.doInit(cursor);
		// Every constant must be present among the cursor's columns, since getColumnIndex returns
		// -1 for a name it cannot find.
		this.name = cursor.getString(cursor.getColumnIndex(NAME));
		this.code = cursor.getString(cursor.getColumnIndex(CODE));
		this.spell = cursor.getString(cursor.getColumnIndex(SPELL));
		this.kindMenuId = cursor.getString(cursor.getColumnIndex(KINDMENUID));
		this.attachmentId = cursor.getString(cursor.getColumnIndex(ATTACHMENTID));
		// Numeric columns use primitive getters and autoboxing, so price, memberPrice, the Short
		// flags and sortCode are never null after doInit, while the string fields may be.
		this.price = cursor.getDouble(cursor.getColumnIndex(PRICE));
		this.memberPrice = cursor.getDouble(cursor.getColumnIndex(MEMBERPRICE));
		this.account = cursor.getString(cursor.getColumnIndex(ACCOUNT));
		this.buyAccount = cursor.getString(cursor.getColumnIndex(BUYACCOUNT));
		this.balanceMode = cursor.getShort(cursor.getColumnIndex(BALANCEMODE));
		this.acridLevel = cursor.getShort(cursor.getColumnIndex(ACRIDLEVEL));
		this.isAdditional = cursor.getShort(cursor.getColumnIndex(ISADDITIONAL));
		this.isBackAuth = cursor.getShort(cursor.getColumnIndex(ISBACKAUTH));
		this.isChangePrice = cursor.getShort(cursor.getColumnIndex(ISCHANGEPRICE));
		this.isGive = cursor.getShort(cursor.getColumnIndex(ISGIVE));
		this.isInclude = cursor.getShort(cursor.getColumnIndex(ISINCLUDE));
		this.isPrint = cursor.getShort(cursor.getColumnIndex(ISPRINT));
		this.isRatio = cursor.getShort(cursor.getColumnIndex(ISRATIO));
		this.isSelf = cursor.getShort(cursor.getColumnIndex(ISSELF));
		this.isTwoAccount = cursor.getShort(cursor.getColumnIndex(ISTWOACCOUNT));
		this.serviceFee = cursor.getDouble(cursor.getColumnIndex(SERVICEFEE));
		this.serviceFeeMode = cursor.getShort(cursor.getColumnIndex(SERVICEFEEMODE));
		this.sortCode = cursor.getInt(cursor.getColumnIndex(SORTCODE));
		this.memo = cursor.getString(cursor.getColumnIndex(MEMO));
	}
}
