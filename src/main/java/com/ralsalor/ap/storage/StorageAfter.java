/*
 * Callback contract that receives a StoragePack through afterStorage.
 */
package com.ralsalor.ap.storage;

public interface StorageAfter {

	public void afterStorage(StoragePack storagePack);

}
