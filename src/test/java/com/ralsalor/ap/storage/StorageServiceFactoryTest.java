/*
 * Exercises StorageServiceFactory on a SQLite database test.db, version 1, in the Robolectric
 * application context. Seats are saved through the object-level StorageService and read back with
 * raw SQL in loadSeat, which shows what actually reached the table apart from any in-memory copy.
 * The tests cover a second save acting as an update, eviction after batch SQL, resetDB emptying
 * the tables, and whether every class in TableClassRegist round-trips through its own table.
 */
package com.ralsalor.ap.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import com.elnolin.bo.Base;
import com.elnolin.eatery.work.bo.Seat;
import com.elnolin.embed.regist.TableClassRegist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageServiceFactoryTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final StorageServiceFactory factory = new StorageServiceFactory(context, "test.db", 1);

	private Seat loadSeat(String id) {
		// Returns null when no row matches, and the finally block closes the cursor on every path.
		Cursor cursor = factory.getDatabaseStorageService().query("SELECT * FROM SEAT WHERE ID=?", new String[] { id });
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			Seat seat = new Seat();
			seat.init(cursor);
			return seat;
		} finally {
			cursor.close();
		}
	}

	@Test
	public void entityIsWrittenThenUpdatedAndReadBack() {
		Seat seat = new Seat();
		seat.setId("s1");
		seat.setIsValid(Base.TRUE);
		seat.setLastVer(1);
		seat.setName("A1");
		seat.setAdviseNum(4);
		factory.getStorageService().save(seat);
		// Saving the same id again updates the row: the table keeps one SEAT row, with the new
		// name and the earlier values kept.
		seat.setName("A2");
		factory.getStorageService().save(seat);

		Seat loaded = loadSeat("s1");
		assertEquals("A2", loaded.getName());
		assertEquals(Integer.valueOf(4), loaded.getAdviseNum());
		assertEquals(Short.valueOf((short) 1), loaded.getIsValid());
		assertEquals(1, factory.getDatabaseStorageService().query("SELECT ID FROM SEAT", null).getCount());
	}

	@Test
	public void batchSqlEvictsTheClassAndResetEmptiesTheDatabase() {
		Seat seat = new Seat();
		seat.setId("s2");
		seat.setIsValid(Base.TRUE);
		seat.setLastVer(1);
		StorageService storageService = factory.getStorageService();
		storageService.save(seat);
		// get returns the very instance that was saved, so the store keeps it in memory.
		assertTrue(storageService.get(Seat.class, "s2") == seat);

		// A batch tagged with Seat.class drops cached seats, so get then misses while the row
		// holds the new name B.
		factory.getDatabaseStorageService().batchExecuteWithCommit(
				new BatchSql(Seat.class, new ExecSqlItem("UPDATE SEAT SET NAME=? WHERE ID=?", new String[] { "B", "s2" })));
		assertNull(storageService.get(Seat.class, "s2"));
		assertEquals("B", loadSeat("s2").getName());

		final int[] dataCount = { -1 };
		// The platform passed in only records the data count it is given, expected to be 0 after
		// the reset.
		factory.getDatabaseStorageService().resetDB(false, null, new IStoragePlatform() {
			public void setDataCount(int count) {
				dataCount[0] = count;
			}

			public void setSystemDataVersion(String version) {
			}

			public java.io.File getFileRoot() {
				return null;
			}
		});
		assertNull(loadSeat("s2"));
		assertEquals(0, dataCount[0]);
		assertFalse(factory.getDatabaseStorageService().exists("SEAT", "s2"));
	}

	/** Gives every simple property a value, as synced rows have them. */
	private static void fillColumns(Base base) throws Exception {
		// One value per simple type (String, Short, Integer, Long, Double); a setter is called
		// only when its parameter type is exactly that boxed class, so setters taking primitives
		// keep their defaults.
		Object[] values = { "1", (short) 1, 1, 1L, 1d };
		for (java.lang.reflect.Method method : base.getClass().getMethods()) {
			if (method.getName().startsWith("set") && method.getParameterTypes().length == 1) {
				for (Object value : values) {
					if (method.getParameterTypes()[0] == value.getClass()) {
						method.invoke(base, value);
					}
				}
			}
		}
	}

	@Test
	public void schemaTakesEveryRegisteredEntity() throws Exception {
		// Each entry maps a table name to its class, and a new instance must report that same name
		// from getTableName.
		for (Map.Entry<String, Class<? extends Base>> entry : new TableClassRegist().entrySet()) {
			Base base = entry.getValue().newInstance();
			assertEquals(entry.getKey(), base.getTableName());
			fillColumns(base);
			// The table name doubles as the row id, so each table's row can be found by it.
			base.setId(entry.getKey());
			factory.getDatabaseStorageService().save(base);
			Cursor cursor = factory.getDatabaseStorageService().query("SELECT * FROM " + entry.getKey() + " WHERE ID=?",
					new String[] { entry.getKey() });
			try {
				assertTrue(entry.getKey(), cursor.moveToFirst());
				Base loaded = entry.getValue().newInstance();
				try {
					loaded.init(cursor);
				} catch (IllegalStateException e) {
					throw new AssertionError(entry.getKey() + " reads a column it lacks", e);
				}
				assertEquals(entry.getKey(), loaded.getId());
			} finally {
				cursor.close();
			}
		}
	}
}
