package com.tuya.sdk.home;

import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * Records new homes in TuyaHomeCache by their id and drops a home the user may no longer reach.
 */
public final class HomeCacheHelper {
    private HomeCacheHelper() {
    }

    /**
     * A home not yet in the cache goes in as a bean carrying only its id; a cached one is kept.
     */
    public static void cacheHomeId(long homeId) {
        TuyaHomeCache cache = TuyaHomeCache.getInstance();
        if (cache.getHome(homeId) == null) {
            HomeBean home = new HomeBean();
            home.setHomeId(homeId);
            cache.putHome(homeId, home);
        }
    }

    /**
     * The cloud refused the home (PERMISSION_DENIED): it leaves the cache and the listeners hear
     * that it is gone.
     */
    public static void onPermissionDenied(long homeId) {
        TuyaHomeCache.getInstance().removeHome(homeId);
        HomeChangeNotifier.notifyHomeRemoved(homeId);
    }
}
