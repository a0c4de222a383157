/*
 * Takes a downward drag away from the children once the target is at its top, shifts every child
 * down by one shared offset in onLayout, and moves the header text through its states.
 * onInterceptTouchEvent decides when to claim the gesture. onTouchEvent turns half the finger
 * travel into that offset. setRefreshing either pins the header open or schedules mReset to close
 * it. A RefreshHeaderView child must exist before any touch or setRefreshing call, since both read
 * mHeader straight away.
 */
package com.tuya.smart.lighting.homepage.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container. Its RefreshHeaderView child sits above the content; pulling the
 * target view down from its top by more than the header's height and releasing starts a refresh
 * and tells the listener. setRefreshing(false) ends it; the header stays for the complete delay.
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private RefreshHeaderView mHeader;
    private View mTarget;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private int mCompleteDelay;
    /**
     * Pixels that every child is moved down. At 0 the header sits just above the content; at the
     * header's measured height it is fully shown.
     */
    private int mOffset;
    /**
     * Y of the last ACTION_DOWN. The pull distance is measured from here, so it includes the touch
     * slop.
     */
    private float mDownY;
    private boolean mDragging;
    /**
     * The system distance a finger must move before a move counts as a drag.
     */
    private final int mTouchSlop;

    /**
     * Closes the header after a refresh: it goes back to the pull text with no offset. Every
     * setRefreshing call removes it first, so a close still pending can't collapse a newer
     * refresh.
     */
    private final Runnable mReset = new Runnable() {
        @Override
        public void run() {
            mHeader.setState(RefreshHeaderView.STATE_PULL);
            setOffset(0);
        }
    };

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If several children are RefreshHeaderView, the last one wins; with none, mHeader stays
        // null.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RefreshHeaderView) {
                mHeader = (RefreshHeaderView) getChildAt(i);
            }
        }
    }

    public void setTargetView(View target) {
        mTarget = target;
    }

    public void setRefreshCompleteDelayDuration(int duration) {
        mCompleteDelay = duration;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        removeCallbacks(mReset);
        // true pins the header open at its height. false during a refresh shows the complete text
        // and closes after mCompleteDelay ms, which is 0 unless set. false while idle closes at
        // once.
        if (refreshing) {
            mRefreshing = true;
            mHeader.setState(RefreshHeaderView.STATE_REFRESHING);
            // Before the first measure the header height is 0, so the refresh starts with the
            // header hidden.
            setOffset(mHeader.getMeasuredHeight());
        } else if (mRefreshing) {
            mRefreshing = false;
            mHeader.setState(RefreshHeaderView.STATE_COMPLETE);
            postDelayed(mReset, mCompleteDelay);
        } else {
            mReset.run();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout places every child at its normal position again, so the shifts below
        // don't add up across layout passes.
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                // Moves the header so its bottom edge sits at mOffset. For example, with height 60
                // and offset 30 it spans -30..30 and is half shown.
                child.offsetTopAndBottom(mOffset - child.getMeasuredHeight() - child.getTop());
            } else {
                child.offsetTopAndBottom(mOffset);
            }
        }
    }

    /**
     * requestLayout leads to onLayout, which is where the new offset is applied.
     */
    private void setOffset(int offset) {
        mOffset = offset;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Claims the gesture only for a downward move past the slop, while not refreshing,
                // with the target unable to scroll up. A null target counts as being at its top.
                // Once this returns true the children get a cancel and later events go to
                // onTouchEvent.
                if (!mRefreshing && ev.getY() - mDownY > mTouchSlop && (mTarget == null || !mTarget.canScrollVertically(-1))) {
                    mDragging = true;
                }
                break;
            default:
                // UP, CANCEL and any other action end the drag claim.
                mDragging = false;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int headerHeight = mHeader.getMeasuredHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Reached only when no child took the down; returning true keeps the rest of the
                // gesture here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mRefreshing) {
                    return false;
                }
                // Half the finger travel, clamped to 0..2× header height. With a 60 px header, 150
                // px of travel gives 75, which is past 60, so the release text shows; 300 px would
                // give 150, capped at 120.
                int offset = (int) Math.max(0, Math.min((ev.getY() - mDownY) / 2, headerHeight * 2));
                mHeader.setState(offset >= headerHeight ? RefreshHeaderView.STATE_RELEASE : RefreshHeaderView.STATE_PULL);
                setOffset(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Refreshes only if the header was pulled fully out. headerHeight > 0 stops an
                // unmeasured header from firing on a zero offset. Any other release snaps back
                // with no animation, except during a refresh, when the pinned offset stays.
                if (!mRefreshing && headerHeight > 0 && mOffset >= headerHeight) {
                    // Set before the listener runs, so a listener that ends the refresh at once
                    // still passes through the complete state.
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (!mRefreshing) {
                    setOffset(0);
                }
                return true;
            default:
                return false;
        }
    }
}
