/*
 * Process-wide cache of at most ten keyed objects that evicts the least recently used entry when
 * full, shared through a lazily created singleton.
 */
package com.prinevex.fmsc.employee.util;

import androidx.collection.LruCache;

public final class CacheManager {

    public static final int KEY_VEHICLE_TYPE = 4097;
    public static final int KEY_FEEDBACK_INFO = 4099;
    public static final int KEY_DRIVER_IMAGE = 4100;
    private static final int CACHE_MAX_SIZE = 10;
    private static CacheManager sCacheManager;
    private final LruCache<Object, Object> mLruCache;

    private CacheManager() {
        mLruCache = new LruCache<Object, Object>(CACHE_MAX_SIZE);
    }

    public static CacheManager getInstance() {
        if (sCacheManager == null) {
            sCacheManager = new CacheManager();
        }
        return sCacheManager;
    }

    public void putValue(Object key, Object value) {
        mLruCache.put(key, value);
    }

    /**
     * Unchecked cast to the caller's inferred type: a wrong type fails at the caller's assignment,
     * and a missing key returns null.
     */
    public <R> R getValue(Object key) {
        return (R) mLruCache.get(key);
    }

    public void clearData() {
        mLruCache.evictAll();
    }
}
