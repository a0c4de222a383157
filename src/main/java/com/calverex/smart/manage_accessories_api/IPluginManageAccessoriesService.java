/*
 * Abstract MicroService contract with one method that opens accessory management for a device and
 * dp code.
 */
package com.calverex.smart.manage_accessories_api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class IPluginManageAccessoriesService extends MicroService {
    public abstract void openManageAccessories(Context context, String devId, int dpCode);
}
