/*
 * Abstract MicroService contract for a map backend that, unlike AbsAmapService, declares no
 * address-search factory: subclasses supply Fragment-hosted and View-hosted map models and reverse
 * geocoding.
 */
package com.calverex.smart.map;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener;
import com.calverex.smart.map.mvp.model.IMapModel;

import java.util.List;

public abstract class AbsHWmapService extends MicroService {

    public abstract IMapModel<Fragment> createFragmentMapModel(Context context, SafeHandler safeHandler);

    public abstract IMapModel<View> createViewMapModel(Context context, SafeHandler safeHandler);

    /**
     * Takes an Activity rather than a Context and reports its results only through the listener.
     */
    public abstract void reverseGeocodeSearch(Activity activity, List<ThingLatLonPoint> list, OnThingGeocodeSearchListener onThingGeocodeSearchListener);
}
