package com.tuya.smart.multileveldialog.api;

import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary;

public interface OnMultiDeviceChooseListener {
    /**
     * A device type was picked: its title and the tag that filters the list to it.
     */
    void onVerify(AreaDeviceSummary type, String title, String tag);

    void onCancel();
}
