/*
 * Data holder whose only field, mode, starts as WidgetMode.ONCE unless it is reassigned.
 */
package com.calverex.smart.plugin.tuniwidgetmanager.bean;

import androidx.annotation.NonNull;

public class MiniWidgetRemoveBean {
    /**
     * type mode
     */
    @NonNull
    public WidgetMode mode = WidgetMode.ONCE;
}
