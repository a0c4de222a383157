/*
 * Binds a list of HierarchyDataBean entries to card rows inflated from uispecs_item_hierarchy, one
 * row per entry in list order. Each bind rebuilds the row's rounded background from the current
 * radius and color, then sets the name, the optional second line, the choose box and the child
 * arrow from the entry and the two flags fixed at construction. It also rewires the four click
 * listeners. The styling setters and setAreaBeans refresh every row. A ViewHolderCallback, if set,
 * runs last on each bound row.
 */
package com.tuya.smart.uispecs.component.controller;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.uispecs.commerciallighting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an area list as cards: left icon, name, a second line for device categories, the
 * choose box (when choosing is shown) and the right arrow of entries with entries below. The
 * click listener hears taps on the choose box, the row and the two icons.
 */
public class CustomHierarchyAdapter extends RecyclerView.Adapter<CustomHierarchyAdapter.HierarchyViewHolder> {

    /**
     * Taps are only reported and the adapter never changes an entry. To redraw the choose box, the
     * listener must update checked and refresh the list.
     */
    public interface OnAreaClickListener {
        void onCheckedStateChanged(HierarchyDataBean areaBean, int position);

        void onItemClick(HierarchyDataBean areaBean, int position);

        void onItemLeftIconClick(HierarchyDataBean areaBean, int position);

        void onItemRightIconClick(HierarchyDataBean areaBean, int position);
    }

    /**
     * Lets the screen adjust a row after it is bound.
     */
    public interface ViewHolderCallback {
        void onBindViewHolder(HierarchyViewHolder holder, HierarchyDataBean bean, int position);
    }

    private final Context mContext;
    /**
     * Fixed at construction. isShowChoose shows the choose box on every row, and isDeviceCategory
     * allows the second line to appear.
     */
    private final boolean isShowChoose;
    private final boolean isDeviceCategory;
    private List<HierarchyDataBean> mAreaBeans = new ArrayList<>();
    private OnAreaClickListener mClickListener;
    private ViewHolderCallback mViewHolderCallback;
    /**
     * Resource ids for the two states of the choose box. Changing either through its setter
     * redraws all rows.
     */
    private int mCheckedDrawable = R.drawable.uispecs_area_checked;
    private int mUnCheckedDrawable = R.drawable.uispecs_area_unchecked;
    /**
     * These start from the uispecs_area_card_radius dimension and the uispecs_area_card_bg color
     * and can be replaced later.
     */
    private float mCardRadius;
    private int mCardColor;

    public CustomHierarchyAdapter(Context context, boolean isShowChoose, boolean isDeviceCategory) {
        mContext = context;
        this.isShowChoose = isShowChoose;
        this.isDeviceCategory = isDeviceCategory;
        // getDimension returns pixels, so setCardViewRadius takes pixels as well.
        mCardRadius = context.getResources().getDimension(R.dimen.uispecs_area_card_radius);
        mCardColor = context.getResources().getColor(R.color.uispecs_area_card_bg);
    }

    /**
     * Keeps the caller's list itself, not a copy. Later changes to it appear only after a notify,
     * and a null list makes getItemCount throw.
     */
    public void setAreaBeans(List<HierarchyDataBean> areaBeans) {
        mAreaBeans = areaBeans;
        notifyDataSetChanged();
    }

    public void setClickListener(OnAreaClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setViewHolderCallback(ViewHolderCallback viewHolderCallback) {
        mViewHolderCallback = viewHolderCallback;
    }

    public void setCheckedDrawable(int resourceId) {
        mCheckedDrawable = resourceId;
        notifyDataSetChanged();
    }

    public void setUnCheckedDrawable(int resourceId) {
        mUnCheckedDrawable = resourceId;
        notifyDataSetChanged();
    }

    public void setCardViewRadius(float radius) {
        mCardRadius = radius;
        notifyDataSetChanged();
    }

    public void setCardViewBackgroundColor(int color) {
        mCardColor = color;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HierarchyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent only for its layout params and not attached; RecyclerView
        // attaches the row itself.
        return new HierarchyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uispecs_item_hierarchy, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final HierarchyViewHolder holder, int position) {
        final HierarchyDataBean bean = mAreaBeans.get(position);
        // A new drawable on each bind, so rows never share one and each picks up the current
        // radius and color.
        GradientDrawable card = new GradientDrawable();
        card.setCornerRadius(mCardRadius);
        card.setColor(mCardColor);
        holder.card.setBackground(card);
        holder.name.setText(bean.getName());
        // Shown only for device categories with a non-empty desc. The text is still set when the
        // line is hidden.
        holder.desc.setVisibility(isDeviceCategory && !TextUtils.isEmpty(bean.getDesc()) ? View.VISIBLE : View.GONE);
        holder.desc.setText(bean.getDesc());
        holder.check.setVisibility(isShowChoose ? View.VISIBLE : View.GONE);
        holder.check.setImageResource(bean.isChecked() ? mCheckedDrawable : mUnCheckedDrawable);
        // Only entries with children show the arrow. A hidden arrow cannot be tapped, so
        // onItemRightIconClick never fires for that row.
        holder.right.setVisibility(bean.isHasChild() ? View.VISIBLE : View.GONE);

        // Holders are reused for other entries, so the listeners are set again on every bind. Each
        // listener captures the entry bound now and reads the position only when tapped; that
        // position is NO_POSITION (-1) if the row was removed in the meantime.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set or cleared at any time; a tap with no listener set is
                // ignored.
                if (mClickListener != null) {
                    mClickListener.onCheckedStateChanged(bean, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
        holder.left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemLeftIconClick(bean, holder.getAdapterPosition());
                }
            }
        });
        holder.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemRightIconClick(bean, holder.getAdapterPosition());
                }
            }
        });
        // Runs after all the defaults above, so the screen's changes win. It receives the position
        // from bind time.
        if (mViewHolderCallback != null) {
            mViewHolderCallback.onBindViewHolder(holder, bean, position);
        }
    }

    @Override
    public int getItemCount() {
        return mAreaBeans.size();
    }

    /**
     * Looks up the six views once at creation, so binds do not search the layout again.
     */
    public static class HierarchyViewHolder extends RecyclerView.ViewHolder {
        public final View card;
        public final ImageView left;
        public final TextView name;
        public final TextView desc;
        public final ImageView check;
        public final ImageView right;

        HierarchyViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.uispecs_area_card);
            left = itemView.findViewById(R.id.uispecs_area_left_icon);
            name = itemView.findViewById(R.id.uispecs_area_name);
            desc = itemView.findViewById(R.id.uispecs_area_desc);
            check = itemView.findViewById(R.id.uispecs_area_check);
            right = itemView.findViewById(R.id.uispecs_area_right_icon);
        }
    }
}
