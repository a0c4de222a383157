/*
 * Data holder pairing a boxed integer height with a widget id string, with no checks.
 */
package com.calverex.smart.plugin.tuniwidgetmanager.bean;

import androidx.annotation.NonNull;

public class MiniWidgetHeightBean {
    /**
     * height
     */
    @NonNull
    public Integer height;

    /**
     * widgetID
     */
    @NonNull
    public String widgetId;
}
