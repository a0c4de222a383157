/*
 * Lines (mSets) and area totals (mTotals) are stored apart and joined only by label = area name. A
 * tag takes the colour of the line with the same label, and removing a tag also removes that line.
 * onDraw lays out the tags first to size the plot, then draws the grid, the Y and X labels, the
 * lines, the read-out and the tags. tagAt reuses the tag rects from the last draw. Nothing is
 * drawn until showChart is called, tags also need showFlowTags, and reset clears both flags along
 * with the data.
 */
package com.tuya.smart.lighting.monitor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.tuya.smart.lighting.chart.fragment.BaseChartFragment;
import com.tuya.smart.lighting.monitor.ui.R;
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Energy line chart drawn on a Canvas: one line per area over the X range, Y from 0 to the max,
 * labels from the formatters, and below it the "flow tags" (one per area, with its total). A touch
 * shows the values at that X (through the desc formatter); a tap on a tag removes that area and
 * tells the attached chart fragment.
 */
public class EnergyChartView extends View {
    /**
     * The nth line added takes COLORS[n mod 6], so a seventh line repeats the first colour.
     * Removing a line lowers the count, so a later line can take the same colour as one still
     * shown.
     */
    private static final int[] COLORS = {0xFF2F80ED, 0xFFF2994A, 0xFF27AE60, 0xFFEB5757, 0xFF9B51E0, 0xFF00A3A3};

    /**
     * One line: a label matched against area names, its own copy of the points, and a colour fixed
     * when it was added.
     */
    private static final class LineSet {
        final String label;
        final List<Entry> entries;
        final int color;

        LineSet(String label, List<Entry> entries, int color) {
            this.label = label;
            this.entries = entries;
            this.color = color;
        }
    }

    private final List<LineSet> mSets = new ArrayList<>();
    /**
     * Area name → area. Insertion order is tag order; an area with the same name replaces the
     * earlier one.
     */
    private final Map<String, BLAreaEnergy> mTotals = new LinkedHashMap<>();
    /**
     * Tag rects from the last tagsHeight call, relative to the tag band's origin. onDraw and tagAt
     * both move them by the same left padding and plot-bottom offset.
     */
    private final Map<String, RectF> mTagRects = new LinkedHashMap<>();
    /**
     * These axes only hold min, max and label count; they are also handed to the formatters.
     */
    private final AxisBase mXAxis = new AxisBase();
    private final AxisBase mYAxis = new AxisBase();
    private IAxisValueFormatter mXFormatter;
    private IAxisValueFormatter mYFormatter;
    private Function1<Float, String> mFormatter;
    private BaseChartFragment mFragment;
    private boolean mShown;
    private boolean mTagsShown;
    /**
     * X of the touch read-out, always a whole number; NaN means no read-out.
     */
    private float mHighlightX = Float.NaN;
    /**
     * The tag under the last ACTION_DOWN, or null. While it is set, the gesture can only remove a
     * tag and never moves the read-out.
     */
    private String mPressedTag;

    /**
     * Pixels per dp; every size below is multiplied by it.
     */
    private final float mDp;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final RectF mPlot = new RectF();

    public EnergyChartView(Context context) {
        this(context, null);
    }

    public EnergyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * mDp);
        mTextPaint.setTextSize(10 * mDp);
        mTextPaint.setColor(0xFF666666);
        mGridPaint.setColor(0xFFE5E5E5);
        mGridPaint.setStrokeWidth(mDp);
    }

    public void attachFragment(BaseChartFragment fragment) {
        mFragment = fragment;
    }

    public void addLineDataSet(List<Entry> entries, String label) {
        addLineDataSet(entries, label, false);
    }

    /** append: the line joins those already shown and replaces a line of the same label. */
    public void addLineDataSet(List<Entry> entries, String label, boolean append) {
        if (append) {
            // Without append, a second line with the same label is added next to the first one.
            removeSet(label);
        }
        // The colour index is the count before this add.
        mSets.add(new LineSet(label, new ArrayList<>(entries), COLORS[mSets.size() % COLORS.length]));
        updateDescription();
        invalidate();
    }

    public void setMinXAxis(float min) {
        mXAxis.setAxisMinimum(min);
    }

    public void setMaxXAxis(float max) {
        mXAxis.setAxisMaximum(max);
    }

    public void setMaxYAxis(float max) {
        mYAxis.setAxisMaximum(max);
    }

    public void setXLabelCount(int count) {
        mXAxis.setLabelCount(count);
    }

    public void setYLabelCount(int count) {
        mYAxis.setLabelCount(count);
    }

    public void setXFormatter(IAxisValueFormatter formatter) {
        mXFormatter = formatter;
    }

    public void setYFormatter(IAxisValueFormatter formatter) {
        mYFormatter = formatter;
    }

    /** Formats a value for the touch read-out and the tags' totals (kWh). */
    public void setFormatter(Function1<Float, String> formatter) {
        mFormatter = formatter;
    }

    public void showChart() {
        mShown = true;
        invalidate();
    }

    public void showFlowTags() {
        mTagsShown = true;
        invalidate();
    }

    /** The areas of a reply with their totals; a reply that is not appended replaces all areas and lines. */
    public void setToTalAreasMap(List<BLAreaEnergy> areas, boolean append) {
        // Lines are cleared too, so any line added before a non-appended call is lost; lines have
        // to be added after it.
        if (!append) {
            mTotals.clear();
            mSets.clear();
            updateDescription();
        }
        for (BLAreaEnergy area : areas) {
            if (area != null) {
                mTotals.put(area.getAreaName(), area);
            }
        }
        invalidate();
    }

    public void reset() {
        mSets.clear();
        mTotals.clear();
        mShown = false;
        mTagsShown = false;
        mHighlightX = Float.NaN;
        updateDescription();
        invalidate();
    }

    private void removeSet(String label) {
        // Walks backwards so a removal doesn't skip the next index; every line with that label is
        // removed.
        for (int i = mSets.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(mSets.get(i).label, label)) {
                mSets.remove(i);
            }
        }
    }

    /** The chart is drawn, so its content is told by the names of its lines. */
    private void updateDescription() {
        List<String> labels = new ArrayList<>();
        for (LineSet set : mSets) {
            labels.add(set.label);
        }
        // The labels joined with commas; with no lines the description is null.
        setContentDescription(labels.isEmpty() ? null : TextUtils.join(", ", labels));
    }

    private String desc(float value) {
        return mFormatter != null ? mFormatter.invoke(value) : String.valueOf(value);
    }

    /**
     * Places tags left to right and wraps when the next one would pass width. Each tag is its text
     * width plus 24dp, with 6dp between tags. Returns the band height: a 4dp gap, 24dp rows with
     * 4dp between them, and 4dp below. Two rows give 4+24+4+24+4 = 60dp. A tag wider than a row
     * still gets a row of its own.
     */
    private float tagsHeight(float width) {
        // Cleared on every call, so hidden or empty tags leave no rects and tagAt finds none.
        mTagRects.clear();
        if (!mTagsShown || mTotals.isEmpty()) {
            return 0;
        }
        float rowH = 24 * mDp;
        float x = 0;
        float y = 4 * mDp;
        for (Map.Entry<String, BLAreaEnergy> e : mTotals.entrySet()) {
            float w = mTextPaint.measureText(tagText(e.getValue())) + 24 * mDp;
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowH + 4 * mDp;
            }
            mTagRects.put(e.getKey(), new RectF(x, y, x + w, y + rowH));
            x += w + 6 * mDp;
        }
        return y + rowH + 4 * mDp;
    }

    private String tagText(BLAreaEnergy area) {
        // The total is divided by 100 before formatting. With a "%.2f kWh" formatter, 12345 reads
        // "123.45 kWh".
        return area.getAreaName() + "  " + desc(area.getTotalEnergy() / 100f);
    }

    private int colorOf(String label) {
        for (LineSet set : mSets) {
            if (TextUtils.equals(set.label, label)) {
                return set.color;
            }
        }
        // Grey for an area that has no line of the same name.
        return Color.GRAY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        // The tags are sized before the plot so the plot's bottom edge leaves room for them.
        float tagsH = tagsHeight(w);
        float textH = mTextPaint.getTextSize();
        // Keeps 36dp on the left for Y labels, two text heights on top for the read-out, and 8dp
        // on the right. The bottom leaves room for the tag band plus two text heights of X labels.
        // For example, at 300 px height, density 2, 20 px text, no padding and a 60dp band, the
        // plot bottom is 300−120−40 = 140.
        mPlot.set(getPaddingLeft() + 36 * mDp, getPaddingTop() + textH * 2,
                getWidth() - getPaddingRight() - 8 * mDp, getHeight() - getPaddingBottom() - tagsH - textH * 2);
        // The tag rects are still laid out here, but they are neither drawn nor tappable, because
        // onTouchEvent checks the same conditions.
        if (!mShown || mSets.isEmpty()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(getContext().getString(R.string.chart_no_data), getWidth() / 2f, getHeight() / 2f, mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        float minX = mXAxis.getAxisMinimum();
        // A max that isn't above the min becomes min + 1, so px never divides by zero; maxY
        // likewise falls back to 1.
        float maxX = mXAxis.getAxisMaximum() > minX ? mXAxis.getAxisMaximum() : minX + 1;
        float maxY = mYAxis.getAxisMaximum() > 0 ? mYAxis.getAxisMaximum() : 1;
        // Y labels and grid lines, from 0 at the bottom to the max at the top
        int yCount = Math.max(mYAxis.getLabelCount(), 2);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < yCount; i++) {
            // Values spread evenly from 0 to the max. For example, max 10 with 6 labels gives 0,
            // 2, 4, 6, 8, 10.
            float v = maxY * i / (yCount - 1);
            float py = mPlot.bottom - mPlot.height() * i / (yCount - 1);
            canvas.drawLine(mPlot.left, py, mPlot.right, py, mGridPaint);
            String label = mYFormatter != null ? mYFormatter.getFormattedValue(v, mYAxis) : String.valueOf(v);
            // The baseline is a third of the text size below the grid line, which roughly centres
            // the label on it.
            canvas.drawText(label, mPlot.left - 4 * mDp, py + textH / 3, mTextPaint);
        }
        // X labels; the formatter leaves most of them empty
        int xCount = Math.max(mXAxis.getLabelCount(), 2);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xCount; i++) {
            // With min 0, max 23 and 24 labels, v runs over the whole numbers 0..23.
            float v = minX + (maxX - minX) * i / (xCount - 1);
            String label = mXFormatter != null ? mXFormatter.getFormattedValue(v, mXAxis) : String.valueOf(v);
            if (!TextUtils.isEmpty(label)) {
                // centred on its point, but kept inside the view's right edge
                float x = Math.min(px(v, minX, maxX), getWidth() - getPaddingRight() - mTextPaint.measureText(label) / 2);
                canvas.drawText(label, x, mPlot.bottom + textH * 1.5f, mTextPaint);
            }
        }
        for (LineSet set : mSets) {
            Path path = new Path();
            // Points are joined in list order, so the entries need to be sorted by X for a
            // left-to-right line.
            for (int i = 0; i < set.entries.size(); i++) {
                Entry e = set.entries.get(i);
                float px = px(e.getX(), minX, maxX);
                // Values above maxY are drawn at the top edge of the plot.
                float py = mPlot.bottom - mPlot.height() * Math.min(e.getY() / maxY, 1f);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            mLinePaint.setColor(set.color);
            canvas.drawPath(path, mLinePaint);
        }
        if (!Float.isNaN(mHighlightX)) {
            // Drawn after the lines so the read-out sits on top of them.
            drawReadOut(canvas, minX, maxX);
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        for (Map.Entry<String, RectF> e : mTagRects.entrySet()) {
            // Works on a copy, so the stored rect stays relative for tagAt.
            RectF r = new RectF(e.getValue());
            r.offset(getPaddingLeft(), mPlot.bottom + textH * 2);
            mLinePaint.setColor(colorOf(e.getKey()));
            // mLinePaint strokes, so each tag is an outlined pill in its line's colour; a radius
            // of half the height rounds the ends.
            canvas.drawRoundRect(r, r.height() / 2, r.height() / 2, mLinePaint);
            canvas.drawText(tagText(mTotals.get(e.getKey())), r.left + 12 * mDp, r.centerY() + textH / 3, mTextPaint);
        }
    }

    /**
     * Maps a data X linearly onto the plot. With left 72, width 200 and range 0..24, x = 6 lands
     * at 122.
     */
    private float px(float x, float minX, float maxX) {
        return mPlot.left + mPlot.width() * (x - minX) / (maxX - minX);
    }

    /**
     * Draws a vertical line at the highlight. For every point whose X equals mHighlightX exactly,
     * writes "label value" in that line's colour in a row above the plot, moving left to right.
     * mHighlightX is rounded, so only points at whole X values can match.
     */
    private void drawReadOut(Canvas canvas, float minX, float maxX) {
        float hx = px(mHighlightX, minX, maxX);
        canvas.drawLine(hx, mPlot.top, hx, mPlot.bottom, mGridPaint);
        float tx = getPaddingLeft();
        for (LineSet set : mSets) {
            for (Entry e : set.entries) {
                if (e.getX() == mHighlightX) {
                    String text = set.label + " " + desc(e.getY());
                    mTextPaint.setColor(set.color);
                    canvas.drawText(text, tx, mPlot.top - mTextPaint.getTextSize(), mTextPaint);
                    tx += mTextPaint.measureText(text) + 8 * mDp;
                }
            }
        }
        // The grey is restored because the axis labels and tags share this paint.
        mTextPaint.setColor(0xFF666666);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A view that isn't clickable, isn't shown or has no lines gets default handling, with no
        // read-out and no tag taps.
        if (!isClickable() || !mShown || mSets.isEmpty()) {
            return super.onTouchEvent(event);
        }
        String tag = tagAt(event.getX(), event.getY());
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The down event decides what the whole gesture does: remove a tag if it started on
            // one, otherwise move the read-out.
            mPressedTag = tag;
        }
        if (mPressedTag != null) {
            // Removes the tag only if the finger lifts over the same tag it went down on; sliding
            // off it and back still counts.
            if (action == MotionEvent.ACTION_UP && mPressedTag.equals(tag)) {
                removeArea(tag);
            }
        } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float minX = mXAxis.getAxisMinimum();
            float maxX = mXAxis.getAxisMaximum() > minX ? mXAxis.getAxisMaximum() : minX + 1;
            // The inverse of px. With range 0..23, plot left 72 and width 460, a touch at 300
            // gives 228/460×23 ≈ 11.4, which rounds to 11.
            float x = minX + (event.getX() - mPlot.left) / mPlot.width() * (maxX - minX);
            mHighlightX = Math.round(Math.max(minX, Math.min(maxX, x)));
            invalidate();
        }
        // Every event is consumed, so the whole gesture stays with this view.
        return true;
    }

    private String tagAt(float x, float y) {
        for (Map.Entry<String, RectF> e : mTagRects.entrySet()) {
            RectF r = new RectF(e.getValue());
            r.offset(getPaddingLeft(), mPlot.bottom + mTextPaint.getTextSize() * 2);
            if (r.contains(x, y)) {
                return e.getKey();
            }
        }
        return null;
    }

    private void removeArea(String label) {
        // The area is passed to the fragment's onTagUnSelected only if one was actually removed.
        BLAreaEnergy area = mTotals.remove(label);
        removeSet(label);
        updateDescription();
        invalidate();
        if (mFragment != null && area != null) {
            mFragment.onTagUnSelected(area.getAreaId());
        }
    }
}
