package com.tuya.smart.lighting.chart.fragment.data;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy;
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams;
import com.tuya.smart.lighting.sdk.business.MonitorBusiness;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Fetches the energy of the asked areas from the cloud. The reply comes with the time of its
 * request (params.time), so a chart can drop replies for a time it no longer shows.
 */
public class ChartDataProvider {
    private final MonitorBusiness mBusiness = new MonitorBusiness();

    /** calendar gives the time zone the period is counted in; onError gets the error message. */
    public void getChartData(Calendar calendar, long projectId, EnergyConsumptionParams params,
                             final Function2<List<BLAreaEnergy>, Long, Unit> onSuccess,
                             final Function1<String, Unit> onError) {
        final long time = params.getTime();
        mBusiness.getAreaEnergy(projectId, params, calendar.getTimeZone().getID(),
                new Business.ResultListener<ArrayList<BLAreaEnergy>>() {
                    @Override
                    public void onFailure(BusinessResponse response, ArrayList<BLAreaEnergy> list, String apiName) {
                        onError.invoke(response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, ArrayList<BLAreaEnergy> list, String apiName) {
                        onSuccess.invoke(list == null ? new ArrayList<BLAreaEnergy>() : list, time);
                    }
                });
    }
}
