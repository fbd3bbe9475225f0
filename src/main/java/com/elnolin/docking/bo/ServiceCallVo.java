/*
 * Pairs a ServiceCall with its WaitingMessage so both travel as one object; either may be null,
 * which is always the case after the no-argument constructor.
 */
package com.elnolin.docking.bo;

public class ServiceCallVo {

	private ServiceCall serviceCall;
	private WaitingMessage waitingMessage;
	
	public ServiceCallVo(){}
	public ServiceCallVo(ServiceCall serviceCall,WaitingMessage waitingMessage)
	{
		this.serviceCall = serviceCall;
		this.waitingMessage = waitingMessage;
	}
	
	public ServiceCall getServiceCall()
	{
		return serviceCall;
	}
	public void setServiceCall(ServiceCall serviceCall)
	{
		this.serviceCall = serviceCall;
	}
	public WaitingMessage getWaitingMessage()
	{
		return waitingMessage;
	}
	public void setWaitingMessage(WaitingMessage waitingMessage)
	{
		this.waitingMessage = waitingMessage;
	}
}
