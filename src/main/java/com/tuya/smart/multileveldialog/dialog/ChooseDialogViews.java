/*
 * Builds in code the vertical layout that both choose dialogs show: a centered title row, a scroll
 * view holding the rows column, and a centered cancel row. Dialogs fill the column through addRow
 * and attach their own listener to cancel. Every row, title and cancel included, gets the same
 * padding and the same color rule.
 */
package com.tuya.smart.multileveldialog.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tuya.smart.lighting.R;
import com.tuya.smart.utils.DensityUtil;

/**
 * The views both choose dialogs are made of: a title, a scrolling column of rows and a cancel row.
 */
class ChooseDialogViews {
    final LinearLayout root;
    final LinearLayout rows;
    final TextView cancel;
    /**
     * The context is kept because row builds new text views after construction.
     */
    private final Context mContext;

    ChooseDialogViews(Context context, int titleRes) {
        mContext = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.devicelist_row_bg));
        TextView title = row(context.getString(titleRes), false);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        // A height of 0 with weight 1 gives the scroll area only the space left between the title
        // and cancel. Long lists then scroll instead of pushing cancel out of the layout.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        cancel = row(context.getString(R.string.devicelist_cancel), false);
        cancel.setGravity(Gravity.CENTER);
        root.addView(cancel);
    }

    TextView row(String text, boolean highlighted) {
        TextView row = new TextView(mContext);
        // The same padding applies to all four sides of every row, so title, entries and cancel
        // line up.
        int padding = DensityUtil.dip2px(mContext, 16);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        // Only the selected entry takes the primary button color; every other row, including title
        // and cancel, is black.
        row.setTextColor(ContextCompat.getColor(mContext, highlighted ? R.color.primary_button_select_color : R.color.black));
        return row;
    }

    void addRow(String text, boolean highlighted, View.OnClickListener listener) {
        TextView row = row(text, highlighted);
        row.setOnClickListener(listener);
        rows.addView(row);
    }
}
