/*
 * Passes device area changes on to registered observers. Callers report a change to the single
 * trigger from getDeviceAreaTrigger, and that trigger calls onDeviceAreaChanged on each registered
 * observer in the order they registered.
 */
package com.tuya.smart.lighting.sdk.impl;

import com.tuya.smart.lighting.sdk.api.IAreaObserverManager;
import com.tuya.smart.lighting.sdk.api.IDeviceAreaTrigger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The observers of device area changes; the trigger passes each change on to all of them.
 */
public class AreaObserverManager implements IAreaObserverManager {
    /**
     * The list is copy-on-write, so observers may register or unregister, even inside a callback,
     * while the trigger walks its snapshot.
     */
    private final List<IDeviceAreaTrigger> observers = new CopyOnWriteArrayList<>();

    private final IDeviceAreaTrigger trigger = new IDeviceAreaTrigger() {
        @Override
        public void onDeviceAreaChanged(List<String> devIds, String areaName, long areaId) {
            for (IDeviceAreaTrigger observer : observers) {
                observer.onDeviceAreaChanged(devIds, areaName, areaId);
            }
        }
    };

    @Override
    public IDeviceAreaTrigger getDeviceAreaTrigger() {
        return trigger;
    }

    @Override
    public void registerDeviceAreaObserver(IDeviceAreaTrigger observer) {
        // contains uses equals, so an observer is never added twice and gets one call per change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unRegisterDeviceAreaObserver(IDeviceAreaTrigger observer) {
        observers.remove(observer);
    }
}
