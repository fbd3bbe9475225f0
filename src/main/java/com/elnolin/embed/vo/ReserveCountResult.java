package com.elnolin.embed.vo;

/**
 * 某日的预订数量
 */
public class ReserveCountResult {

}
