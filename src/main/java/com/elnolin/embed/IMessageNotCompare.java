/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package com.elnolin.embed;

public interface IMessageNotCompare {}
