/*
 * Base for named caches, holding a name set through init and a hit-ratio helper.
 */
package com.ralsalor.ap.storage.cache;

import java.math.BigDecimal;
import java.math.RoundingMode;

abstract class CacheBase {
    // 缓存名字
    private String name;

    /**
     * Size 0 gives 0; otherwise hits/size rounded half-even to two places, e.g. 1/8 = 0.125 gives
     * 0.12.
     */
    protected static float calcHitRatio(long size, long hitCount) {
        return size == 0 ? 0 : BigDecimal.valueOf((double) hitCount / size).setScale
                (2, RoundingMode.HALF_EVEN).floatValue();
    }

    protected void init(String name) {
        this.name = name;
    }

    public String name() {
        return this.name;
    }
}
