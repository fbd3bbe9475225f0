/*
 * Subject side of a watcher pattern that registers and removes SuitInstanceWatcher objects and
 * pushes price and instance updates to every registered watcher.
 */
package com.elnolin.firewaiter.order;

import com.elnolin.eatery.work.bo.Instance;

import java.util.List;

public interface SuitInstanceWatched {

    /**
     * 添加监听
     *
     * @param watcher
     */
    void addWatcher(SuitInstanceWatcher watcher);

    /**
     * 删除监听
     *
     * @param watcher
     */
    void removeWatcher(SuitInstanceWatcher watcher);

    /**
     * 通知所有的观察者
     */
    void notifyWatchers(Double totalprice,Instance parentInstance, List<Instance> subInstanceList,boolean isSetData,boolean isShowAll);

    void remoAllWatcher();

}
