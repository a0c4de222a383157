package com.tuya.smart.lighting.sdk.bean;

/** What an energy request asks for: the areas (-1: whole project), the period type and a time in it (ms). */
public class EnergyConsumptionParams {
    private long[] areaId;
    private EnergyConsumptionType targetType;
    private long time;

    public long[] getAreaId() {
        return areaId;
    }

    public void setAreaId(long[] areaId) {
        this.areaId = areaId;
    }

    public EnergyConsumptionType getTargetType() {
        return targetType;
    }

    public void setTargetType(EnergyConsumptionType targetType) {
        this.targetType = targetType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
