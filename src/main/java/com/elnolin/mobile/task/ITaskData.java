/*
 * Declares one method, types, returning a list of integer codes.
 */
package com.elnolin.mobile.task;

import java.util.List;

public interface ITaskData
{
    public List<Integer> types();
}
