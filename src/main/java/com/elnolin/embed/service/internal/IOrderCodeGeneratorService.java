package com.elnolin.embed.service.internal;

import java.util.Date;

/**
 * 内部订单编号生成服务
 *
 *
 */
public interface IOrderCodeGeneratorService {

	/**
	 * 获取对内订单编号
	 * 
	 * @param date
	 * @return
	 */
	public String getInnerCode(Date date);
	
	/**
	 * 获取对外订单编号
	 * 
	 * @param date
	 * @return
	 */
	Integer getOutterCode(Date date);
}
