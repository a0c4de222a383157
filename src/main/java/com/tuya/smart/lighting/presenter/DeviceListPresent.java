/*
 * Requests each page through HomeCacheModel and copies the reply's devices and products into the
 * device plugin cache on the callback's thread. Rows are then built on the main thread, where
 * every state change and view call happens. Each load takes a new serial, and a reply is applied
 * only if it is still the latest and onDestroy hasn't run. mRows mirrors what the view shows, so
 * the tap handlers find devices there by id. onDestroy has to be called to undo the EventBus
 * registration made in the constructor.
 */
package com.tuya.smart.lighting.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.eventbus.EventBus;
import com.tuya.sdk.home.HomeCacheModel;
import com.tuya.sdk.home.HomeKitModel;
import com.tuya.sdk.home.ResultHandler;
import com.tuya.sdk.home.bean.TuyaListDataBean;
import com.tuya.smart.android.TuyaOSDevice;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.scene.DeviceListParams;
import com.tuya.smart.home.sdk.callback.ITuyaAreaDeviceSummaryCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.DeviceListWrapperBean;
import com.tuya.smart.lighting.homepage.base.module.event.DeviceListFreshModel;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaDeviceSummary;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.view.IDeviceListView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Loads the devices of one area of the current project, 20 a page, with the area's device-type
 * summary; switches a device, moves devices to another area, and tells its view. It hears
 * DeviceListFreshModel: the area's devices changed elsewhere, so the view reloads on resume.
 */
public class DeviceListPresent {
    private static final int PAGE_SIZE = 20;

    private final long mAreaId;
    private final IDeviceListView mView;
    private final Context mContext;
    private final HomeCacheModel mModel;
    /**
     * Network callbacks can arrive on other threads; their work is posted here.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Every row loaded so far across pages, in order; rows are found here by device id.
     */
    private final List<DeviceListWrapperBean> mRows = new ArrayList<>();
    /**
     * Null until a reply or a summary request supplies one. A reply without a summary keeps the
     * older one.
     */
    private List<AreaDeviceSummaryBean> mSummaries;
    /**
     * The cursor from the last applied reply; loadMore sends it to get the following page.
     */
    private String mOffsetKey;
    private boolean mEnd;
    /**
     * True from the start of a request until the latest one is applied. A superseded request
     * leaves it set until the newer one answers.
     */
    private boolean mLoading;
    /**
     * Raised once per request; a reply whose serial no longer matches is dropped.
     */
    private int mRequestSerial;
    /**
     * Set by onEvent, then read and cleared by the view through the getter and setter.
     */
    private boolean mAreaDeviceChange;
    private boolean mDestroyed;

    public DeviceListPresent(long areaId, IDeviceListView view, Context context) {
        mAreaId = areaId;
        mView = view;
        mContext = context;
        mModel = new HomeCacheModel(context);
        EventBus.getDefault().register(this);
    }

    public void onEvent(DeviceListFreshModel model) {
        // Only sets the flag; nothing reloads until the view checks it.
        mAreaDeviceChange = true;
    }

    public boolean getAreaDeviceChangeStatus() {
        return mAreaDeviceChange;
    }

    public void setAreaDeviceChangeStatus(boolean change) {
        mAreaDeviceChange = change;
    }

    /**
     * The first page for the tag; a reply to an earlier request still running is dropped.
     */
    public void getDeviceList(String devId, String tag, boolean showLoading) {
        // A new tag starts from the first page. mLoading isn't checked here, and an older request
        // still running is simply outdated by the new serial.
        mOffsetKey = null;
        mEnd = false;
        load(tag, showLoading, false);
    }

    /**
     * The next page after the last one loaded, unless the last page was the end or a load runs.
     */
    public void loadMore(String devId, String tag) {
        // mLoading also holds loadMore back while the first page is loading.
        if (mEnd || mLoading) {
            return;
        }
        load(tag, false, true);
    }

    private void load(final String tag, final boolean showLoading, final boolean more) {
        // The current project is read fresh at each request.
        final long projectId = ProjectManager.getInstance().getCurrentProjectId();
        DeviceListParams params = new DeviceListParams();
        params.setAreaId(mAreaId);
        params.setLimit(PAGE_SIZE);
        params.setOffsetKey(more ? mOffsetKey : null);
        params.setTag(tag);
        final int serial = ++mRequestSerial;
        mLoading = true;
        if (showLoading) {
            ProgressUtils.showLoadingViewFullPage(mContext);
        }
        mModel.dataSource.loadDeviceList(projectId, params, new ResultHandler<TuyaListDataBean>() {
            @Override
            public void onSuccess(final TuyaListDataBean data) {
                // Runs before the serial check, so devices from a superseded reply are cached as
                // well.
                cacheDevices(data);
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // A stale reply leaves the spinner and mLoading for the newer request to
                        // clear.
                        if (mDestroyed || serial != mRequestSerial) {
                            return;
                        }
                        mLoading = false;
                        ProgressUtils.hideLoadingViewFullPage();
                        mOffsetKey = data.offsetKey;
                        mEnd = data.end;
                        if (data.getAreaDeviceSummaryBeans() != null) {
                            mSummaries = data.getAreaDeviceSummaryBeans();
                        }
                        List<DeviceListWrapperBean> rows = new ArrayList<>();
                        if (data.getDeviceRespBeen() != null) {
                            for (DeviceRespBean resp : data.getDeviceRespBeen()) {
                                // wrap prefers values from the device cache filled just above over
                                // the reply's own values.
                                rows.add(wrap(resp.getDevId(), resp));
                            }
                        }
                        // A next page is appended and only its rows go to the view. A first page
                        // replaces every row and reports the total.
                        if (more) {
                            mRows.addAll(rows);
                            mView.onDevicesLoadMore(rows);
                        } else {
                            mRows.clear();
                            mRows.addAll(rows);
                            mView.onDevicesDataSuccess(rows, total(tag, rows.size()));
                        }
                    }
                });
            }

            @Override
            public void onError(final String errorCode, final String error) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (mDestroyed || serial != mRequestSerial) {
                            return;
                        }
                        mLoading = false;
                        ProgressUtils.hideLoadingViewFullPage();
                        showToast(error);
                        // A failed next page only shows a toast. mOffsetKey is unchanged, so the
                        // next loadMore asks for the same page again.
                        if (!more) {
                            mView.onDevicesDataError();
                        }
                    }
                });
            }
        });
    }

    /**
     * Puts the page's devices and products into the device cache, where the device instances and
     * the online checks read them.
     */
    private void cacheDevices(TuyaListDataBean data) {
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        // With no plugin nothing is cached, and wrap falls back on the reply's values.
        if (devicePlugin == null) {
            return;
        }
        if (data.getProductBeen() != null) {
            devicePlugin.getTuyaSmartDeviceInstance().addProductList(data.getProductBeen());
        }
        if (data.getDeviceRespBeen() != null) {
            devicePlugin.getTuyaSmartDeviceInstance().addDevList(data.getDeviceRespBeen());
        }
    }

    /**
     * The devices of the tag's type in the area, from the summary; without a summary, the rows
     * loaded.
     */
    private int total(String tag, int loaded) {
        // Without a summary the total is just the number of rows on this first page.
        if (mSummaries == null) {
            return loaded;
        }
        int total = 0;
        for (AreaDeviceSummary summary : toSummaries(mSummaries)) {
            // An empty or null tag adds up every type. For example, with types of 12 and 3
            // devices, "" gives 15, the first type's id gives 12, and an id that matches no type
            // gives 0.
            if (tag == null || tag.isEmpty() || tag.equals(summary.getId())) {
                total += summary.getCount();
            }
        }
        return total;
    }

    /**
     * A row from the device cache, else from the reply (resp, may be null): name, online state and
     * the switch, which is the lowest numbered boolean dp.
     */
    private DeviceListWrapperBean wrap(String devId, DeviceRespBean resp) {
        DeviceListWrapperBean row = new DeviceListWrapperBean();
        row.setDevId(devId);
        // With no reply the name falls back to devId; onItemClickListener uses this to detect a
        // device missing from the cache.
        row.setName(resp != null ? resp.getName() : devId);
        row.setOnline(resp != null && Boolean.TRUE.equals(resp.getIsOnline()));
        ITuyaHomeDataManager dataManager = TuyaOSDevice.getDataInstance();
        DeviceBean deviceBean = dataManager == null ? null : dataManager.getDeviceBean(devId);
        // A device missing from the cache keeps the reply's name and online state and gets no
        // switch.
        if (deviceBean == null) {
            return row;
        }
        row.setName(deviceBean.getName());
        row.setOnline(Boolean.TRUE.equals(deviceBean.getIsOnline()));
        Map<String, Object> dps = dataManager.getDps(devId);
        if (dps != null) {
            // Keyed by the dp number, so firstEntry is the lowest numbered dp. For
            // {"20":true,"3":false}, string order would choose "20", but this chooses "3", so the
            // switch reads off.
            TreeMap<Integer, String> boolDps = new TreeMap<>();
            for (Map.Entry<String, Object> dp : dps.entrySet()) {
                if (dp.getValue() instanceof Boolean) {
                    try {
                        // Keys that aren't numbers are skipped.
                        boolDps.put(Integer.parseInt(dp.getKey()), dp.getKey());
                    } catch (NumberFormatException e) {
                        // not a numbered dp
                    }
                }
            }
            if (!boolDps.isEmpty()) {
                String dpId = boolDps.firstEntry().getValue();
                row.setSwitchDpId(dpId);
                row.setSwitchOn((Boolean) dps.get(dpId));
            }
        }
        return row;
    }

    /**
     * The type dialog's entries: all devices first (empty id), then the area's types. A type's id
     * is the tag that filters the list to it.
     */
    public void getTypeChooseData() {
        // A summary already held answers at once; otherwise the area's summary is requested and
        // kept for later.
        if (mSummaries != null) {
            mView.onDevicesTypeChoose(typeChoices(mSummaries));
            return;
        }
        long projectId = ProjectManager.getInstance().getCurrentProjectId();
        new HomeKitModel(projectId).getAreaDeviceSummary(projectId, mAreaId, new ITuyaAreaDeviceSummaryCallback() {
            @Override
            public void onSuccess(final List<AreaDeviceSummaryBean> list) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (mDestroyed) {
                            return;
                        }
                        mSummaries = list;
                        mView.onDevicesTypeChoose(typeChoices(list));
                    }
                });
            }

            @Override
            public void onError(String code, final String error) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        showToast(error);
                    }
                });
            }
        });
    }

    private List<AreaDeviceSummary> typeChoices(List<AreaDeviceSummaryBean> beans) {
        List<AreaDeviceSummary> types = toSummaries(beans);
        // The "all" entry's count is the sum of the types, e.g. 12 + 3 = 15, the same as total()
        // gives for an empty tag.
        AreaDeviceSummary all = new AreaDeviceSummary();
        all.setId("");
        all.setName(mContext.getString(R.string.config_nearby_device_all));
        int count = 0;
        for (AreaDeviceSummary type : types) {
            count += type.getCount();
        }
        all.setCount(count);
        // Goes first, as the dialog's default entry.
        types.add(0, all);
        return types;
    }

    private static List<AreaDeviceSummary> toSummaries(List<AreaDeviceSummaryBean> beans) {
        // Converts by a JSON round trip, so the fields match by name. It returns a new list, so
        // typeChoices can add to it without touching mSummaries.
        return JSON.parseArray(JSON.toJSONString(beans), AreaDeviceSummary.class);
    }

    /**
     * Moves the devices to the area; with none to move (all offline) it fails at once.
     */
    public void saveAreaExist(long areaId, final String areaName, ArrayList<String> devIds) {
        if (devIds.isEmpty()) {
            mView.onPartitionFailure();
            return;
        }
        ProgressUtils.showLoadingViewFullPage(mContext);
        TuyaLightingKitSDK.getInstance().newAreaInstance(ProjectManager.getInstance().getCurrentProjectId(), areaId)
                .requestPutDeviceInArea(devIds, new ITuyaResultCallback<DeviceTaskResultBean>() {
                    @Override
                    public void onSuccess(DeviceTaskResultBean result) {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // The spinner is hidden even after onDestroy, before the destroyed
                                // check.
                                ProgressUtils.hideLoadingViewFullPage();
                                if (mDestroyed) {
                                    return;
                                }
                                showToast(mContext.getString(R.string.devicelist_move_success, areaName));
                                // other lists of these devices reload; this one reloads itself now
                                EventBus.getDefault().post(new DeviceListFreshModel(false));
                                // Cleared after posting, because this list reloads through
                                // onPartitionSuccess.
                                mAreaDeviceChange = false;
                                mView.onPartitionSuccess();
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, final String errorMessage) {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                ProgressUtils.hideLoadingViewFullPage();
                                if (mDestroyed) {
                                    return;
                                }
                                showToast(errorMessage);
                                mView.onPartitionFailure();
                            }
                        });
                    }
                });
    }

    /**
     * A tap on a row reads the device again from the cache and shows it.
     */
    public void onItemClickListener(String devId, int position) {
        DeviceListWrapperBean old = findRow(devId);
        if (old == null) {
            return;
        }
        // With no reply the row comes from the cache alone.
        DeviceListWrapperBean fresh = wrap(devId, null);
        // A null name, or a name equal to devId, means the device isn't in the cache, so the old
        // row is kept.
        if (fresh.getName() == null || fresh.getName().equals(devId)) {
            fresh = old;
        }
        // Replaced in mRows so later taps see the refreshed switch state.
        mRows.set(mRows.indexOf(old), fresh);
        mView.onDevicesDataChange(fresh);
    }

    /**
     * Sends the switch dp with the state flipped; the row shows it once the device accepts.
     */
    public void onSwitchClickListener(String devId, final int position) {
        final DeviceListWrapperBean row = findRow(devId);
        // Rows with no switch dp, and offline rows, ignore the tap.
        if (row == null || row.getSwitchDpId() == null || !row.isOnline()) {
            return;
        }
        ITuyaDevice device = TuyaOSDevice.newDeviceInstance(devId);
        if (device == null) {
            return;
        }
        // The row flips only on success, so every tap before the reply sends the same target
        // value.
        final boolean target = !row.isSwitchOn();
        JSONObject dps = new JSONObject();
        // Sends one dp keyed by its id, e.g. {"3":true}.
        dps.put(row.getSwitchDpId(), target);
        device.publishDps(dps.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, final String error) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        showToast(error);
                    }
                });
            }

            @Override
            public void onSuccess() {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (mDestroyed) {
                            return;
                        }
                        // Changes the row object kept in mRows, the same one that is passed to the
                        // view.
                        row.setSwitchOn(target);
                        mView.onSwitchChangeListener(row, position);
                    }
                });
            }
        });
    }

    /**
     * A tap on a row's offline state: the view reloads to show whether it came back.
     */
    public void onErrorClickListener(String devId, int position) {
        DeviceListWrapperBean row = findRow(devId);
        if (row != null) {
            mView.onErrorChangeListener(row, position);
        }
    }

    /**
     * Returns the first row with the id, or null for a device that isn't on a loaded page.
     */
    private DeviceListWrapperBean findRow(String devId) {
        for (DeviceListWrapperBean row : mRows) {
            if (row.getDevId().equals(devId)) {
                return row;
            }
        }
        return null;
    }

    private void runOnMain(Runnable runnable) {
        // Posts even when already on the main thread, so the runnable runs after the current call
        // returns.
        mHandler.post(runnable);
    }

    private void showToast(String text) {
        if (text != null && !text.isEmpty()) {
            // Null or empty messages are skipped.
            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void onDestroy() {
        // Callbacks still pending check this flag and do nothing once it is set.
        mDestroyed = true;
        EventBus.getDefault().unregister(this);
        ProgressUtils.hideLoadingViewFullPage();
        mModel.onDestroy();
    }
}
