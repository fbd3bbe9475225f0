/*
 * Holds reservation-seat time slots, the first reservation setting record, and all reserve seats
 * with an index by id, all read through the base service when constructed and on reload. initCache
 * runs the three loads in turn, and none of them depends on another. reload clears only the id
 * map; the list and setting fields are replaced by each new query result.
 */
package com.elnolin.embed.cache;

import com.elnolin.eatery.reserve.bo.ReserveSeat;
import com.elnolin.eatery.reserve.bo.ReserveTime;
import com.elnolin.eatery.system.bo.ReserveSet;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReserveDataCache {
	private List<ReserveSeat> reserveSeats;
	private ReserveSet reserveSet;
	private List<ReserveTime> reserveTimes;
	private Map<String, ReserveSeat> reserveSeatIdMap = new HashMap<String, ReserveSeat>();
	private IBaseService baseService;
	
	ReserveDataCache(IBaseService baseService){
		this.baseService = baseService;
		reload();
	}
	
	void reload(){
		reserveSeatIdMap.clear();
		initCache();
	}
	
	private void initCache(){
		initReserveTimes();
		initReserveSets();
		initReserveSeats();
	}
	
	private void initReserveTimes(){
		QueryBuilder qb = QueryBuilder.newInstance();
		// Only slots of the seat-reservation kind are kept, earliest BEGINTIME first;
		// TakeoutDataCache loads the takeout kind the same way.
		qb.eq("KIND", ReserveTime.KIND_RESERVE_SEAT);
		qb.orderByAsc("BEGINTIME");
		reserveTimes = baseService.query(ReserveTime.class, qb);
	}

	private void initReserveSets() {
		final QueryBuilder queryBuilder = QueryBuilder.newInstance();
		final List<ReserveSet> reserveSets = baseService.query(ReserveSet.class, queryBuilder);
		// With no setting rows the field is reset to null so a value from an earlier load does not
		// survive; when several rows exist, the first one returned wins.
		if(reserveSets == null || reserveSets.size() == 0){
			reserveSet = null;
			return;
		}
		reserveSet = reserveSets.iterator().next();
	}
	
	private void initReserveSeats(){
		final QueryBuilder queryBuilder = QueryBuilder.newInstance();
		reserveSeats = baseService.query(ReserveSeat.class, queryBuilder);
		// reserveSeats keeps whatever the query returned, possibly null, while the id map stays
		// empty.
		if(reserveSeats == null || reserveSeats.isEmpty()){
			return;
		}
		for(ReserveSeat reserveSeat : reserveSeats){
			reserveSeatIdMap.put(reserveSeat.getId(), reserveSeat);
		}
	}
	
	public List<ReserveTime> getReserveTimes() {
		return this.reserveTimes;
	}

	/**
	 * The list set here lasts only until the next reload overwrites it.
	 */
	public void setReserveTimes(List<ReserveTime> reserveTimes) {
		this.reserveTimes = reserveTimes;
	}
	
	public ReserveSet getReserveSet() {
		return reserveSet;
	}
	
	public ReserveSeat getReserveSeatById(String reserveSeatId){
		return reserveSeatIdMap.get(reserveSeatId);
	}

	public List<ReserveSeat> getReserveSeats() {
		return reserveSeats;
	}
}
