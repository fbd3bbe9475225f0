package com.elnolin.eatery.print;

/**
 * PrintArea
 */
@SuppressWarnings("serial")
public class PrintArea extends BassPrintArea {

}
