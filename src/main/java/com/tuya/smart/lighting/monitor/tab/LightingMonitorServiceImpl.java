/*
 * Supplies the monitor tab: an indicator view for the tab bar, built from the shared tab config,
 * and a single fragment created along with the service.
 */
package com.tuya.smart.lighting.monitor.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorService;
import com.tuya.smart.lighting.monitor.ui.view.LightingMonitorFragment;
import com.tuya.smart.tab.TuyaTabConfig;

public class LightingMonitorServiceImpl extends AbsLightingMonitorService {
    /**
     * Created once when the service is constructed, so every getFragment call returns this same
     * instance.
     */
    private Fragment fragment = LightingMonitorFragment.Companion.newInstance();

    @Override
    public View getIndicatorView(Context context) {
        // A new tab item is built on each call, with its title from string resources and separate
        // normal and selected icons.
        ITabItemUi item = TuyaTabConfig.getInstance().makeTabItem(context);
        item.setTitle(context.getResources().getString(R.string.cl_tab_monitor));
        item.setIconDrawable(R.drawable.monitor_tab_normal, R.drawable.monitor_tab_selected);
        return item.getContentView();
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }
}
