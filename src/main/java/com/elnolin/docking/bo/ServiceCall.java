/*
 * Serializable customer call type that declares no fields of its own.
 */
package com.elnolin.docking.bo;

import java.io.Serializable;

/**
 * 顾客呼叫服务
 */
public class ServiceCall implements Serializable {

	private static final long serialVersionUID = 1L;
}
