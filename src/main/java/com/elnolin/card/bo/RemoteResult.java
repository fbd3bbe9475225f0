/*
 * Subclass in the bo package that inherits every field from the vo RemoteResult.
 */
package com.elnolin.card.bo;

/**
 * 与 card.vo.RemoteResult 相同的远程调用结果
 */
public class RemoteResult extends com.elnolin.card.vo.RemoteResult {
	private static final long serialVersionUID = 1L;
}
