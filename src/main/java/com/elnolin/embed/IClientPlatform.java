/*
 * Declares client-side state: a version name, the current order, current menu and current order
 * id, plus the instance list returned by getMultOperInstances().
 */
package com.elnolin.embed;

import com.elnolin.eatery.menu.bo.Menu;
import com.elnolin.eatery.work.bo.Instance;
import com.elnolin.eatery.work.bo.Order;

import java.util.List;

public interface IClientPlatform {

	String getVersionName() ;
	
	void setOrder(final Order order) ;
	Order getOrder() ;

	void setCurrentMenu(final Menu currentMenu) ;
	Menu getCurrentMenu() ;
    
	void setCurrentOrderId(final String orderId) ;
	String getCurrentOrderId() ;
	
    List<Instance> getMultOperInstances();
}
