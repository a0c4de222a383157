/*
 * Reports changes to the chosen set, taps on a row or its two icons, requests for more rows and
 * the next step, one call per event.
 */
package com.tuya.smart.uispecs.component.iview;

import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;

import java.util.List;

/**
 * What AreaSelectViewStateController tells the screen that shows it.
 */
public interface IAreaSelectViewState {
    void toggleAreaBeanSelected(List<HierarchyDataBean> chosen);

    void itemClick(HierarchyDataBean bean, int position);

    void itemClickLeftIcon(HierarchyDataBean bean, int position);

    void itemClickRightIcon(HierarchyDataBean bean, int position);

    void onLoadMore();

    void onNextClick();
}
