package com.tuya.smart.android.mqtt;

/**
 * The MQTT channel handed out by TuyaOSMQTT; no member is called.
 */
public interface ITuyaMqttChannel {
}
