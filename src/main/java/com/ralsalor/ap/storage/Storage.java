/*
 * Pairs an operation of type Op with the entity it acts on.
 */
package com.ralsalor.ap.storage;

/**
 * 一次存储操作
 */
public class Storage {

	public final Op op;
	public final AbstractStorage object;

	public Storage(Op op, AbstractStorage object) {
		this.op = op;
		this.object = object;
	}
}
