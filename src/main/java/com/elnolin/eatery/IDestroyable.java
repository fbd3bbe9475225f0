/*
 * Contract for objects that release their resources when destroy is called.
 */
package com.elnolin.eatery;

/**
 * 可释放资源的对象
 */
public interface IDestroyable {

	void destroy();
}
