/*
 * Single action with no arguments and no result, invoked by its caller.
 */
package com.elnolin.embed.support;

public interface IRepeatCallback {

    public void execute();
}
