/*
 * Loads all users through the base service and indexes them by id. reload clears the map and
 * re-queries, and users then holds the new result. getUserById never returns null, because unknown
 * ids get a placeholder user.
 */
package com.elnolin.embed.cache;

import com.elnolin.bo.Base;
import com.elnolin.eatery.security.bo.User;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDataCache {

    private List<User> users;
    private Map<String, User> usersMap = new HashMap<>();

    private IBaseService baseService;

    UserDataCache(IBaseService baseService){
        this.baseService = baseService;
        reload();
    }

    void reload(){
        usersMap.clear();
        initCache();
    }

    private void initCache(){
        initUserMap();
    }

    private void initUserMap(){
        QueryBuilder qb = QueryBuilder.newInstance();
        this.users = this.baseService.query(User.class, qb);
        // With no users the map stays empty, so every lookup falls back to a placeholder.
        if (users == null || users.isEmpty()) return;

        for(int i = 0 ; i < users.size(); i ++){
            usersMap.put(users.get(i).getId(),users.get(i));
        }
    }

    public List<User> getUsers() {
        return users;
    }

    public User getUserById(final String id){
        // An unknown id, null included, gets a placeholder named "--" with both flags FALSE. It is
        // stored in the map so repeated lookups return the same object; the next reload drops it,
        // and it never appears in users.
        if(!usersMap.containsKey(id)){
            User user = new User();
            user.setId(id);
            user.setIsAllShop(Base.FALSE);
            user.setIsSupper(Base.FALSE);
            user.setName("--");
            usersMap.put(id,user);
        }

        return usersMap.get(id);
    }


}
