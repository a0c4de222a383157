/*
 * Abstract MicroService contract for a map backend: subclasses build map models hosted in a
 * Fragment or a plain View, build an address-search model, and run reverse geocoding. Each factory
 * takes the same Context and SafeHandler pair.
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

public abstract class AbsAmapService extends MicroService {

    /**
     * The type parameter fixes how the map is hosted: Fragment here, View in createViewMapModel.
     */
    public abstract IMapModel<Fragment> createFragmentMapModel(Context context,
                                                                            SafeHandler safeHandler);

    public abstract IMapModel<View> createViewMapModel(Context context,
                                                       SafeHandler safeHandler);

    public abstract IMapSearchAddressModel createSearchAddressModel(Context context,
                                                                    SafeHandler safeHandler);

    /**
     * Returns void, so subclasses must deliver geocoding results for the list of points through
     * the listener.
     */
    public abstract void reverseGeocodeSearch(Activity activity, List<ThingLatLonPoint> list, OnThingGeocodeSearchListener onThingGeocodeSearchListener);
}
