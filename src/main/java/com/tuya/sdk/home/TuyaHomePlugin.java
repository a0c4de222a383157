package com.tuya.sdk.home;

import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;

/**
 * The program's home plugin: the home manager (HomeModel), the home data manager and
 * multi-control. Device and group instances talk to devices, so this class has none (null); the
 * start registers a subclass that hands out stand-ins for them.
 */
public class TuyaHomePlugin implements ITuyaHomePlugin {
    private HomeModel homeManager;

    @Override
    public ITuyaDevice newDeviceInstance(String devId) {
        return null;
    }

    @Override
    public ITuyaGroup newGroupInstance(long groupId) {
        return null;
    }

    @Override
    public ITuyaDeviceMultiControl getDeviceMultiControlInstance() {
        return MultiControlManager.getInstance();
    }

    @Override
    public ITuyaHomeDataManager getDataInstance() {
        return HomeDataManager.getInstance();
    }

    @Override
    public synchronized HomeApi getHomeManagerInstance() {
        if (homeManager == null) {
            homeManager = new HomeModel(TuyaBaseSdk.getApplication(), null);
        }
        return homeManager;
    }
}
