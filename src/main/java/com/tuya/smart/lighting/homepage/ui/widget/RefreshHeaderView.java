/*
 * A centred TextView that shows one of four string resources chosen by an int state.
 * PullRefreshLayout calls setState on every move event, so a repeat of the current state returns
 * early instead of setting the same text again.
 */
package com.tuya.smart.lighting.homepage.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.tuya.smart.lighting.R;

/**
 * Header of PullRefreshLayout: says whether a release refreshes, and shows the refreshing and
 * done states.
 */
public class RefreshHeaderView extends TextView {
    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_COMPLETE = 3;

    /**
     * -1 matches no state, so the constructor's setState(STATE_PULL) really sets the text.
     */
    private int mState = -1;

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setState(STATE_PULL);
    }

    public void setState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
        switch (state) {
            case STATE_RELEASE:
                setText(R.string.devicelist_release_to_refresh);
                break;
            case STATE_REFRESHING:
                setText(R.string.devicelist_refreshing);
                break;
            case STATE_COMPLETE:
                setText(R.string.devicelist_refresh_complete);
                break;
            // STATE_PULL and any unnamed value both show the pull text.
            default:
                setText(R.string.devicelist_pull_to_refresh);
        }
    }
}
