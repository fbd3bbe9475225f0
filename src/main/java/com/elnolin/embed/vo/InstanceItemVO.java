package com.elnolin.embed.vo;

/**
 * 订单菜品列表的一项
 */
public class InstanceItemVO {

}
