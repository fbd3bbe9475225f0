/*
 * Deletes finished cloud tasks and waiting tasks older than three days, each table in its own
 * committed batch.
 */
package com.elnolin.embed.service.dao.impl;

import com.elnolin.eatery.Platform;
import com.elnolin.embed.service.dao.IClearDAO;
import com.elnolin.task.bo.CloudTask;
import com.elnolin.task.bo.WaitingTask;
import com.ralsalor.ap.storage.BatchSql;
import com.ralsalor.ap.storage.ExecSqlItem;

/**
 * 启动时删除三天前已结束的云任务(成功、失败、超时)和等待任务(成功、失败)。
 * 订单等营业数据由同步维护，不在此清除。
 */
public class ClearDAOImpl implements IClearDAO {

	/**
	 * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
	 */
	private static final long KEEP_MILLIS = 3L * 24 * 60 * 60 * 1000;

	private Platform platform;

	public ClearDAOImpl(Platform platform) {
		this.platform = platform;
	}

	@Override
	public void clearHistory() {
		// Cutoff in epoch milliseconds, passed as a string because the SQL arguments are a
		// String[]; rows with CREATETIME below it qualify.
		String before = String.valueOf(System.currentTimeMillis() - KEEP_MILLIS);
		platform.getDatabaseProvider().batchExecuteWithCommit(new BatchSql(CloudTask.class, new ExecSqlItem(
				"DELETE FROM CLOUDTASK WHERE CREATETIME<? AND STATUS IN (?,?,?)",
				new String[]{before, String.valueOf(CloudTask.STATUS_PROCESS_SUCCESS),
						String.valueOf(CloudTask.STATUS_PROCESS_FAIL), String.valueOf(CloudTask.STATUS_TIME_OUT)})));
		// Committed separately, so the cloud-task delete stands even if this one fails.
		platform.getDatabaseProvider().batchExecuteWithCommit(new BatchSql(WaitingTask.class, new ExecSqlItem(
				"DELETE FROM WAITINGTASK WHERE CREATETIME<? AND STATUS IN (?,?)",
				new String[]{before, String.valueOf(WaitingTask.STATUS_PROCESS_SUCCESS),
						String.valueOf(WaitingTask.STATUS_PROCESS_FAIL)})));
	}
}
