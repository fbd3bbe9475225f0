/*
 * Single-method callback taking an Instance and an order id.
 */
package com.elnolin.embed.service.internal;

import com.elnolin.eatery.work.bo.Instance;

/**
 * 
 * 点菜回调
 *
 *
 */
public interface InstanceCallback {

	public void execute(Instance instance,String orderId);
}
