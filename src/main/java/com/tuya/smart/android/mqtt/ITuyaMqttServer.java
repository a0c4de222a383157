package com.tuya.smart.android.mqtt;

import com.tuya.smart.sdk.api.IResultCallback;

/**
 * The MQTT server of the MQTT plugin: topic subscription (HomeKitModel subscribes "m/ug/" + homeId).
 */
public interface ITuyaMqttServer {
    void subscribe(String topic, IResultCallback callback);
}
