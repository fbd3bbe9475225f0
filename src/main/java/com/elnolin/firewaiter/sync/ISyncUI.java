/*
 * Callbacks a sync screen implements for progress, setup and errors.
 */
package com.elnolin.firewaiter.sync;

public interface ISyncUI {

    void setCount(int count);

    void setMax(int total);

    void initSystem();
    
    void onError(String ems);
}
