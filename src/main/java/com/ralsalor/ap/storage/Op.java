/*
 * Kinds of data change: insert, update or delete.
 */
package com.ralsalor.ap.storage;

public enum Op {
    INSERT, UPDATE, DELETE
}
