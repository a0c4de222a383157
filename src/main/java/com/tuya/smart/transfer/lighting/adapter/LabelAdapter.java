/*
 * Shows a list of filter labels, each with a localized title followed by its count, and tracks at
 * most one chosen label. A tap selects a label, or clears the choice if that label was already
 * chosen, then redraws every item and reports the new choice, possibly null, to OnLabelClick.
 * updateData replaces the items, and findLabelInfo and removeLabelInfo look items up by label
 * constant.
 */
package com.tuya.smart.transfer.lighting.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.transfer.R;
import com.tuya.smart.transfer.lighting.bean.Label;
import com.tuya.smart.transfer.lighting.bean.LabelInfoBean;
import com.tuya.smart.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {

    public static class LabelItemDecoration extends RecyclerView.ItemDecoration {
        Context mContext;

        public LabelItemDecoration(Context context) {
            this.mContext = context;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Adds 16dp of space to the right of every item and none on the other sides.
            outRect.set(0, 0, DensityUtil.dip2px(mContext, 16), 0);
        }
    }

    private Context mContext;
    private List<LabelInfoBean> mData;

    /**
     * The selected label, or null when none is chosen; it is compared by identity with each item's
     * label.
     */
    private Label chooseLabel;

    private OnLabelClick onLabelClick;

    private boolean hideNumber;

    public LabelAdapter(Context context) {
        this.hideNumber = false;
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * A null list is ignored and keeps the current items; otherwise the items are copied into the
     * adapter's own list and everything is redrawn.
     */
    public void updateData(List<LabelInfoBean> data) {
        if (data == null) {
            return;
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * hideNumber is stored before the null check, so it changes even when data is null and nothing
     * is redrawn.
     */
    public void updateData(List<LabelInfoBean> data, boolean hideNumber) {
        this.hideNumber = hideNumber;
        if (data == null) {
            return;
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Returns the first item whose label is the same constant, or null for a null label, an empty
     * list or no match.
     */
    public LabelInfoBean findLabelInfo(Label label) {
        if (label != null && mData.size() > 0) {
            for (LabelInfoBean labelInfoBean : mData) {
                if ( labelInfoBean.getLabel() == label) {
                    return labelInfoBean;
                }
            }
        }
        return null;
    }
    /**
     * Only the backing list changes here, so the shown items update on the next notify. If
     * MASTER_GROUP_LOST is the chosen label, the choice is cleared and null is reported to the
     * listener, whichever item was removed.
     */
    public void removeLabelInfo(LabelInfoBean labelInfoBean) {
        if (mData  != null && labelInfoBean != null) {
            if (mData.contains(labelInfoBean)) {
                mData.remove(labelInfoBean);
            }
            if (chooseLabel == Label.MASTER_GROUP_LOST) {
                chooseLabel = null;
                if (null != onLabelClick) {
                    onLabelClick.onClick(chooseLabel);
                }
            }

        }
    }
    /**
     * Redraws every item so the highlight moves to the new label, and does not call the listener.
     */
    public void setChooseLabel(Label label) {
        chooseLabel = label;
        notifyDataSetChanged();
    }

    public Label getChooseLabel() {
        return chooseLabel;
    }

    public interface OnLabelClick {
        void onClick(Label label);
    }

    public void setOnLabelClick(OnLabelClick onLabelClick) {
        this.onLabelClick = onLabelClick;
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the inflater does not apply the item root's layout
        // params.
        return new LabelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lighting_type_item_label, null));
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        LabelInfoBean labelInfoBean = mData.get(position);
        String txt = "";
        // A label outside these three cases leaves the text empty. MASTER_GROUP_LOST is the last
        // case, so it needs no break. For example, UN_AREA with count 3 shows its string, a space,
        // then 3.
        switch (labelInfoBean.getLabel()) {
            case UN_AREA:
                txt = mContext.getResources().getString(R.string.dev_label_un_area) + " " +labelInfoBean.getCount();
                break;
            case ILLEGAL:
                txt = mContext.getResources().getString(R.string.dev_label_illegal) + " " + labelInfoBean.getCount();
                break;
            case MASTER_GROUP_LOST:
                txt = mContext.getResources().getString(R.string.ty_lamp_device_ungroup_category_title) + " " + labelInfoBean.getCount();
        }
        holder.tv.setText(txt);

        // The chosen item gets the white filled background, with gray text for UN_AREA and red
        // text for the other labels. Unchosen items get gray text and a gray outline.
        if (chooseLabel != null && chooseLabel == labelInfoBean.getLabel()) {
            if (labelInfoBean.getLabel() == Label.UN_AREA) {
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
            } else {
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.txt_red));
            }
            holder.tv.setBackgroundResource(R.drawable.lighting_rec_fill_white);
        } else {
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
            holder.tv.setBackgroundResource(R.drawable.lighting_rec_stroke_gray);
        }
        // Each bind sets a new listener that reads the item captured for this bind and toggles the
        // shared chooseLabel.
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (null != chooseLabel && chooseLabel == labelInfoBean.getLabel()) {
                    chooseLabel = null;
                } else {
                    chooseLabel = labelInfoBean.getLabel();
                }
                // Redraws every item, because the item that was chosen before can sit anywhere in
                // the list and must lose its highlight.
                notifyDataSetChanged();
                if (null != onLabelClick) {
                    onLabelClick.onClick(chooseLabel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class LabelViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public LabelViewHolder(View inflate) {
            super(inflate);
            tv = inflate.findViewById(R.id.tv);
        }

    }
}
