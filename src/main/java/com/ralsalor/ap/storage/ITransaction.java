/*
 * Contract for ending storage work: roll back, commit, or await flush.
 */
package com.ralsalor.ap.storage;

public interface ITransaction {
    void rollback();
    int commit(String opUserId, String version, String msg);
    void waitFlush();
}
