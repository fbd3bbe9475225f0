/*
 * Serializable container for one shift's statistics: the staff on the shift, per-payment-kind
 * statistics and per-kind totals. It only stores the lists it is given, with no copying or checks.
 */
package com.elnolin.embed.vo;

import com.elnolin.bo.InterfaceObject;
import com.elnolin.eatery.security.bo.User;

import java.io.Serializable;
import java.util.List;

public class ShiftStat implements Serializable, InterfaceObject {

	private static final long serialVersionUID = 1L;

	
	public ShiftStat(){
		
	}
	
	
	
	/**
	 * Leaves kindTotals null; use the three-argument form or setKindTotals when totals are needed.
	 */
	public ShiftStat(List<User> users,List<KindPayStat> kindpayStats){
		this.users = users;
		this.kindPayStats = kindpayStats;
		
	}
	
	public ShiftStat(List<User> users,List<KindPayStat> kindpayStats,List<KindTotal> kindTotals){
		this.users = users;
		this.kindPayStats = kindpayStats;
		this.kindTotals = kindTotals;
	}
	
	
	/**
	 * 班次人员集合
	 */
	private List<User> users;
	
	/**
	 * Null until set by a constructor or setter; the no-argument constructor leaves all three
	 * lists null.
	 */
	private List<KindPayStat> kindPayStats;
	
	private List<KindTotal> kindTotals;

	public List<User> getUsers() {
		return users;
	}

	public void setUsers(List<User> users) {
		this.users = users;
	}

	public List<KindPayStat> getKindPayStats() {
		return kindPayStats;
	}

	public void setKindPayStats(List<KindPayStat> kindPayStats) {
		this.kindPayStats = kindPayStats;
	}




	public List<KindTotal> getKindTotals() {
		return kindTotals;
	}



	public void setKindTotals(List<KindTotal> kindTotals) {
		this.kindTotals = kindTotals;
	}
}
