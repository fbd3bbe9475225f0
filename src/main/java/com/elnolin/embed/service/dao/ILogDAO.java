package com.elnolin.embed.service.dao;

/**
 * 日志数据(调用方只持有引用，未调用任何方法)
 */
public interface ILogDAO {
}
