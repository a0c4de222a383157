/*
 * Builds a screen for choosing spaces from a hierarchy, with a confirm action and an empty state,
 * and passes its events to an IAreaSelectViewState. The constructors inflate the layout and then
 * create the adapter, giving it mHierarchyDataBeans, which setData and addData later fill before
 * calling notify. A tap on a check goes first to an optional Intercepter, then updates mChooseBean
 * in single- or multiple-choice mode and reports the whole selection. When scrolling stops with
 * the last item visible, the view state is asked to load more.
 */
package com.tuya.smart.uispecs.component.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.lighting.uispecs.commerciallighting.R;
import com.tuya.smart.uispecs.component.iview.IAreaSelectViewState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 空间选择
 */
public class AreaSelectViewStateController {

    /**
     * Holds every shown item. Being copy-on-write, any iteration sees a fixed snapshot while the
     * list changes.
     */
    protected List<HierarchyDataBean> mHierarchyDataBeans = new CopyOnWriteArrayList<>();

    /**
     * 已经被选中的空间数据
     */
    protected List<HierarchyDataBean> mChooseBean = new CopyOnWriteArrayList<>();


    private RecyclerView mRecyclerView;

    protected CustomHierarchyAdapter mCustomHierarchyAdapter;

    private TextView mEmptyListTipView;

    private IAreaSelectViewState mIAreaSelectViewState;

    /**
     * False by default, so a new controller uses single choice until setMultipleChoice(true) is
     * called.
     */
    private boolean isMultipleChoice;
    private View mBottomLayout;

    /**
     * Position in mHierarchyDataBeans of the item chosen in single-choice mode, or -1 when none is
     * tracked.
     */
    private int mLastChoicePosition = -1;

    private TextView mConfirmView;

    private View mEmptyView;

    private View inflate;

    protected Context mContext;

    private SimpleDraweeView mSimpleDraweeView;

    //区域分级是否显示选择状态
    private boolean isShowChoose = true;

    private boolean isDeviceCategory = false;


    public AreaSelectViewStateController(Context context, IAreaSelectViewState areaSelectViewState, boolean isShowChoose) {
        this.mContext = context;
        this.mIAreaSelectViewState = areaSelectViewState;
        this.isShowChoose = isShowChoose;
        // initLayout must run first, because initAdapter attaches to the RecyclerView found in the
        // inflated layout.
        initLayout();
        initAdapter();
    }

    /**
     * Does the same setup as the three-argument constructor, and also passes isDeviceCategory on
     * to the adapter.
     */
    public AreaSelectViewStateController(Context context, IAreaSelectViewState areaSelectViewState, boolean isShowChoose, boolean isDeviceCategory) {
        this.mContext = context;
        this.mIAreaSelectViewState = areaSelectViewState;
        this.isShowChoose = isShowChoose;
        this.isDeviceCategory = isDeviceCategory;
        initLayout();
        initAdapter();
    }
    public interface Intercepter {
        /**
         * 拦截check状态变化
        */
        boolean interceptCheckStatusChanged(HierarchyDataBean hierarchyDataBean);
    }

    /**
     * Optional. When it is set and returns true for an item, that tap leaves the check flag and
     * the selection untouched.
     */
    private Intercepter intercepter;

    public void setIntercepter(Intercepter intercepter) {
        this.intercepter = intercepter;
    }

    public void setViewHolderCallback(CustomHierarchyAdapter.ViewHolderCallback viewHolderCallback) {
        mCustomHierarchyAdapter.setViewHolderCallback(viewHolderCallback);
    }

    private void initAdapter() {
        mCustomHierarchyAdapter = new CustomHierarchyAdapter(mContext, isShowChoose, isDeviceCategory);
        mRecyclerView.setAdapter(mCustomHierarchyAdapter);
        mCustomHierarchyAdapter.setAreaBeans(mHierarchyDataBeans);

        mCustomHierarchyAdapter.setClickListener(new CustomHierarchyAdapter.OnAreaClickListener() {
            @Override
            public void onCheckedStateChanged(HierarchyDataBean areaBean, int position) {
                if (null != intercepter && intercepter.interceptCheckStatusChanged(areaBean)) {
                    return;
                }

                // The flag is flipped first, and the branches below read the new value.
                areaBean.setChecked(!areaBean.isChecked());

                if (areaBean.isChecked()) {
                    //单选
                    if (!isMultipleChoice) {
                        // In single choice the item at the stored position is unchecked and the
                        // new item becomes the only one selected. For example, choosing position 2
                        // and then 5 unchecks item 2, sets mLastChoicePosition to 5, and leaves
                        // mChooseBean holding only item 5.
                        if (mLastChoicePosition !=-1) {
                            mHierarchyDataBeans.get(mLastChoicePosition).setChecked(false);
                        }
                        mLastChoicePosition = position;
                        mChooseBean.clear();
                    }
                    mChooseBean.add(areaBean);
                } else {
                    // Unchecking any item clears the stored position, in either mode.
                    mLastChoicePosition = -1;
                    mChooseBean.remove(areaBean);
                }
                // The view state receives mChooseBean itself, not a copy.
                mIAreaSelectViewState.toggleAreaBeanSelected(mChooseBean);

                // Redraws the whole list, because in single choice the previously chosen item
                // changed as well.
                mCustomHierarchyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(HierarchyDataBean areaBean, int position) {
                // A null item is dropped here, while the left and right icon clicks pass their
                // arguments on unchanged.
                if (areaBean == null) {
                    return;
                }

                mIAreaSelectViewState.itemClick(areaBean, position);
            }

            @Override
            public void onItemLeftIconClick(HierarchyDataBean areaBean, int position) {
                mIAreaSelectViewState.itemClickLeftIcon(areaBean, position);
            }

            @Override
            public void onItemRightIconClick(HierarchyDataBean areaBean, int position) {
                mIAreaSelectViewState.itemClickRightIcon(areaBean, position);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                            int itemCount = mCustomHierarchyAdapter.getItemCount();

                            // Fires each time scrolling settles with the last item visible, so the
                            // view state can get repeated onLoadMore calls. For example, with 20
                            // items it fires when position 19 is visible.
                            if (lastVisibleItemPosition == itemCount - 1) {
                                //滑到底部了，加载更多
                                mIAreaSelectViewState.onLoadMore();
                            }
                        }
                        break;
                }
            }
        });
    }

    private void initLayout() {
        // Inflated without a parent, and getInflate exposes this root view to the caller. The
        // layout's own action bar is hidden.
        inflate = LayoutInflater.from(mContext).inflate(R.layout.scene_layout_select_area, null);
        View actionBarLayout = inflate.findViewById(R.id.action_bar_layout);
        actionBarLayout.setVisibility(View.GONE);
        mRecyclerView = inflate.findViewById(R.id.rv_list);
        mBottomLayout = inflate.findViewById(R.id.fl_bottom);
        mConfirmView = inflate.findViewById(R.id.tv_confirm);
        mEmptyView = inflate.findViewById(R.id.empty_layout);
        mEmptyListTipView = inflate.findViewById(R.id.tv_empty_list_tip);
        mSimpleDraweeView = inflate.findViewById(R.id.no_device_icon);
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                mIAreaSelectViewState.onNextClick();
            }
        });

        // The load-more check in the scroll listener acts only when the layout manager is a
        // LinearLayoutManager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public View getInflate() {
        return inflate;
    }

    /**
     * 设置数据
     *
     * @param list     数据列表
     * @param isAppend 为 true 时追加到已有数据之后，否则先清空已有数据
     */
    public void setData(List<HierarchyDataBean> list, boolean isAppend) {
        // 数据为空且不是追加时，显示空视图
        if ((list == null || list.isEmpty()) && !isAppend) {
            // Empty data with isAppend false only shows the empty view. The old items and
            // choices are kept.
            setEmptyView();
        } else {
            // With isAppend true, a null or empty list still reaches this branch and only triggers
            // a redraw. This branch leaves the visibility of the empty view and the bottom bar
            // unchanged.
            if (!isAppend) {
                mHierarchyDataBeans.clear();
                mChooseBean.clear();
                // The stored single-choice position pointed into the old list.
                mLastChoicePosition = -1;
            }

            // Runs after any reset, so in replace mode the new list's checked beans make up the
            // whole selection, and in append mode they join the earlier choices.
            addCheckedData(list);

            if (list != null) {
                mHierarchyDataBeans.addAll(list);
            }

            mCustomHierarchyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Works like setData in append mode, except that a null or empty list does nothing, not even a
     * redraw.
     */
    public void addData(List<HierarchyDataBean> list) {
        if (list != null && list.size() > 0) {
            addCheckedData(list);

            mHierarchyDataBeans.addAll(list);

            mCustomHierarchyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects only beans already flagged as checked, so preselected items count as chosen without
     * a tap.
     */
    private void addCheckedData(List<HierarchyDataBean> checkedData){
        if (checkedData != null && checkedData.size() > 0) {
            for (HierarchyDataBean bean : checkedData) {
                if (bean.isChecked()) {
                    mChooseBean.add(bean);
                }
            }
        }
    }

    /**
     * Hides the bottom layout as well as showing the empty view, while setEmptyViewVisible changes
     * only the empty view.
     */
    private void setEmptyView() {
        mBottomLayout.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the controller's own selection list, so changes made through it alter the selection.
     */
    public List<HierarchyDataBean> getSelectedDataList() {
        return mChooseBean;
    }

    public List<HierarchyDataBean> getAllDataList() {
        return mHierarchyDataBeans;
    }

    public void setEmptyListText(String text) {
        mEmptyListTipView.setText(text);
    }

    public void setEmptyIcon(int resourceId) {
        mSimpleDraweeView.setImageResource(resourceId);
    }

    public void setNextStepEnable(boolean isEnable) {
        mConfirmView.setEnabled(isEnable);
    }

    public void setEmptyViewVisible(boolean visibility) {
        mEmptyView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置选中之后的图片
     */
    public void setItemCheckedDrawable(int resourceId) {
        mCustomHierarchyAdapter.setCheckedDrawable(resourceId);
    }

    /**
     * 设置多选未选中下的图片
     */
    public void setItemUnCheckedDrawable(int resourceId) {
        mCustomHierarchyAdapter.setUnCheckedDrawable(resourceId);
    }

    public void setItemCardViewRadius(float radius) {
        mCustomHierarchyAdapter.setCardViewRadius(radius);
    }

    public void setItemCardViewBackgroundColor(int color) {
        mCustomHierarchyAdapter.setCardViewBackgroundColor(color);
    }

    public void isHideNext(boolean isHideNext) {
        mBottomLayout.setVisibility(isHideNext ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置是否多选
     */
    public void setMultipleChoice(boolean isMultipleChoice) {
        // Affects only later toggles, and a selection that already holds several items is kept.
        this.isMultipleChoice = isMultipleChoice;
    }

    /**
     * 通知数据改变
     */
    public void notifyAdapter() {
        // Needed after changing the lists from getAllDataList or getSelectedDataList directly,
        // since those changes do not redraw the list on their own.
        mCustomHierarchyAdapter.notifyDataSetChanged();
    }
}
