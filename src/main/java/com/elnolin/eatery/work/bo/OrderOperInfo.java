/*
 * Order operation record that reports through IChangeObject whether a newer copy differs.
 * isChanged compares the id, validity flag, people count and seat id with EqualsBuilder and
 * ignores every other inherited field.
 */
package com.elnolin.eatery.work.bo;

import com.elnolin.eatery.work.bo.base.BaseOrderOperInfo;
import com.elnolin.embed.IChangeObject;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class OrderOperInfo extends BaseOrderOperInfo implements IChangeObject {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean isChanged(Object newObject) {
        // A null argument counts as changed, while an argument of another class counts as
        // unchanged because neither branch sets the flag. For example, a copy with peopleCount 4
        // instead of 2 reports changed.
        boolean isChange = false;
        if (newObject == null) {
            isChange = true;
        } else if (newObject instanceof OrderOperInfo) {
            OrderOperInfo order = (OrderOperInfo) newObject;
            EqualsBuilder equalsBuilder = new EqualsBuilder();
            equalsBuilder.append(this.getId(), order.getId());
            equalsBuilder.append(this.getIsValid(), order.getIsValid());
            equalsBuilder.append(this.getPeopleCount(), order.getPeopleCount());
            equalsBuilder.append(this.getSeatId(), order.getSeatId());
            if (!equalsBuilder.isEquals()) {
                isChange = true;
            }
        }
        return isChange;
    }

}
