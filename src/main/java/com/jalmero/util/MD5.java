package com.jalmero.util;

/**
 * Final and memberless: it cannot be subclassed and holds no state.
 */
public final class MD5 {

}
