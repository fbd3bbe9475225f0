/*
 * Declares the single operation that deletes old local history.
 */
package com.elnolin.embed.service.dao;

/**
 * 清除本地历史数据
 */
public interface IClearDAO {

	void clearHistory();
}
