package com.elnolin.eatery.print;

/**
 * Print
 */
@SuppressWarnings("serial")
public class Print extends BassPrint {

}
