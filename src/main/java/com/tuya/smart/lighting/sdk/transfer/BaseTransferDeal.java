package com.tuya.smart.lighting.sdk.transfer;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.lighting.sdk.bean.FilterGroup;
import com.tuya.smart.lighting.sdk.bean.TransferResultSummary;
import com.tuya.smart.lighting.sdk.impl.DefaultDeviceTransferListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One step of a device transfer chain (devIds into area areaId of project gid). onDeal hands its
 * result to getNextDeal(); after the last step the summary goes to the transfer listener.
 */
public abstract class BaseTransferDeal<T> {
    private static final String TAG = "BaseTransferDeal";

    protected final long gid;
    protected final long areaId;
    protected final List<String> devIds;
    protected final DefaultDeviceTransferListener transferListener;
    protected final Map<String, Object> params = new LinkedHashMap<>();
    protected final List<String> errorMsg = new ArrayList<>();
    protected List<FilterGroup> filterGroups;
    private BaseTransferDeal<TransferResultSummary> nextDeal;

    public BaseTransferDeal(long gid, long areaId, List<String> devIds, DefaultDeviceTransferListener listener) {
        this.gid = gid;
        this.areaId = areaId;
        this.devIds = devIds;
        this.transferListener = listener;
        params.put("deal", getClass().getSimpleName());
        params.put("gid", gid);
        params.put("areaId", areaId);
        params.put("devIds", devIds);
    }

    public abstract int onDeal(T params);

    public abstract void onCancel();

    public void setNextDeal(BaseTransferDeal<TransferResultSummary> nextDeal) {
        this.nextDeal = nextDeal;
    }

    /**
     * The next step, or (at the end of the chain) one that gives the summary to the listener.
     */
    public BaseTransferDeal<TransferResultSummary> getNextDeal() {
        if (nextDeal != null) {
            return nextDeal;
        }
        return new BaseTransferDeal<TransferResultSummary>(gid, areaId, devIds, transferListener) {
            @Override
            public int onDeal(TransferResultSummary summary) {
                if (transferListener != null) {
                    transferListener.onSuccess(summary);
                }
                return 0;
            }

            @Override
            public void onCancel() {
            }
        };
    }

    protected void event(String eventId) {
        L.i(TAG, "event " + eventId + " " + params);
    }
}
