/*
 * Declares one no-argument, no-result operation, clearRepeat, for implementers to supply.
 */
package com.elnolin.embed.service;

public interface IDataToZmService {
    void clearRepeat();
}
