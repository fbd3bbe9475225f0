package com.jalmero.util;

/**
 * Holds no members; the sign check in Assert calls KeyUtil instead.
 */
public class KeyUtils {

}
