/*
 * Service registry contract: getBean looks a service up by its class, and further accessors expose
 * the table, sync and order-sync registries.
 */
package com.elnolin.eatery;

import com.elnolin.embed.regist.ISyncRegist;
import com.elnolin.embed.regist.OrderpoSyncRegist;
import com.elnolin.embed.regist.TableClassRegist;

/**
 * 服务登记表，按接口类取服务
 */
public interface BeanFactory {

	<T> T getBean(Class<T> clazz);

	<T> T addReload(T bean);

	void reload();

	TableClassRegist getTableClassRegist();

	ISyncRegist getSyncRegist();

	OrderpoSyncRegist getOrderpoSyncRegist();
}
