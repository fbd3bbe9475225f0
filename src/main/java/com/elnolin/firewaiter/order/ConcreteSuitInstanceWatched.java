/*
 * Keeps a list of watchers and forwards each notification to every registered one, in the order
 * they were added.
 */
package com.elnolin.firewaiter.order;

import com.elnolin.eatery.work.bo.Instance;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐中需要监控Instance动作的观察者的被观察者
 */
public class ConcreteSuitInstanceWatched implements SuitInstanceWatched {

    //维护的一个观察者集合
    private List<SuitInstanceWatcher> watchers = null;

    public ConcreteSuitInstanceWatched() {
        // Duplicates are allowed, so a watcher added twice is updated twice. Remove drops one
        // occurrence.
        watchers = new ArrayList<>();
    }

    @Override
    public void addWatcher(SuitInstanceWatcher watcher) {
        watchers.add(watcher);
    }

    @Override
    public void removeWatcher(SuitInstanceWatcher watcher) {
        watchers.remove(watcher);
    }

    @Override
    public void remoAllWatcher() {
        watchers.clear();
    }

    @Override
    public synchronized void notifyWatchers(Double currentCategoryHaveOrderNum, Instance currentInstance, List<Instance> additionInstances, boolean isClearAll, boolean isBack) {
        for (SuitInstanceWatcher currentWatcher : watchers) {
            currentWatcher.update(currentCategoryHaveOrderNum, currentInstance, additionInstances, isClearAll, isBack);
        }
    }
}
