/*
 * Abstract MicroService contract for a second map backend with the same factory and geocoding
 * shape as AbsAmapService, plus a second address-search factory. Each factory takes a Context and
 * a SafeHandler.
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
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel;

import java.util.List;

public abstract class AbsGoogleMapService extends MicroService {

    public abstract IMapModel<Fragment> createFragmentMapModel(
            final Context context,
            final SafeHandler safeHandler);

    public abstract IMapModel<View> createViewMapModel(
            final Context context,
            final SafeHandler safeHandler);

    public abstract IMapSearchAddressModel createSearchAddressModel(
            final Context context,
            final SafeHandler safeHandler);

    /**
     * Has the same parameters and return type as createSearchAddressModel, so every subclass must
     * implement both.
     */
    public abstract IMapSearchAddressModel createAddressSearchModel(
            final Context context,
            final SafeHandler safeHandler);

    /**
     * Returns nothing; geocoding results for the points reach the caller only through the
     * listener.
     */
    public abstract void reverseGeocodeSearch(
            final Activity activity,
            final List<ThingLatLonPoint> list,
            final OnThingGeocodeSearchListener onThingGeocodeSearchListener);
}
