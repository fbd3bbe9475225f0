/*
 * Records when one kind of data last changed. refreshLastTime stamps the current time,
 * deleteDataBeforeTime clears a stamp older than a cutoff, and getDataRefreshTime reads an unset
 * stamp as 0; e.g. a stamp of 1000 cleared with a cutoff of 2000 then reads as 0.
 */
package com.elnolin.embed.message.change;

/**
 * 一种数据对象的变更时间记录: 最后一次刷新(有变更)的时间.
 */
public class Change<T extends com.elnolin.embed.IChangeObject> {
    /** 最后刷新时间, 未刷新时为 null */
    private Long lastRefreshTime;

    /**
     * 刷新最后更新时间为当前时间
     */
    public void refreshLastTime() {
        this.lastRefreshTime = System.currentTimeMillis();
    }

    public Long getLastRefreshTime() {
        return lastRefreshTime;
    }

    /**
     * 数据上次更新时间, 未刷新时为 0
     */
    public Long getDataRefreshTime() {
        return lastRefreshTime == null ? 0L : lastRefreshTime;
    }

    /**
     * 清除早于指定时间的刷新记录
     */
    public void deleteDataBeforeTime(long time) {
        if (lastRefreshTime != null && lastRefreshTime < time) {
            lastRefreshTime = null;
        }
    }
}
