/*
 * The callbacks a device list screen implements. They cover first-load results with a total,
 * paging, device type choices, single-device changes (some reported with a row position), removal,
 * clearing, a refresh after adding, and the success or failure of a partition.
 */
package com.tuya.smart.lighting.view;

import com.tuya.smart.lighting.bean.DeviceListWrapperBean;
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary;

import java.util.List;

/**
 * What DeviceListPresent tells its screen.
 */
public interface IDeviceListView {
    void onDevicesDataSuccess(List<DeviceListWrapperBean> result, int total);

    void onDevicesDataError();

    void onDevicesLoadMore(List<DeviceListWrapperBean> result);

    void onDevicesTypeChoose(List<AreaDeviceSummary> result);

    void onDevicesDataChange(DeviceListWrapperBean current);

    void onSwitchChangeListener(DeviceListWrapperBean current, int position);

    void onErrorChangeListener(DeviceListWrapperBean current, int position);

    void onDevicesRemove(String devId);

    void onDevicesClear();

    void onDevicesAddFresh();

    void onPartitionSuccess();

    void onPartitionFailure();
}
