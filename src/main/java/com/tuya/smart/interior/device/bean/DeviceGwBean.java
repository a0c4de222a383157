package com.tuya.smart.interior.device.bean;

/**
 * A gateway of a project (tuya.m.cl.project.device.gw.list); a device like any other.
 */
public class DeviceGwBean extends DeviceRespBean {
}
