/*
 * Bundles the query for one device list page: area and category filters, a page size, a
 * continuation key and a tag; it only holds these values and checks none of them.
 */
package com.tuya.smart.home.sdk.bean.scene;

/**
 * Filter and paging of one device list page (tuya.m.cl.device.list).
 */
public class DeviceListParams {
    private long areaId;
    private String category;
    /**
     * limit and areaId read 0 when never set; offsetKey is a string and stays null until set.
     */
    private int limit;
    private String offsetKey;
    private String tag;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
