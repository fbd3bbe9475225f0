/*
 * Collects the Storage entries of one session together with the operator id, client tag and
 * messages. Each added entry goes both into an ordered list and into a map keyed by the object's
 * class name and id. The list keeps every entry in insertion order, while the map lets get find an
 * entry by class and id without scanning.
 */
package com.ralsalor.ap.storage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话缓冲包
 */
public class StoragePack {
    private static final String KEY = "%s_%s";

    public StoragePack(int id) {
        this.id = id;
        this.storages = new ArrayList<Storage>();
        tempCacheMap = new HashMap<String, Storage>();
    }

    public StoragePack(int id, String opUserId, String clientTag, String messages) {
        this.id = id;
        this.storages = new ArrayList<Storage>();
        tempCacheMap = new HashMap<String, Storage>();
        this.opUserId = opUserId;
        this.clientTag = clientTag;
        this.messages = messages;
    }

    private int id;
    private List<Storage> storages;
    private Map<String, Storage> tempCacheMap = null;
    private String opUserId;
    private String clientTag;
    private String messages;

    public int getId() {
        return this.id;
    }

    /**
     * The key is the class name and the id's string form joined by an underscore, so get only
     * matches the exact runtime class used when adding, not a superclass.
     */
    private String getCacheKey(Class clazz, Serializable id) {
        return String.format(KEY, clazz.getName(), id);
    }

    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }

    public void setClientTag(String clientTag) {
        this.clientTag = clientTag;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    /**
     * A second entry with the same class and id is appended to the list again, but it replaces the
     * first in the map, so get returns the newest one.
     */
    public void addStorage(Storage storage) {
        this.storages.add(storage);
        Class clazz = storage.object.getClass();
        Serializable id = storage.object.getId();
        tempCacheMap.put(getCacheKey(clazz, id), storage);
    }

    public String getOpUserId() {
        return opUserId;
    }

    public String getClientTag() {
        return clientTag;
    }

    /**
     * Returns the live internal list; entries added straight into it are not indexed for get.
     */
    public List<Storage> getStorages() {
        return this.storages;
    }

    /**
     * Returns null when nothing was added under that class and id.
     */
    public Storage get(Class tClass, Serializable id) {
        String key = getCacheKey(tClass, id);
        return tempCacheMap.containsKey(key) ? tempCacheMap.get(key) : null;
    }

    public String getMessages() {
        return messages;
    }

}
