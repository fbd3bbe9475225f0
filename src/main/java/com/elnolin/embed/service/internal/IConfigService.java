package com.elnolin.embed.service.internal;

import com.elnolin.eatery.system.bo.DicSysItem;
import com.elnolin.eatery.system.bo.OpenTimePlan;
import com.elnolin.eatery.work.bo.FeePlan;
import com.elnolin.embed.internal.amount.MantissaChain;
import com.elnolin.embed.service.IReloadable;
import com.elnolin.embed.vo.CheckPermissionResult;

import java.util.Date;
import java.util.List;

/**
 * Configuration lookups that can be reloaded through IReloadable. The business date can differ
 * from the calendar date, because the business day switches at the time from
 * getBizDateBeginTime(). The getConfig methods take a default for codes that have no value.
 */
public interface IConfigService extends IReloadable {

	/**
	 * 获取当前时间的业务日期
	 * 
	 * @return
	 */
	public Date getCurrentBizDate();
	
	/**
	 * 获取业务日切时间
	 * @return
	 */
	public Date getBizDateBeginTime();
	
	/**
	 * 根据当前时间获取业务日
	 * @param date
	 * @return
	 */
	public Date getBizDateByTime(Date date);
	
	/*
	 * 获取金额小数精度处理链
	 */
	public MantissaChain getMantissaChain();
	
	/**
	 * 判断用户是否拥有相应权限
	 * 
	 * @param userId
	 * @param code  权限码
	 * @return
	 */
	public boolean isUserHasPermission(String userId, String code);
	
	/**
	 * 获取营业时间方案
	 * @return
	 */
	public OpenTimePlan getOpenTimePlan();

	/**
     * 根据权限码检查权限
     * 
     * @param loginName
     * @param loginPwd
     * @param code
     * @return
     */
    public CheckPermissionResult checkPermission(String loginName, String loginPwd, String code);

	/**
	 * 根据卡检查权限
	 * 
	 * @param uuid
	 * @param txt
	 * @return
	 */
	public CheckPermissionResult checkPermissionByCard(String uuid, String txt);
	
	/**
	 * 根据编码获取参数值，可带有默认值
	 * 
	 * @param code
	 * @param defaultValue
	 * @return
	 */
	public String getConfigByCode(String code, String defaultValue);
	
	/**
	 * 根据编码获取short型参数值，可带有默认值
	 * 
	 * @param code
	 * @param defaultValue
	 * @return
	 */
	public Short getConfigShortByCode(String code, Short defaultValue);
	
	/**
	 * 根据编码获取boolean型参数值，可带有默认值
	 * 
	 * @param code
	 * @param defaultValue
	 * @return
	 */
	public boolean getConfigBoolean(String code,boolean defaultValue);
	
	/**
	 * 根据编码获取boolean型参数值
	 * 
	 * @param code
	 * @return
	 */
	public boolean getConfigBoolean(String code);
	

	/**
	 * 获取当前收费方案
	 * 
	 * @return
	 */
	public FeePlan getCurrentFeePlan(String shopId);
	
    /**
     * 根据 dicCode 获取字典项
     * @param dicCode
     * @return
     */
    public List<DicSysItem> getDicSysItemsByDicCode(String dicCode);
	
	
}
