/*
 * Loads every dictionary and every dictionary item through the base service and groups the items
 * under the code of the dictionary they belong to, so callers can fetch a reason list by
 * dictionary code. The constructor runs the first load. reload empties both maps before
 * rebuilding, so lookups reflect only the latest query.
 */
package com.elnolin.embed.cache;

import com.elnolin.eatery.system.bo.Dic;
import com.elnolin.eatery.system.bo.DicItem;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ReasonDataCache {
	private Map<String, Dic> dicMap = new HashMap<String, Dic>();
	private Map<String, List<DicItem>> dicItemsMap = new HashMap<String, List<DicItem>>();
	private IBaseService baseService;
	
	ReasonDataCache(IBaseService baseService){
		this.baseService = baseService;
		reload();
	}
	
	void reload(){
		dicMap.clear();
		dicItemsMap.clear();
		initCache();
	}
	
	private void initCache(){
		QueryBuilder qbDic = QueryBuilder.newInstance();
		QueryBuilder qbDicItem = QueryBuilder.newInstance();
		// Items are appended in query order, so each grouped list keeps ascending SORTCODE order.
		qbDicItem.orderByAsc("SORTCODE");
		List<Dic> dics = baseService.query(Dic.class, qbDic);
		List<DicItem> dicItems = baseService.query(DicItem.class, qbDicItem);
		// With no dictionaries nothing can be grouped, so both maps stay empty.
		if(dics == null || dics.isEmpty()){
			return;
		}
		for(Dic dic : dics){
			dicMap.put(dic.getId(), dic);
		}
		if(dicItems == null || dicItems.isEmpty() || dicMap.isEmpty()){
			return;
		}
		for(DicItem item : dicItems) {
			// An item whose dictionary id matches no loaded dictionary is skipped, as is one whose
			// dictionary code is blank.
			Dic dic = dicMap.get(item.getDicId());
			if(dic == null){
				continue;
			}
			String code = dic.getCode();
			if(StringUtils.isNotBlank(code)){
				if(!dicItemsMap.containsKey(code)){
					dicItemsMap.put(code, new ArrayList<DicItem>());
				}
				dicItemsMap.get(code).add(item);
			}
		}
	}
	
	/**
	 * Returns null, not an empty list, for a code that has no items.
	 */
	public List<DicItem> getReasonsByCode(String code) {
		return dicItemsMap.get(code);
	}
}
