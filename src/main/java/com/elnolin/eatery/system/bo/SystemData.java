/*
 * Plain holder for the values that identify one client install: the store entity id, the OS
 * version, the client version, a unique system id and an optional device id. The four-argument
 * constructor leaves device_id null, while the five-argument one sets all five values. Every field
 * can be replaced later through its setter, and nothing checks the values.
 */
package com.elnolin.eatery.system.bo;

/**
 * 该类用于存储系统数据
 *
 */
public class SystemData {
	private String entity_id;  //门店id
	private String os_version; //操作系统版本
	private String cash_version; //餐厅客户端版本
    private String system_id; //唯一标识
    /**
     * Set only by the five-argument constructor or by setDevice_id; otherwise it is null.
     */
    private String device_id;

    /**
     * Used when no device id is known, so device_id stays null.
     */
    public SystemData(String entityId, String osVersion, String cashVersion, String systemId) {
        this.entity_id = entityId;
        this.os_version = osVersion;
        this.cash_version = cashVersion;
        this.system_id = systemId;
    }

    public SystemData(String entityId, String osVersion, String cashVersion, String systemId, String deviceId) {
        this.entity_id = entityId;
        this.os_version = osVersion;
        this.cash_version = cashVersion;
        this.system_id = systemId;
        this.device_id = deviceId;
    }

	public String getEntity_id() {
		return entity_id;
	}

	public void setEntity_id(String entity_id) {
		this.entity_id = entity_id;
	}

	public String getOs_version() {
		return os_version;
	}

	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}

	public String getCash_version() {
		return cash_version;
	}

	public void setCash_version(String cash_version) {
		this.cash_version = cash_version;
	}

    public String getSystem_id() {
        return system_id;
    }

    /**
     * Replaces the system id given at construction; any value, null included, is accepted.
     */
    public void setSystem_Id(String system_Id) {
        this.system_id = system_Id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
