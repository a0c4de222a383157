package com.tuya.smart.lighting.sdk.bean;

/** The period of an energy request: the hours of a day, the days of a month or the months of a year. */
public enum EnergyConsumptionType {
    DAY, MONTH, YEAR
}
