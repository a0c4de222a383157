package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * What a device transfer chain step hands on: the filter groups it was given and the cloud
 * result of putting the devices into the new area.
 */
public class TransferResultSummary {
    private List<FilterGroup> filterGroups;
    private DeviceTaskResultBean updateDevicesByCloudResult;

    public List<FilterGroup> getFilterGroups() {
        return filterGroups;
    }

    public void setFilterGroups(List<FilterGroup> filterGroups) {
        this.filterGroups = filterGroups;
    }

    public DeviceTaskResultBean getUpdateDevicesByCloudResult() {
        return updateDevicesByCloudResult;
    }

    public void setUpdateDevicesByCloudResult(DeviceTaskResultBean updateDevicesByCloudResult) {
        this.updateDevicesByCloudResult = updateDevicesByCloudResult;
    }
}
