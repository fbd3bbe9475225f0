/*
 * Builds a real storage stack over a Robolectric database, saves one area and three seats, and
 * checks SeatDataCache. It covers ordering by sort code within an area, the number of seats
 * listed, and lookup by code, where B1 yields null.
 */
package com.elnolin.embed.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Area;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.regist.TableClassRegist;
import com.elnolin.embed.service.share.impl.BaseServiceImpl;
import com.ralsalor.ap.storage.StorageServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeatDataCacheTest {

	@Test
	public void seatsAreGroupedByAreaAndFoundByCode() {
		StorageServiceFactory factory = new StorageServiceFactory(RuntimeEnvironment.getApplication(), "cache.db", 1);
		BaseServiceImpl baseService = new BaseServiceImpl(new Platform(), new TableClassRegist(), factory.getStorageService(),
				factory.getDatabaseStorageService());
		Area hall = new Area();
		hall.setId("hall");
		baseService.save(hall);
		String[] codes = { "A2", "A1", "B1" };
		for (int i = 0; i < codes.length; i++) {
			Seat seat = new Seat();
			seat.setCode(codes[i]);
			seat.setAreaId(i < 2 ? "hall" : "room");
			// A2 gets sort code 2 and A1 gets 1, so A1 comes first in the hall although it was
			// saved second. B1 is both invalid and in an area that was never saved, so the test
			// shows that it is left out without showing which reason excludes it.
			seat.setSortCode(i < 2 ? 2 - i : 3);
			seat.setIsValid(i < 2 ? Base.TRUE : Base.FALSE);
			baseService.save(seat);
		}

		SeatDataCache cache = new SeatDataCache(baseService);
		assertEquals("A1", cache.getSeatsByAreaId("hall").get(0).getCode());
		assertEquals(2, cache.getSeats().size());
		assertEquals("hall", cache.getSeatByCode("A2").getAreaId());
		assertNull(cache.getSeatByCode("B1"));
	}
}
