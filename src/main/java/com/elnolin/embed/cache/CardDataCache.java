/*
 * Holds the full member list read from the base service, loading it at construction and again on
 * each reload().
 */
package com.elnolin.embed.cache;

import com.elnolin.eatery.security.bo.Member;
import com.elnolin.embed.service.IBaseService;

import java.util.ArrayList;
import java.util.List;

public class CardDataCache {

    private List<Member> members = new ArrayList<Member>();
    private IBaseService baseService;

    CardDataCache(IBaseService baseService) {
        this.baseService = baseService;
        reload();
    }

    void reload() {
        initCache();
    }

    private void initCache() {
        // Reassigns the field instead of clearing the old list, so this class leaves any list
        // previously returned by getMembers() untouched.
        members = baseService.getAll(Member.class);
    }

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }
}
