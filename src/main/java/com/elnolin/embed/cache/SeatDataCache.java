/*
 * Caches areas and seats read through the base service, each ordered by SORTCODE then CREATETIME,
 * and indexes seats by id, by code and by area id. Areas are loaded before seats, but neither
 * index depends on the other. reload clears every map before re-querying, and the area and seat
 * lists are replaced by the new results.
 */
package com.elnolin.embed.cache;

import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeatDataCache {
	private List<Area> areas;
	private List<Seat> seats;
	private Map<String, Area> areasMap = new HashMap<String, Area>();
	private Map<String, Seat> seatsMap = new HashMap<String, Seat>();
	private Map<String, List<Seat>> areaSeatsMap = new HashMap<String, List<Seat>>();
	private Map<String, Seat> seatCodeMap = new HashMap<String, Seat>();
	private IBaseService baseService;
	
	SeatDataCache(IBaseService baseService){
		this.baseService = baseService;
		reload();
	}
	
	public void reload (){
		areasMap.clear();
		seatsMap.clear();
		seatCodeMap.clear();
		areaSeatsMap.clear();
		initCache();
	}
	
	private void initCache(){
		initAreas();
		initSeats();
	}
	
	private void initAreas(){
		QueryBuilder qb = QueryBuilder.newInstance();
		qb.orderByAsc("SORTCODE");
		qb.orderByAsc("CREATETIME");
		areas = baseService.query(Area.class, qb);
		// When the query returns nothing, areas keeps that empty or null result and the id map
		// stays empty.
		if(areas == null || areas.isEmpty()){
			return;
		}
		for(Area area : areas){
			areasMap.put(area.getId(), area);
		}
	}
	
	private void initSeats(){
		QueryBuilder qb = QueryBuilder.newInstance();
		qb.orderByAsc("SORTCODE");
		qb.orderByAsc("CREATETIME");
		seats = baseService.query(Seat.class, qb);
		if(seats == null || seats.isEmpty()){
			return ;
		}
		for(Seat seat : seats){
			seatsMap.put(seat.getId(), seat);
			// Seats sharing a code overwrite each other, so lookup by code returns the last one in
			// sort order.
			seatCodeMap.put(seat.getCode(), seat);
			// Per-area lists keep the query's sort order; a seat with a null area id is grouped
			// under the null key, which HashMap allows.
			if(!areaSeatsMap.containsKey(seat.getAreaId())){
				areaSeatsMap.put(seat.getAreaId(), new ArrayList<Seat>());
			}
			areaSeatsMap.get(seat.getAreaId()).add(seat);
		}
	}
	
	public List<Area> getAreas() {
		return areas;
	}
	
	public List<Seat> getSeats() {
		return seats;
	}
	
	public Seat getSeatById(String seatId) {
		return seatsMap.get(seatId);
	}
	
	public Seat getSeatByCode(String code){
		return seatCodeMap.get(code);
	}
	
	public Area getAreaById(String areaId) {
		return areasMap.get(areaId);
	}
	
	public List<Seat> getSeatsByAreaId(String areaId) {
		// An area without seats yields the shared immutable empty list instead of null, so adding
		// to the result throws UnsupportedOperationException. The raw EMPTY_LIST makes this an
		// unchecked conversion.
		return areaSeatsMap.get(areaId) == null ? Collections.EMPTY_LIST : areaSeatsMap.get(areaId);
	}
}
