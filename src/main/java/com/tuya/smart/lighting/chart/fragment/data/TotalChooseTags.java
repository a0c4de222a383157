package com.tuya.smart.lighting.chart.fragment.data;

/** The host's bar of chosen area tags (-1: the whole project). */
public interface TotalChooseTags {
    void addTotalTags(long areaId);

    void removeTotalTags(long areaId);
}
