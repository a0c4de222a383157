package com.tuya.smart.interior.api;

import com.tuya.sdk.home.HomeApi;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;

/**
 * Plugin for homes (projects): the home manager, the home data cache, multi-control and the
 * device and group instances.
 */
public interface ITuyaHomePlugin {
    ITuyaDevice newDeviceInstance(String devId);

    ITuyaGroup newGroupInstance(long groupId);

    ITuyaDeviceMultiControl getDeviceMultiControlInstance();

    ITuyaHomeDataManager getDataInstance();

    HomeApi getHomeManagerInstance();
}
