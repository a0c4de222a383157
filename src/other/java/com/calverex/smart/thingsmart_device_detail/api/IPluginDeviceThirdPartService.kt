/*
 * Declares a microservice contract that fetches a device's third-party control list and delivers
 * it through a result callback.
 */
package com.calverex.smart.thingsmart_device_detail.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.thingsmart_device_detail.api.bean.ThirdControlTTTBean

abstract class IPluginDeviceThirdPartService : MicroService() {
    abstract fun getThirdControlList(devId: String, resultCallback: IResultCallback<List<ThirdControlTTTBean>>)
}
