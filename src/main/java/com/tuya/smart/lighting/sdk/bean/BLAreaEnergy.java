package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * The energy of one area (areaId -1: the whole project) over one day, month or year, as the cloud
 * returns it: totalEnergy in 0.01 kWh, one detail per hour, day or month with its kWh.
 */
public class BLAreaEnergy {
    private long areaId;
    private String areaName;
    private long totalEnergy;
    private boolean showEnergy;
    private List<DetailEnergy> detailEnergyList;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public long getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(long totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    /** False when the project has no energy metering, so there is no chart to open. */
    public boolean isShowEnergy() {
        return showEnergy;
    }

    public void setShowEnergy(boolean showEnergy) {
        this.showEnergy = showEnergy;
    }

    public List<DetailEnergy> getDetailEnergyList() {
        return detailEnergyList;
    }

    public void setDetailEnergyList(List<DetailEnergy> detailEnergyList) {
        this.detailEnergyList = detailEnergyList;
    }

    public static class DetailEnergy {
        /** kWh as a decimal string, e.g. "1.25". */
        private String consumedEnergy;

        public String getConsumedEnergy() {
            return consumedEnergy;
        }

        public void setConsumedEnergy(String consumedEnergy) {
            this.consumedEnergy = consumedEnergy;
        }
    }
}
