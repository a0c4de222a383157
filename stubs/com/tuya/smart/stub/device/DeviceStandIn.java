// Stand-in for a device reached over the LAN / cloud (not a real device, none is here): it keeps
// the data point values it was sent and reports them back into the device cache and to the cloud,
// as a device does.
package com.tuya.smart.stub.device;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceStandIn implements ITuyaDevice {
    /** The dp state each device holds, by device id. */
    private static final Map<String, Map<String, Object>> STATES = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String devId;

    public DeviceStandIn(String devId) {
        this.devId = devId;
    }

    @Override
    public void publishDps(String dps, final IResultCallback callback) {
        final String code;
        final String msg;
        JSONObject values = null;
        try {
            values = JSON.parseObject(dps);
        } catch (RuntimeException ignored) {
        }
        DeviceBean cached = cachedDevice();
        if (values == null || values.isEmpty()) {
            code = "DPS_ILLEGAL";
            msg = "no data points in " + dps;
        } else if (cached != null && Boolean.FALSE.equals(cached.getIsOnline())) {
            code = "DEVICE_OFFLINE";
            msg = "device " + devId + " is offline";
        } else {
            code = null;
            msg = null;
            Map<String, Object> state = STATES.get(devId);
            if (state == null) {
                state = new ConcurrentHashMap<>(cached != null && cached.getDps() != null ? cached.getDps() : new HashMap<String, Object>());
                STATES.put(devId, state);
            }
            state.putAll(values);
            if (cached != null) {
                cached.setDps(new HashMap<>(state));
            }
        }
        final Runnable answer = new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (code == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, msg);
                }
            }
        };
        if (code != null) {
            handler.post(answer);
            return;
        }
        // As a device does, it reports the data points it accepted to the cloud; the sender hears
        // back once the report has gone (the device took them either way).
        ApiParams report = new ApiParams("tuya.m.device.dp.report", "1.0");
        report.setSessionRequire(false);
        report.putPostData("devId", devId);
        report.putPostData("dps", values);
        new Business().asyncRequest(report, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                answer.run();
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                answer.run();
            }
        });
    }

    private DeviceBean cachedDevice() {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        return plugin == null ? null : plugin.getDevListCacheManager().getDev(devId);
    }
}
