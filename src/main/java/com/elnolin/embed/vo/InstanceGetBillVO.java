/*
 * Wraps a kitchen InstanceGetBill with a people count, an order code and a memo. Its equals and
 * hashCode follow the wrapped bill's id, so two wrappers of bills with the same id match in sets,
 * maps and list lookups.
 */
package com.elnolin.embed.vo;

import com.elnolin.bo.InterfaceObject;
import com.elnolin.kitchen.bo.InstanceGetBill;

import org.apache.commons.lang3.StringUtils;

import java.util.Objects;

public class InstanceGetBillVO implements InterfaceObject {
    private InstanceGetBill instanceGetBill;

    private int peopleCount;

    private int orderCode;

    private String memo;

    public InstanceGetBill getInstanceGetBill() {
        return instanceGetBill;
    }

    public void setInstanceGetBill(InstanceGetBill instanceGetBill) {
        this.instanceGetBill = instanceGetBill;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public int getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(int orderCode) {
        this.orderCode = orderCode;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * True for the same object, or when both sides wrap a non-null InstanceGetBill whose ids match
     * by StringUtils.equals (two null ids count as equal); a wrapper without a bill equals only
     * itself.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj != null) {
            if (obj == this) {
                result = true;
            } else if (obj instanceof InstanceGetBillVO) {
                InstanceGetBillVO instanceGetBillVO = (InstanceGetBillVO) obj;
                if (instanceGetBillVO.getInstanceGetBill() != null
                        && getInstanceGetBill() != null
                        && StringUtils.equals(instanceGetBillVO.getInstanceGetBill().getId(), getInstanceGetBill()
                        .getId())) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Consistent with equals: without a bill it uses the identity hash, since such an object
     * equals only itself; otherwise it uses the id's hash, and a null id gives 0.
     */
    @Override
    public int hashCode() {
        if (getInstanceGetBill() == null) {
            return System.identityHashCode(this);
        }
        return Objects.hashCode(getInstanceGetBill().getId());
    }
}
