/*
 * Builds a tab bar button in code: a vertical, centered LinearLayout with a square icon above a
 * small title, which also serves as its own content view. Calling setSelected on the layout passes
 * the state down to the icon and title. The state-list drawable and the color list then switch the
 * icon and title color with no further calls.
 */
package com.tuya.smart.tab;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.api.tab.bar.ITabItemUi;

/** A tab button: icon over title; the selected icon and a darker title show while the view is selected. */
class TabItemView extends LinearLayout implements ITabItemUi {
    private final ImageView mIcon;
    private final TextView mTitle;

    TabItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels and truncates the result. For example, a density of 2.75 gives
        // 66 px.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(size, size));
        mTitle = new TextView(context);
        mTitle.setTextSize(11);
        // The first matching state wins, so the selected entry must come before the empty
        // catch-all, or the title would always be grey.
        mTitle.setTextColor(new android.content.res.ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFF1E6FD9, 0xFF888888}));
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setIconDrawable(int normalRes, int selectedRes) {
        StateListDrawable icon = new StateListDrawable();
        icon.addState(new int[]{android.R.attr.state_selected}, getContext().getDrawable(selectedRes));
        // The empty state set is the fallback and must be added after the selected one for the
        // same reason.
        icon.addState(new int[]{}, getContext().getDrawable(normalRes));
        mIcon.setImageDrawable(icon);
    }

    @Override
    public View getContentView() {
        // The bar places this view itself, so the button needs no wrapper.
        return this;
    }
}
