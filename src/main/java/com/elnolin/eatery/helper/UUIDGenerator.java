/*
 * Builds 32-character hex ids whose first eight characters come from the current entity id's hash,
 * so every id generated for one entity shares a prefix.
 */
package com.elnolin.eatery.helper;

import java.io.Serializable;
import java.util.UUID;

/**
 * 主键生成器：32位十六进制，前8位取自当前实体
 */
public class UUIDGenerator {

	private String entityPrefix = "";

	public void setEntityId(String entityId) {
		this.entityPrefix = entityId == null ? "" : String.format("%08x", entityId.hashCode());
	}

	public Serializable generate() {
		String uuid = UUID.randomUUID().toString().replace("-", "");
		// Example: id "a" hashes to 97, giving the prefix 00000061, which replaces the first eight
		// UUID characters; an empty prefix keeps all 32.
		return entityPrefix + uuid.substring(entityPrefix.length());
	}
}
