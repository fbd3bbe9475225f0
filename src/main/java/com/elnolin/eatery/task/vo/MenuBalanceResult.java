/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.elnolin.eatery.task.vo;

public class MenuBalanceResult {
}
