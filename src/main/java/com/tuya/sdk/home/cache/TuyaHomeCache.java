/*
 * Process-wide store of home beans by id, used by TuyaHomeRelationCacheManager. Every access is
 * synchronized on the one instance. The map holds the callers' objects themselves, so a bean that
 * is read here and then modified changes the cached copy.
 */
package com.tuya.sdk.home.cache;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The loaded homes by home id. Putting null drops the home.
 */
public final class TuyaHomeCache {
    private static final TuyaHomeCache INSTANCE = new TuyaHomeCache();

    private final Map<Long, HomeBean> homes = new HashMap<>();

    private TuyaHomeCache() {
    }

    public static TuyaHomeCache getInstance() {
        return INSTANCE;
    }

    public synchronized HomeBean getHome(long homeId) {
        return homes.get(homeId);
    }

    public synchronized void putHome(long homeId, HomeBean homeBean) {
        if (homeBean == null) {
            homes.remove(homeId);
        } else {
            homes.put(homeId, homeBean);
        }
    }

    public synchronized void removeHome(long homeId) {
        homes.remove(homeId);
    }
}
