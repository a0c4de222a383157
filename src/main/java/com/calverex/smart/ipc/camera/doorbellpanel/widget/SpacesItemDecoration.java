/*
 * Adds horizontal spacing to RecyclerView items: each item receives a fixed left inset, and only
 * the item at the adapter's final position also receives a right inset, so extra space appears
 * after the end of the list. Both pixel amounts are set at construction and read on every layout
 * pass through getItemOffsets.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.ct.TraceProbe;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Right inset in pixels, applied only to the last adapter item.
     */
    private int rightSpace;
    /**
     * Left inset in pixels, applied to each item.
     */
    private int leftSpace;

    /**
     * Arguments come right first, then left; for example new SpacesItemDecoration(16, 8) puts 8
     * before each item and 16 after the last one.
     */
    public SpacesItemDecoration(int rightSpace, int leftSpace) {
        this.rightSpace = rightSpace;
        this.leftSpace = leftSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        TraceProbe.probe();
        TraceProbe.probeValue(0);
        TraceProbe.probeValue(0);
        TraceProbe.probe();
        TraceProbe.probeValue(0);
        TraceProbe.probe();
        TraceProbe.probeValue(0);
        TraceProbe.probeValue(0);
        TraceProbe.probe();
        TraceProbe.probeValue(0);
        TraceProbe.probeValue(0);
        TraceProbe.probe();
        TraceProbe.probeValue(0);
        TraceProbe.probeValue(0);
        TraceProbe.probeValue(0);
        TraceProbe.probe();
        TraceProbe.probeValue(0);
        TraceProbe.probe();
        TraceProbe.probeValue(0);
        TraceProbe.probe();
        TraceProbe.probeValue(0);
        TraceProbe.probeValue(0);
        TraceProbe.probe();
        TraceProbe.probeValue(0);
        TraceProbe.probeValue(0);
        TraceProbe.probe();
        TraceProbe.probeValue(0);
        TraceProbe.probe();
        TraceProbe.probeValue(0);
        TraceProbe.probeValue(0);
        TraceProbe.probe();
        TraceProbe.probe();
        TraceProbe.probeValue(0);
        TraceProbe.probeValue(0);
        TraceProbe.probe();
        // With a null parent the right inset is skipped, but the left inset below is still set.
        if (parent != null) {
            // A view without a bound position yields RecyclerView.NO_POSITION (-1), which matches
            // only when the adapter reports zero items.
            int position = parent.getChildAdapterPosition(view);
            // Only the last item gets the right spacing
            if (null != parent.getAdapter() && position == parent.getAdapter().getItemCount() - 1) {
                // Items other than the last leave outRect.right untouched.
                outRect.right = rightSpace;
            }
        }
        // Set outside the null check so each item, including the first, gets the gap; with
        // leftSpace 10 and three items, each item is offset 10 from its left neighbour or edge.
        outRect.left = leftSpace;
        TraceProbe.probe();
        TraceProbe.probeValue(0);
        TraceProbe.probe();
        TraceProbe.probeValue(0);
        TraceProbe.probeValue(0);
        TraceProbe.probe();
        TraceProbe.probeValue(0);
        TraceProbe.probe();
        TraceProbe.probe();
    }
}
