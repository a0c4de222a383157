/*
 * Binds rows from a list of DeviceListWrapperBean that is the caller's own list, not a copy. Rows
 * are found by device id with a linear scan. Methods that replace a row carry over the old row's
 * choose flag, so a refresh of device state keeps the user's choice. Taps go to
 * IDeviceAdapterClickListener with the device id and the row's position at tap time; choosing is
 * handled here before the listener is told.
 */
package com.tuya.smart.lighting.homepage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.DeviceListWrapperBean;
import com.tuya.smart.lighting.homepage.ui.view.IDeviceAdapterClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the device list: name, online state, switch and choose box. In choose mode every row
 * has a choose box; in single-pick mode one row at most is chosen; otherwise a row has its switch
 * and a tap opens it. An offline state is tappable (error tap).
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {

    private final Context mContext;
    private final boolean isChoose;
    private final boolean isSinglePick;
    /**
     * The caller's list itself, so additions and removals here show in it, and changes the caller
     * makes show here.
     */
    private final List<DeviceListWrapperBean> mData;
    private final IDeviceAdapterClickListener mListener;

    public DeviceListAdapter(Context context, boolean isChoose, boolean singlePick, ArrayList<DeviceListWrapperBean> data,
                             IDeviceAdapterClickListener listener) {
        mContext = context;
        this.isChoose = isChoose;
        this.isSinglePick = singlePick;
        mData = data;
        mListener = listener;
    }

    public List<DeviceListWrapperBean> getDatas() {
        return mData;
    }

    /**
     * Sets the same choice on every row, then redraws them all.
     */
    public void chooseAll(boolean choose) {
        for (DeviceListWrapperBean bean : mData) {
            bean.setChoose(choose);
        }
        notifyDataSetChanged();
    }

    public void notifyData(List<DeviceListWrapperBean> data) {
        // When handed the adapter's own list, for example from getDatas, only a redraw happens;
        // clearing first would empty it before addAll could copy it.
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void notifyLoadMoreData(List<DeviceListWrapperBean> data) {
        // New rows go after the old ones: 10 rows plus 5 new marks positions 10..14 as inserted.
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void notifyItemDataChange(DeviceListWrapperBean bean) {
        // An unknown device id is ignored. A match takes the old row's choose flag, so the choice
        // survives the update.
        int index = indexOf(bean.getDevId());
        if (index >= 0) {
            bean.setChoose(mData.get(index).isChoose());
            mData.set(index, bean);
            notifyItemChanged(index);
        }
    }

    public void notifyPositionDataChange(DeviceListWrapperBean bean, int position) {
        // The given position is used only when it is in range and holds the same device; otherwise
        // the row is searched by id, for example after a removal has shifted the rows.
        if (position >= 0 && position < mData.size() && mData.get(position).getDevId().equals(bean.getDevId())) {
            bean.setChoose(mData.get(position).isChoose());
            mData.set(position, bean);
            notifyItemChanged(position);
        } else {
            notifyItemDataChange(bean);
        }
    }

    /**
     * Does nothing for a device id not in the list.
     */
    public void removeData(String devId) {
        int index = indexOf(devId);
        if (index >= 0) {
            mData.remove(index);
            notifyItemRemoved(index);
        }
    }

    private int indexOf(String devId) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getDevId().equals(devId)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.devicelist_item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        final DeviceListWrapperBean bean = mData.get(position);
        holder.name.setText(bean.getName());
        holder.state.setText(bean.isOnline() ? R.string.devicelist_online : R.string.devicelist_offline);
        holder.state.setTextColor(ContextCompat.getColor(mContext, bean.isOnline() ? R.color.devicelist_online : R.color.devicelist_offline));
        // The choose box shows in either choose mode. The switch shows only outside both modes,
        // and only when the device has a switch dp.
        boolean choosable = isChoose || isSinglePick;
        holder.choose.setVisibility(choosable ? View.VISIBLE : View.GONE);
        holder.choose.setImageResource(bean.isChoose() ? R.drawable.dev_choose_area : R.drawable.dev_unchoose_area);
        holder.switchView.setVisibility(!choosable && bean.getSwitchDpId() != null ? View.VISIBLE : View.GONE);
        holder.switchView.setImageResource(bean.isSwitchOn() ? R.drawable.devicelist_switch_on : R.drawable.devicelist_switch_off);
        // An offline device shows its switch state but cannot be tapped.
        holder.switchView.setEnabled(bean.isOnline());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than at bind time, because rows may have moved since
                // then; it can be RecyclerView.NO_POSITION.
                int pos = holder.getAdapterPosition();
                if (!choosable) {
                    mListener.onItemClickListener(bean.getDevId(), pos);
                    return;
                }
                boolean choose = !bean.isChoose();
                // In single-pick mode, choosing a row clears every row first, while unchoosing
                // leaves the others alone, so zero or one row ends up chosen. Example: with A
                // chosen, tapping B leaves only B chosen.
                if (isSinglePick && choose) {
                    for (DeviceListWrapperBean other : mData) {
                        other.setChoose(false);
                    }
                }
                bean.setChoose(choose);
                // A full redraw, because other rows' boxes may have changed too.
                notifyDataSetChanged();
                mListener.onItemChooseListener(bean.getDevId(), pos, choose);
            }
        });
        holder.switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSwitchClickListener(bean.getDevId(), holder.getAdapterPosition());
            }
        });
        // Only offline rows get the error listener. Clearing the listener and clickability on
        // online rows resets a holder recycled from an offline row.
        holder.state.setOnClickListener(bean.isOnline() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onErrorClickListener(bean.getDevId(), holder.getAdapterPosition());
            }
        });
        holder.state.setClickable(!bean.isOnline());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the row's four views once per holder, so binding does not look them up again.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        final ImageView choose;
        final TextView name;
        final TextView state;
        final ImageView switchView;

        DeviceViewHolder(View itemView) {
            super(itemView);
            choose = itemView.findViewById(R.id.iv_device_item_choose);
            name = itemView.findViewById(R.id.tv_device_item_name);
            state = itemView.findViewById(R.id.tv_device_item_state);
            switchView = itemView.findViewById(R.id.iv_device_item_switch);
        }
    }
}
