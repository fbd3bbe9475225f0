/*
 * Runs BaseServiceImpl over a real storage stack on a Robolectric database. The tests cover:
 * saving that fills in the id and creation time; protocol saves that keep a given id and validity;
 * queries that leave out invalid rows unless asked; counting; get and remove by id; named SQL
 * placeholders bound as parameters; and page queries.
 */
package com.elnolin.embed.service.share.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.elnolin.bo.Base;
import com.elnolin.eatery.Platform;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.Page;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.regist.TableClassRegist;
import com.elnolin.embed.support.OneCallback;
import com.elnolin.embed.support.SqlQueryBuilder;
import com.ralsalor.ap.storage.StorageServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseServiceImplTest {

	/**
	 * JUnit creates a new test object for each test method, so each test builds its own factory
	 * and service over the database named base.db.
	 */
	private final StorageServiceFactory factory = new StorageServiceFactory(RuntimeEnvironment.getApplication(), "base.db", 1);
	private final BaseServiceImpl baseService = new BaseServiceImpl(new Platform(), new TableClassRegist(),
			factory.getStorageService(), factory.getDatabaseStorageService());

	private Instance dish(String orderId, String parentId, double num) {
		Instance instance = new Instance();
		instance.setOrderId(orderId);
		instance.setParentId(parentId);
		instance.setNum(num);
		return instance;
	}

	@Test
	public void orderWithItsInstancesIsSavedAndQueried() {
		Order order = new Order();
		order.setPeopleCount(3);
		baseService.save(order);
		// save gives a new entity a 32-character id and a creation time.
		assertEquals(32, order.getId().length());
		assertNotNull(order.getCreateTime());

		Instance first = dish(order.getId(), null, 2);
		baseService.save(first);
		baseService.save(dish(order.getId(), null, 1));
		Instance synced = dish(order.getId(), null, 5);
		synced.setId("fromcash");
		synced.setIsValid(Base.FALSE);
		// saveProtocol keeps the given id fromcash and its invalid flag, so the row exists but the
		// default query filters it out.
		baseService.saveProtocol(synced);

		QueryBuilder qb = QueryBuilder.newInstance().eq("ORDERID", order.getId()).orderByDesc("NUM");
		// The query adds no ISVALID filter yet returns 2 rows, 2 before 1 by NUM descending. The
		// invalid row with NUM 5 would have come first, so invalid rows are left out by default.
		List<Instance> valid = baseService.query(Instance.class, qb);
		assertEquals(2, valid.size());
		assertEquals(2.0, valid.get(0).getNum(), 0.001);
		// Asking for ISVALID=FALSE explicitly finds the one protocol row.
		QueryBuilder invalid = QueryBuilder.newInstance().eq("ORDERID", order.getId()).eq("ISVALID", Base.FALSE);
		assertEquals(1, baseService.count(Instance.class, invalid));
		assertEquals("fromcash", baseService.get(Instance.class, "fromcash").getId());
		assertEquals(Integer.valueOf(3), baseService.get(Order.class, order.getId()).getPeopleCount());

		baseService.remove(first);
		assertNull(baseService.get(Instance.class, first.getId()));
	}

	@Test
	public void namedPlaceholdersBecomeParameters() {
		baseService.save(dish("o", "suit1", 2));
		baseService.save(dish("o", "suit1", 1.5));
		baseService.save(dish("o", "suit2", 4));
		SqlQueryBuilder sqb = new SqlQueryBuilder("select sum(num) from instance where isvalid=1");
		// #suitInstanceId:VARCHAR# is bound to suit1 from the array, so the sum is 2 + 1.5 = 3.5,
		// and the suit2 row with 4 is excluded.
		sqb.addSql("and parentid=#suitInstanceId:VARCHAR#", new String[] { "suit1" });
		assertEquals(3.5, baseService.selectOne(Double.class, sqb, OneCallback.DOUBLE_EXECUTE_CALLBACK), 0.001);
	}

	@Test
	public void pageQueryReadsTheRequestedPage() {
		for (int i = 1; i <= 5; i++) {
			Seat seat = new Seat();
			seat.setSortCode(i);
			baseService.save(seat);
		}
		// With page and size both 2, sort codes 1 to 5 in ascending order give records 3 and 4,
		// and the test checks the count and the first record.
		Page<Seat> page = baseService.query(Seat.class, QueryBuilder.newInstance().orderByAsc("SORTCODE"), 2, 2);
		assertEquals(2, page.getRecords().size());
		assertEquals(Integer.valueOf(3), page.getRecords().get(0).getSortCode());
	}
}
