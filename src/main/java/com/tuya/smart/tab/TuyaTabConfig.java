package com.tuya.smart.tab;

import android.content.Context;

import com.tuya.smart.api.tab.bar.ITabItemUi;

/** Makes the tab bar's buttons, all in one look. */
public class TuyaTabConfig {
    private static final TuyaTabConfig INSTANCE = new TuyaTabConfig();

    public static TuyaTabConfig getInstance() {
        return INSTANCE;
    }

    public ITabItemUi makeTabItem(Context context) {
        return new TabItemView(context);
    }
}
