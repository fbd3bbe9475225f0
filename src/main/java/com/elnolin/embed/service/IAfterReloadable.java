package com.elnolin.embed.service;

/**
 * 当加载完成后需要获取的
 */
public interface IAfterReloadable extends IReloadable{
}
