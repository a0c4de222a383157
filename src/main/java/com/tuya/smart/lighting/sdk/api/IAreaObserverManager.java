package com.tuya.smart.lighting.sdk.api;

/**
 * Keeps the observers of device area changes; getDeviceAreaTrigger() tells them all.
 */
public interface IAreaObserverManager {
    IDeviceAreaTrigger getDeviceAreaTrigger();

    void registerDeviceAreaObserver(IDeviceAreaTrigger observer);

    void unRegisterDeviceAreaObserver(IDeviceAreaTrigger observer);
}
