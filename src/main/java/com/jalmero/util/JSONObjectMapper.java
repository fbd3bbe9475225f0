/*
 * Declares an empty public class with no state and no methods of its own.
 */
package com.jalmero.util;

public class JSONObjectMapper {

}
