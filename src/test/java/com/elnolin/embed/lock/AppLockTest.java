/*
 * Drives AppLock with a counting ITransaction and a Broadcast that records message codes. Locks
 * nest, and only the outermost unlock commits or rolls back. A failed inner level turns the outer
 * commit into a rollback, and changes noted under a monitored lock are broadcast only after a
 * commit.
 */
package com.elnolin.embed.lock;

import static org.junit.Assert.assertEquals;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.message.client.IMessageHandler;
import com.elnolin.embed.message.server.Broadcast;
import com.ralsalor.ap.storage.ITransaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

	private int commits;
	private int rollbacks;
	private final List<Integer> broadcasts = new ArrayList<Integer>();
	private final Platform platform = new Platform();
	private final AppLock lock = new AppLock(platform, new ITransaction() {
		public void rollback() {
			rollbacks++;
		}

		public int commit(String opUserId, String version, String msg) {
			// Returns the count before the increment, so the first commit returns 0.
			return commits++;
		}

		public void waitFlush() {
		}
	}, new Broadcast(new IMessageHandler() {
		public void doMessage(int messageCode, Set<String> object) {
			broadcasts.add(messageCode);
		}
	}));

	@Test
	public void outermostUnlockCommitsAndBroadcastsTheMonitoredChanges() {
		lock.lockWithMonitor();
		lock.lock();
		// Notes message code 6 as a change, which is broadcast once the outermost level commits.
		platform.getSimpleObjectChangedRegist().filterMessage(6);
		lock.unlock(true);
		// The inner unlock(true) neither commits nor broadcasts, because an outer level is still
		// held.
		assertEquals(0, commits);
		lock.unlockWithBroadcast(true);
		assertEquals(1, commits);
		assertEquals(0, rollbacks);
		assertEquals(1, broadcasts.size());
		assertEquals(Integer.valueOf(6), broadcasts.get(0));
	}

	@Test
	public void aFailedLevelRollsBackAndDropsTheChanges() {
		lock.lockWithMonitor();
		lock.lockWithMonitor();
		platform.getSimpleObjectChangedRegist().filterMessage(6);
		// The inner level fails, so the outer unlockWithBroadcast(true) rolls back instead of
		// committing, and code 6 is dropped.
		lock.unlock(false);
		lock.unlockWithBroadcast(true);
		assertEquals(0, commits);
		assertEquals(1, rollbacks);
		assertEquals(0, broadcasts.size());
	}
}
