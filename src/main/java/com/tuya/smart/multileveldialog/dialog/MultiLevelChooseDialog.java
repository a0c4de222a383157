package com.tuya.smart.multileveldialog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.R;
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses an area of a project's area tree one level at a time. A tap on an area with areas below
 * it opens that level (a back row returns), a tap on any other area picks it; the dialog stays
 * open for the caller to dismiss. maxLevel limits how deep it goes (0: no limit), selectedAreaId
 * is highlighted, showClientCount adds each area's device count, and isShowUnArea(false) leaves
 * out the area of unassigned devices (roomSource 2).
 */
public class MultiLevelChooseDialog extends Dialog {
    private static final int ROOM_SOURCE_UNASSIGNED = 2;

    private final ChooseDialogViews mViews;
    private final List<SimpleAreaBean> mTopAreas;
    private final int mMaxLevel;
    private final long mSelectedAreaId;
    private final boolean mShowClientCount;
    private final OnMultiLevelChooseListener mListener;
    private final List<List<SimpleAreaBean>> mLevels = new ArrayList<>();
    private boolean mShowUnArea = true;

    public MultiLevelChooseDialog(Context context, List<SimpleAreaBean> areas, int maxLevel, long selectedAreaId,
                                  boolean showClientCount, boolean cancelable, final OnMultiLevelChooseListener listener) {
        super(context);
        mTopAreas = areas == null ? new ArrayList<SimpleAreaBean>() : areas;
        mMaxLevel = maxLevel;
        mSelectedAreaId = selectedAreaId;
        mShowClientCount = showClientCount;
        mListener = listener;
        setCancelable(cancelable);
        mViews = new ChooseDialogViews(context, R.string.devicelist_choose_area);
        mViews.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
        setContentView(mViews.root);
        mLevels.add(mTopAreas);
        showLevel();
    }

    public void isShowUnArea(boolean showUnArea) {
        mShowUnArea = showUnArea;
        showLevel();
    }

    private void showLevel() {
        mViews.rows.removeAllViews();
        if (mLevels.size() > 1) {
            mViews.addRow(getContext().getString(R.string.devicelist_back), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLevels.remove(mLevels.size() - 1);
                    showLevel();
                }
            });
        }
        final boolean lastLevel = mMaxLevel > 0 && mLevels.size() >= mMaxLevel;
        for (final SimpleAreaBean area : mLevels.get(mLevels.size() - 1)) {
            if (!mShowUnArea && area.getRoomSource() == ROOM_SOURCE_UNASSIGNED) {
                continue;
            }
            final boolean opens = !lastLevel && area.getAreas() != null && !area.getAreas().isEmpty();
            String text = area.getName() + (mShowClientCount ? " (" + area.getClientCount() + ")" : "") + (opens ? "  >" : "");
            mViews.addRow(text, area.getAreaId() == mSelectedAreaId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (opens) {
                        mLevels.add(area.getAreas());
                        showLevel();
                    } else {
                        mListener.onVerify(area);
                    }
                }
            });
        }
    }
}
