/*
 * Serializes writes to local data behind one reentrant lock and ties each outermost lock/unlock
 * pair to one commit or rollback of the shared transaction. Inner layers only record failure in a
 * shared flag; release makes the commit decision at the outermost layer and hands the change
 * messages collected by the thread's registry to the Broadcast.
 */
package com.elnolin.embed.lock;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.message.change.SimpleObjectChangedRegist;
import com.elnolin.embed.message.server.Broadcast;
import com.ralsalor.ap.storage.ITransaction;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 全局写锁，一次只有一个线程改本地数据。规则：
 * <ul>
 * <li>可重入：同一线程可以再次加锁，每个 lock/lockWithMonitor 配一个 unlock*。</li>
 * <li>unlock* 的参数表示本层的操作是否成功。最外层解锁时，若其间各层都成功则提交事务，否则回滚。</li>
 * <li>lockWithMonitor 为当前线程开启变更登记(Platform.getSimpleObjectChangedRegist)；已在登记时沿用同一个，
 * 所以嵌套调用的变更合在一起。</li>
 * <li>登记的变更在最外层解锁时(提交之后、释放锁之前)广播，无论用哪个 unlock*；有失败则丢弃。</li>
 * <li>unlockWithBroadcastNow 在本层成功时立即广播到此为止登记的变更，即使外层还持有锁。</li>
 * </ul>
 */
public class AppLock {

	private final ReentrantLock lock = new ReentrantLock();

	private final Platform platform;

	private final ITransaction transaction;

	private final Broadcast broadcast;

	/** 本次最外层加锁期间是否有一层失败，只由持锁线程读写 */
	private boolean failed;

	public AppLock(Platform platform, ITransaction transaction, Broadcast broadcast) {
		this.platform = platform;
		this.transaction = transaction;
		this.broadcast = broadcast;
	}

	public void lock() {
		lock.lock();
	}

	public void lockWithMonitor() {
		lock.lock();
		SimpleObjectChangedRegist regist = platform.getSimpleObjectChangedRegist();
		if (regist == null || !regist.isMonitorChange()) {
			platform.newSimpleObjectChangedRegist(true);
		}
	}

	public void unlock(boolean isSuccess) {
		release(isSuccess, false);
	}

	/**
	 * 与 unlock 相同：登记的变更留到最外层解锁时广播
	 */
	public void unlockWithBroadcast(boolean isSuccess) {
		release(isSuccess, false);
	}

	public void unlockWithBroadcastNow(boolean isSuccess) {
		release(isSuccess, true);
	}

	private void release(boolean isSuccess, boolean now) {
		// Hold count 1 means this unlock ends the outermost layer; a thread not holding the lock
		// sees 0, so nothing is committed and lock.unlock throws.
		boolean outermost = lock.getHoldCount() == 1;
		// 未持锁时(lock 本身抛出)不记失败，unlock 会抛 IllegalMonitorStateException
		if (!isSuccess && lock.isHeldByCurrentThread()) {
			failed = true;
		}
		try {
			SimpleObjectChangedRegist regist = platform.getSimpleObjectChangedRegist();
			boolean monitoring = regist != null && regist.isMonitorChange();
			String messages = null;
			if (outermost) {
				if (monitoring) {
					regist.stopMonitorChange();
					// Taking the messages also clears the registry, so a failed run's changes are
					// dropped rather than carried into the next lock.
					messages = regist.getMessages();
				}
				if (failed) {
					transaction.rollback();
					return;
				}
				transaction.commit(platform.getRealOpUserId(), null, null);
			} else if (now && isSuccess && monitoring) {
				messages = regist.getMessages();
			}
			// Runs before the finally block releases the lock, so listeners are called while this
			// thread still holds it; a null message sends nothing.
			broadcast.dispatchMessage(messages);
		} finally {
			if (outermost) {
				// Reset only at the outermost layer so a failure in any inner layer survives until
				// the commit decision.
				failed = false;
			}
			lock.unlock();
		}
	}
}
