/*
 * Caches takeout time slots and the sender list, read through the base service when constructed
 * and on reload. Slots are ReserveTime rows of the takeout kind ordered by BEGINTIME; senders come
 * from getAll with no filter or order. Both lists are replaced on each load by whatever the
 * service returns, including null.
 */
package com.elnolin.embed.cache;

import com.elnolin.eatery.reserve.bo.ReserveTime;
import com.elnolin.eatery.security.bo.Sender;
import com.elnolin.embed.QueryBuilder;
import com.elnolin.embed.service.IBaseService;

import java.util.List;

public class TakeoutDataCache {

    private List<Sender> senders;

    private List<ReserveTime> takeoutTimes;

    private IBaseService baseService;

    TakeoutDataCache(final IBaseService baseService){
        this.baseService = baseService;
        reload();
    }

    void reload(){
        initCache();
    }

    private void initCache(){
        initTakeoutTimes();
        initSenders();
    }

    private void initTakeoutTimes(){
        QueryBuilder qb = QueryBuilder.newInstance();
        qb.eq("KIND", ReserveTime.KIND_RESERVE_OUT);
        qb.orderByAsc("BEGINTIME");
        this.takeoutTimes = this.baseService.query(ReserveTime.class, qb);

    }

    private void initSenders(){
        this.senders = baseService.getAll(Sender.class);
    }

    public List<ReserveTime> getTakeoutTimes(){
        return takeoutTimes;
    }

    /**
     * A value set here lasts only until the next reload replaces it.
     */
    public void setTakeoutTimes(final List<ReserveTime> takeoutTimes){
        this.takeoutTimes = takeoutTimes;
    }

    public List<Sender> getSenders(){
        return this.senders;
    }

    public void setSenders(final List<Sender> senders){
        this.senders = senders;
    }
}
