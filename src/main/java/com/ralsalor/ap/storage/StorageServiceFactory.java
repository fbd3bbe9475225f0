/*
 * Builds the storage objects in dependency order: the database service first, then the cache
 * service over it, then the back-link from database to cache, and last the transaction over the
 * cache service. All three getters return that one shared set.
 */
package com.ralsalor.ap.storage;

import android.content.Context;

import com.ralsalor.ap.storage.impl.TransactionImpl;

/**
 * 存储服务工厂
 */
public class StorageServiceFactory {

	private final DatabaseStorageService databaseStorageService;
	private final StorageService storageService;
	private final ITransaction transaction;

	public StorageServiceFactory(Context context, String databaseName, int version) {
		databaseStorageService = new DatabaseStorageService(context, databaseName, version);
		storageService = new StorageService(databaseStorageService);
		// Without this link, batchExecuteWithCommit and resetDB would skip clearing the cache.
		databaseStorageService.setStorageService(storageService);
		transaction = new TransactionImpl(storageService);
	}

	public DatabaseStorageService getDatabaseStorageService() {
		return databaseStorageService;
	}

	public StorageService getStorageService() {
		return storageService;
	}

	public ITransaction getTransaction() {
		return transaction;
	}
}
