/*
 * Issues order codes for each business day and stores one counter row per date and code type. An
 * inner code is the date as yyyyMMdd followed by a four-digit counter. An outer code is the bare
 * counter, moved ahead while an unsettled order still holds it. Both public methods are
 * synchronized on this object, so one instance never runs two read-and-save cycles at once.
 */
package com.elnolin.embed.service.internal.impl;

import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.OrderCodeGenerator;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;
import com.elnolin.embed.service.internal.IOrderCodeGeneratorService;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderCodeGeneratorServiceImpl implements IOrderCodeGeneratorService {
	
	private static final DateFormat DATE_FORMAT =new SimpleDateFormat("yyyyMMdd");
	
	/**
	 * Pads the counter to at least four digits: 7 prints as "0007", and 12345 prints unchanged.
	 */
	private static final NumberFormat INNER_NF=new DecimalFormat("0000");
	
	private Platform platform;
	private IBaseService baseService;
	
	public OrderCodeGeneratorServiceImpl(Platform platform,IBaseService baseService){
		this.platform=platform;
		this.baseService=baseService;
	}

	@Override
	public synchronized String getInnerCode(Date bizDate) {
		Short type=OrderCodeGenerator.TYPE_INNER_CODE;
		Integer innerCode=getTypeCode(bizDate, type);
		
		StringBuilder sb=new StringBuilder();
		
		sb.append(DATE_FORMAT.format(bizDate)).append(INNER_NF.format(innerCode));
		
		return sb.toString();
	}
	
	
	@Override
	public synchronized Integer getOutterCode(Date bizDate) {
		return executeGetOutterCode(bizDate);
	}
	
	
	private Integer executeGetOutterCode(Date bizDate){
		Short type=OrderCodeGenerator.TYPE_OUTTER_CODE;
		
		QueryBuilder qb=QueryBuilder.newInstance();
		// Each call advances and saves the counter before the check, so a code held by an order is
		// skipped for good.
		Integer code=getTypeCode(bizDate, type);
		
		qb.eq("CODE", code);
		//未结账
		qb.eq("STATUS", Order.STATUS_COMMON);
		int count=baseService.count(Order.class, qb);
		// If an unsettled order (STATUS_COMMON) already has this code, the method recurses to take
		// the next one; for example, if code 5 is held, 6 is checked next.
		if(count>0){
			code=executeGetOutterCode(bizDate);
		}
		return code;
	}
	
	
	private Integer getTypeCode(Date bizDate,Short type){
		QueryBuilder qb =QueryBuilder.newInstance();
		qb.eq("BIZDATE", bizDate);
		qb.eq("TYPE", type);
		List<OrderCodeGenerator> orderCodeGenerators = baseService.query(OrderCodeGenerator.class, qb);
		Integer num=null;
		OrderCodeGenerator orderCodeGenerator =null;
		// An existing row for this date and type is advanced and saved; otherwise a new row
		// starting at 1 is saved, so each day's first code is 1.
		if(orderCodeGenerators != null && !orderCodeGenerators.isEmpty()){
			orderCodeGenerator = orderCodeGenerators.iterator().next();
			orderCodeGenerator.increaseNum();
			baseService.save(orderCodeGenerator);
			num=orderCodeGenerator.getNum();
		}else{
			orderCodeGenerator =new OrderCodeGenerator();
			orderCodeGenerator.setBizDate(bizDate);
			orderCodeGenerator.setType(type);
			orderCodeGenerator.setNum(1);
			baseService.save(orderCodeGenerator);
			num=orderCodeGenerator.getNum();
		}
		return num;
	}

	
}
