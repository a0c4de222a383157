package com.tuya.smart.lighting.monitor.api;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/** The monitor tab as a service of the home screen: its indicator (tab button) and its page. */
public abstract class AbsLightingMonitorService {
    public abstract View getIndicatorView(Context context);

    public abstract Fragment getFragment();
}
