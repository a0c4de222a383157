/*
 * Builds its whole layout in code: a title, two horizontally scrolling chip bars, and a container
 * holding a DayChartFragment for the intent's projectId. The project's areas are loaded once into
 * mAreas, keyed by area id in reply order. mTags, the list of chosen area ids, changes only
 * through the TotalChooseTags callbacks, and each change redraws both bars through refreshBars.
 * Chip taps do not edit mTags themselves; they pass the change to the chart fragment through
 * onTagUnSelected, onTagChanged or onAddNewArea. The static ChartDataProvider is shared by every
 * instance of the screen.
 */
package com.tuya.smart.lighting.chart.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tuya.sdk.home.AreaBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.chart.R;
import com.tuya.smart.lighting.chart.fragment.DayChartFragment;
import com.tuya.smart.lighting.chart.fragment.data.ChartDataProvider;
import com.tuya.smart.lighting.chart.fragment.data.TotalChooseTags;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chart screen (route "LightingChart", extra "projectId"): today's day chart of the chosen
 * areas. The upper bar holds the chosen area tags (a tap drops one and redraws); the lower bar
 * offers the project's other areas (a tap adds its line).
 */
public class EnergyConsumptionActivity extends FragmentActivity implements TotalChooseTags {
    /**
     * One provider for the whole process, reached by charts through the static getter below.
     */
    private static final ChartDataProvider sChartDataProvider = new ChartDataProvider();

    public static ChartDataProvider getChartDataProvider() {
        return sChartDataProvider;
    }

    private final List<Long> mTags = new ArrayList<>();
    private final Map<Long, SimpleAreaBean> mAreas = new LinkedHashMap<>();
    private final AreaBusiness mAreaBusiness = new AreaBusiness();
    private DayChartFragment mChart;
    private LinearLayout mTagBar;
    private LinearLayout mAreaBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1, the same value nameOf names as the whole project.
        long projectId = getIntent().getLongExtra("projectId", -1L);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(18);
        root.addView(title);
        mTagBar = addBar(root);
        mAreaBar = addBar(root);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.chart_fragment_container);
        // A height of 0 with weight 1 gives the chart all the height left below the title and the
        // two bars.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // After a recreation the fragment manager has already restored the chart into this
        // container, so the chart is looked up first; a new one is added only when none exists,
        // which avoids stacking a second chart.
        mChart = (DayChartFragment) getSupportFragmentManager().findFragmentById(R.id.chart_fragment_container);
        if (mChart == null) {
            mChart = DayChartFragment.newInstance(projectId);
            getSupportFragmentManager().beginTransaction().add(R.id.chart_fragment_container, mChart).commitNow();
        }
        // The date part comes from the chart's own parser, so the title and the chart show the day
        // in the same format.
        title.setText(getString(R.string.chart_title) + "  " + mChart.getParser().format(new Date()));

        mAreaBusiness.getSimpleAreaList(projectId, new Business.ResultListener<ArrayList<SimpleAreaBean>>() {
            // A failure is ignored: the bars stay as they are until a tag callback redraws them.
            @Override
            public void onFailure(BusinessResponse response, ArrayList<SimpleAreaBean> areas, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<SimpleAreaBean> areas, String apiName) {
                // A null list leaves mAreas unchanged, but the bars are still redrawn, so the
                // whole-project chip appears even with no areas.
                if (areas != null) {
                    for (SimpleAreaBean area : areas) {
                        mAreas.put(area.getAreaId(), area);
                    }
                }
                refreshBars();
            }
        });
    }

    private LinearLayout addBar(LinearLayout root) {
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        LinearLayout bar = new LinearLayout(this);
        scroll.addView(bar);
        root.addView(scroll);
        return bar;
    }

    @Override
    public void addTotalTags(long areaId) {
        // Duplicate ids are skipped, so each area has at most one tag; the bars are redrawn in
        // either case.
        if (!mTags.contains(areaId)) {
            mTags.add(areaId);
        }
        refreshBars();
    }

    @Override
    public void removeTotalTags(long areaId) {
        // Boxing makes this call remove(Object), which drops the id; a bare long would widen to
        // remove(int index) and drop a row by position.
        mTags.remove(Long.valueOf(areaId));
        refreshBars();
    }

    private String nameOf(long areaId) {
        SimpleAreaBean area = mAreas.get(areaId);
        // The id -1 is named with chart_whole_project. An id not yet in mAreas, for example while
        // areas are still loading, shows as its number: 42 becomes "42".
        if (areaId == -1L || area == null) {
            return areaId == -1L ? getString(R.string.chart_whole_project) : String.valueOf(areaId);
        }
        return area.getName();
    }

    private void refreshBars() {
        mTagBar.removeAllViews();
        // Each chosen id gets a chip of its name followed by " ×"; the listener captures that id.
        for (final Long areaId : mTags) {
            TextView tag = addChip(mTagBar, nameOf(areaId) + "  \u00d7");
            tag.setOnClickListener(v -> {
                // the last tag stays: a chart of no area shows nothing
                if (mTags.size() > 1) {
                    mChart.onTagUnSelected(areaId);
                    // A copy is passed, so the fragment never holds this screen's own list.
                    mChart.onTagChanged(new ArrayList<>(mTags));
                }
            });
        }
        mAreaBar.removeAllViews();
        // The lower bar offers the whole project first, unless it is already chosen, then each
        // loaded area not yet chosen, in mAreas' order. A loaded area therefore appears in only
        // one of the two bars.
        if (!mTags.contains(-1L)) {
            addChip(mAreaBar, getString(R.string.chart_add_area, nameOf(-1L)))
                    .setOnClickListener(v -> mChart.onAddNewArea(null, nameOf(-1L)));
        }
        for (final SimpleAreaBean area : mAreas.values()) {
            if (!mTags.contains(area.getAreaId())) {
                addChip(mAreaBar, getString(R.string.chart_add_area, area.getName()))
                        .setOnClickListener(v -> mChart.onAddNewArea(area, area.getName()));
            }
        }
    }

    private TextView addChip(LinearLayout bar, String text) {
        TextView chip = new TextView(this);
        // Converts 8 dp to pixels: at density 2.0 the padding is 16 px on each side.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        chip.setPadding(pad, pad, pad, pad);
        chip.setText(text);
        bar.addView(chip);
        return chip;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the area request helper along with the screen.
        mAreaBusiness.onDestroy();
    }
}
