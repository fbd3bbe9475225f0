/*
 * Contract for getting a server address string from an entity id.
 */
package com.elnolin.embed.orderpo;

public interface IRemoteService {

	
	/**
	 * 根据实体id指派CS服务器地址,给远程收银机用的
	 * @param entityId
	 */
	public String assignCardServiceByEntityId(String entityId);
}
