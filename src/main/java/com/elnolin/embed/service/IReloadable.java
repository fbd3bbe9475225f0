/*
 * Single reload() hook; IPrintService extends it to gain this method.
 */
package com.elnolin.embed.service;

public interface IReloadable {
    
    public void reload();

}
