package com.tuya.smart.lighting.chart.fragment;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

import java.util.ArrayList;

/** What the chart host tells a chart about its area tags. */
public interface IChartFragment {
    void onTagSelected(long areaId);

    void onTagUnSelected(long areaId);

    void onTagChanged(ArrayList<Long> areaIds);

    /** areaBean null: the whole project (-1). */
    void onAddNewArea(SimpleAreaBean areaBean, String areaName);
}
