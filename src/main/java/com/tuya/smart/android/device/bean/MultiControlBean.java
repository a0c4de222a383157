/*
 * A plain bean for one group: its id, name, type, enabled flag and a detail list in which each
 * entry pairs a device id with one data point id of that device.
 */
package com.tuya.smart.android.device.bean;

import java.util.List;

/**
 * A multi-control group: the linked data points of several devices that switch together.
 */
public class MultiControlBean {
    /**
     * The id the enable and disable calls take as multiControlId.
     */
    private long id;
    private String groupName;
    private int groupType;
    /**
     * Starts false until set.
     */
    private boolean enabled;
    private List<MultiControlDetailBean> groupDetail;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<MultiControlDetailBean> getGroupDetail() {
        return groupDetail;
    }

    public void setGroupDetail(List<MultiControlDetailBean> groupDetail) {
        this.groupDetail = groupDetail;
    }

    /**
     * One linked data point: the device and the dp id within it, so two dps of one device are two
     * entries.
     */
    public static class MultiControlDetailBean {
        private String devId;
        private int dpId;

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public int getDpId() {
            return dpId;
        }

        public void setDpId(int dpId) {
            this.dpId = dpId;
        }
    }
}
