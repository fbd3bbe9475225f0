/*
 * A public class that declares no fields or methods.
 */
package com.jalmero.util;

public class UuidGeneratorUtil {

}
