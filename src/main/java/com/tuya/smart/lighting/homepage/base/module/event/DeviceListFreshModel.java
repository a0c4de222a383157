package com.tuya.smart.lighting.homepage.base.module.event;

/**
 * Event posted when the devices of an area list changed elsewhere; a list that hears it reloads.
 * finished is true when the posting list emptied and closed its screen.
 */
public class DeviceListFreshModel {
    private final boolean finished;

    public DeviceListFreshModel(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }
}
