/*
 * Each of the four callbacks gets the tapped row's device id and adapter position; only the choose
 * callback also gets the new checked state.
 */
package com.tuya.smart.lighting.homepage.ui.view;

/**
 * Taps on a row of DeviceListAdapter.
 */
public interface IDeviceAdapterClickListener {
    void onItemClickListener(String devId, int position);

    void onItemChooseListener(String devId, int position, boolean choose);

    void onSwitchClickListener(String devId, int position);

    void onErrorClickListener(String devId, int position);
}
