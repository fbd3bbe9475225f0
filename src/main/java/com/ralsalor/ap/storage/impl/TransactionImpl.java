/*
 * Adapts a StorageService to ITransaction, passing each call straight to it: rollback to rollback,
 * commit to flush, waitFlush to waitFlush.
 */
package com.ralsalor.ap.storage.impl;

import com.ralsalor.ap.storage.ITransaction;
import com.ralsalor.ap.storage.StorageService;

public class TransactionImpl implements ITransaction {

    public TransactionImpl(StorageService storageService) {
        this.storageService = storageService;
    }

    private StorageService storageService = null;

    @Override
    public void rollback() {
        storageService.rollback();
    }

    @Override
    public int commit(String opUserId, String version, String msg) {
        return storageService.flush(opUserId, version, msg);
    }

    @Override
    public void waitFlush() {
        storageService.waitFlush();
    }

}
