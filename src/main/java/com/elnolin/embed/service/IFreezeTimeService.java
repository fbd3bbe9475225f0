/*
 * Declares setting, clearing and reading a freeze time, plus void assertion methods that take
 * either a paid time or a TotalPay.
 */
package com.elnolin.embed.service;

import com.elnolin.eatery.work.bo.TotalPay;

import java.util.Date;

public interface IFreezeTimeService {

    void unfreeze();

    void freeze(Date freezeTime);

    Date getFreezeTime();

    void assertNotFreeze(Date paidTime);

    void assertTotalPay(TotalPay totalPay);

    void assertFreezeTotalPay(TotalPay totalPay);
}
