package com.elnolin.embed.vo;

/**
 * 菜品销售统计的一行
 */
public class MenuStat {

}
