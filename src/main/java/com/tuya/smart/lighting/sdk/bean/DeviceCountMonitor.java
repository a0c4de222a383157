/*
 * Filled by MonitorBusiness.getDeviceCategoryInfo from the monitor device category request and
 * handed on through ILightingDeviceManager.getDeviceCategoryInfo; categoryList stays null until
 * set.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/** The device counts of a project for the monitor: all, online, and per device category. */
public class DeviceCountMonitor {
    private int total;
    private int online;
    /**
     * One entry per category, each a category with its own count.
     */
    private List<CategoryCount> categoryList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public List<CategoryCount> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryCount> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * One category and how many of the project's devices belong to it; count reads 0 until set.
     */
    public static class CategoryCount {
        private String category;
        private int count;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
