package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaGroupModel;

/**
 * Plugin for groups: the group requests and the group cache.
 */
public interface ITuyaGroupPlugin {
    ITuyaGroupModel newGroupModelInstance();

    ITuyaGroupCacheManager getGroupCacheInstance();
}
