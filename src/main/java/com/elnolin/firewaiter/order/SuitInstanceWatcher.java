/*
 * Receives one suit-instance update: total price, parent instance, sub-instances and two display
 * flags.
 */
package com.elnolin.firewaiter.order;

import com.elnolin.eatery.work.bo.Instance;

import java.util.List;

public interface SuitInstanceWatcher {

    void update(Double totalprice, Instance parentInstance, List<Instance> subInstanceList, boolean isSetData, boolean isShowAll);
}
