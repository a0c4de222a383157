/*
 * Tests three UI parts inside an Activity: LabelAdapter chips in a horizontal RecyclerView,
 * AreaSelectViewStateController's list with its bottom and empty views, and the light-status-bar
 * flag set by StatusBarUtils. The test class implements IAreaSelectViewState and is passed to the
 * controller. The controller's callbacks therefore land in the fields chosen (a copy of each list
 * given to toggleAreaBeanSelected) and nextClicks (counted by onNextClick). Before views are read,
 * layout() measures and places them at a fixed 1000 by 1000, because a RecyclerView creates its
 * child views only during layout.
 */
package com.tuya.smart.uispecs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.netdiagnosis.statusbar.StatusBarUtils;
import com.tuya.smart.lighting.uispecs.commerciallighting.R;
import com.tuya.smart.transfer.lighting.adapter.LabelAdapter;
import com.tuya.smart.transfer.lighting.bean.Label;
import com.tuya.smart.transfer.lighting.bean.LabelInfoBean;
import com.tuya.smart.uispecs.component.controller.AreaSelectViewStateController;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;
import com.tuya.smart.uispecs.component.iview.IAreaSelectViewState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Label chips, the area select list and the status bar icon mode, bound in an Activity. */
@RunWith(RobolectricTestRunner.class)
public class UiPartsTest implements IAreaSelectViewState {
    private Activity activity;
    /**
     * Replaced, not appended, on each callback, so it holds only the last selection the controller
     * reported.
     */
    private List<HierarchyDataBean> chosen;
    private int nextClicks;

    @Before
    public void setUp() {
        // setup() takes the Activity through create, start and resume, so its window and decor
        // view exist for setContentView and the status bar test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void layout(View view) {
        // EXACTLY specs force the size regardless of content; without this pass the RecyclerView
        // has no children and getChildAt returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
    }

    @Test
    public void labelChipsShowCountsAndToggleOneChoice() {
        RecyclerView rv = new RecyclerView(activity);
        // Horizontal, so chips sit side by side and the gap between one chip's right edge and the
        // next one's left edge can be measured.
        rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv.addItemDecoration(new LabelAdapter.LabelItemDecoration(activity));
        LabelAdapter adapter = new LabelAdapter(activity);
        rv.setAdapter(adapter);
        final List<Label> heard = new ArrayList<>();
        // Records every label callback, including null when a choice is cleared.
        adapter.setOnLabelClick(heard::add);
        // Each chip's text is its label's name followed by its count, e.g. UN_AREA with 4 shows
        // "No area 4".
        adapter.updateData(Arrays.asList(new LabelInfoBean(Label.UN_AREA, 4), new LabelInfoBean(Label.ILLEGAL, 2),
                new LabelInfoBean(Label.MASTER_GROUP_LOST, 1)));
        layout(rv);
        assertEquals(3, rv.getChildCount());
        assertEquals("No area 4", ((TextView) rv.getChildAt(0)).getText().toString());
        assertEquals("Illegal 2", ((TextView) rv.getChildAt(1)).getText().toString());
        assertEquals("Group lost 1", ((TextView) rv.getChildAt(2)).getText().toString());
        // The 16 px gap between adjacent chips comes from the LabelItemDecoration added above.
        assertEquals(16, rv.getChildAt(1).getLeft() - rv.getChildAt(0).getRight());

        // Clicking chip 1 chooses ILLEGAL; the second layout rebinds the chips, so chip 1 then
        // shows the txt_red chosen colour.
        rv.getChildAt(1).performClick();
        layout(rv);
        assertEquals(Arrays.asList(Label.ILLEGAL), heard);
        assertSame(Label.ILLEGAL, adapter.getChooseLabel());
        assertEquals(ContextCompat.getColor(activity, R.color.txt_red), ((TextView) rv.getChildAt(1)).getCurrentTextColor());
        // Clicking the chosen chip again clears the choice, and the listener receives null, making
        // heard [ILLEGAL, null].
        rv.getChildAt(1).performClick();
        assertNull(heard.get(1));
        assertNull(adapter.getChooseLabel());

        // After a choice is set and another label's info is removed, the third recorded callback
        // is null, and findLabelInfo returns null for the removed label.
        adapter.setChooseLabel(Label.MASTER_GROUP_LOST);
        adapter.removeLabelInfo(adapter.findLabelInfo(Label.UN_AREA));
        assertNull(adapter.findLabelInfo(Label.UN_AREA));
        assertNull(heard.get(2));
    }

    /**
     * Builds n beans with ids 2001+i named "Area i", loads them and makes the controller's root
     * view the Activity's content. It returns the same instances the controller holds, so tests
     * can compare them and read isChecked.
     */
    private HierarchyDataBean[] areas(AreaSelectViewStateController controller, int n) {
        HierarchyDataBean[] beans = new HierarchyDataBean[n];
        for (int i = 0; i < n; i++) {
            beans[i] = new HierarchyDataBean(2001 + i, "Area " + i);
        }
        // Arrays.asList is fixed-size, so the beans are copied into a resizable ArrayList.
        controller.setData(new ArrayList<>(Arrays.asList(beans)), false);
        activity.setContentView(controller.getInflate());
        return beans;
    }

    /**
     * Lays the list out first because findViewHolderForAdapterPosition gives null for a position
     * with no bound holder, and the click would then throw.
     */
    private void tapCheck(AreaSelectViewStateController controller, int position) {
        RecyclerView rv = controller.getInflate().findViewById(R.id.rv_list);
        layout(controller.getInflate());
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.uispecs_area_check).performClick();
    }

    @Test
    public void areaSelectChoosesSingleThenMultipleAndConfirms() {
        AreaSelectViewStateController controller = new AreaSelectViewStateController(activity, this, true);
        HierarchyDataBean[] beans = areas(controller, 3);
        layout(controller.getInflate());
        RecyclerView rv = controller.getInflate().findViewById(R.id.rv_list);
        assertEquals(3, rv.getChildCount());
        assertEquals("Area 1", ((TextView) rv.getChildAt(1).findViewById(R.id.uispecs_area_name)).getText().toString());

        // In single-choice mode, tapping row 1 after row 0 replaces the choice and unchecks bean
        // 0.
        tapCheck(controller, 0);
        assertEquals(Arrays.asList(beans[0]), chosen);
        tapCheck(controller, 1);
        assertEquals(Arrays.asList(beans[1]), chosen);
        assertFalse(beans[0].isChecked());

        // In multiple mode the earlier choice, beans[1], is kept and beans[2] is added after it.
        controller.setMultipleChoice(true);
        tapCheck(controller, 2);
        assertEquals(Arrays.asList(beans[1], beans[2]), controller.getSelectedDataList());
        // An intercepter that returns true for beans[0] stops its tap from checking it.
        controller.setIntercepter(bean -> bean == beans[0]);
        tapCheck(controller, 0);
        assertFalse(beans[0].isChecked());

        // The confirm button reaches onNextClick exactly once.
        controller.getInflate().findViewById(R.id.tv_confirm).performClick();
        assertEquals(1, nextClicks);
    }

    @Test
    public void newAreaDataDropsTheOldSingleChoice() {
        AreaSelectViewStateController controller = new AreaSelectViewStateController(activity, this, true);
        areas(controller, 3);
        // Row 2 is chosen in the three-area data; after reloading with one area, tapping row 0
        // reports only fewer[0], so the old choice is not carried over.
        tapCheck(controller, 2);
        HierarchyDataBean[] fewer = areas(controller, 1);
        tapCheck(controller, 0);
        assertEquals(Arrays.asList(fewer[0]), chosen);

        // A null list with the true flag leaves the loaded data as it was.
        controller.setData(null, true);
        assertEquals(Arrays.asList(fewer[0]), controller.getAllDataList());
    }

    @Test
    public void emptyAreaListShowsTheEmptyView() {
        AreaSelectViewStateController controller = new AreaSelectViewStateController(activity, this, true);
        // An empty list shows empty_layout and hides the fl_bottom bar.
        controller.setData(new ArrayList<HierarchyDataBean>(), false);
        assertEquals(View.VISIBLE, controller.getInflate().findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, controller.getInflate().findViewById(R.id.fl_bottom).getVisibility());
    }

    @Test
    public void statusBarIconsTurnDarkAndLight() {
        View decor = activity.getWindow().getDecorView();
        // True sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which on Android draws dark icons on a light
        // bar; false clears only that bit.
        StatusBarUtils.setStatusBarDarkMode(activity.getWindow(), true);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        StatusBarUtils.setStatusBarDarkMode(activity.getWindow(), false);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // In this Activity neither vendor ROM check reports true.
        assertFalse(StatusBarUtils.isMiui());
        assertFalse(StatusBarUtils.isFlyme());
    }

    public void toggleAreaBeanSelected(List<HierarchyDataBean> list) {
        // Copies the list so that later changes the controller makes to its own list do not alter
        // chosen.
        chosen = new ArrayList<>(list);
    }

    /**
     * These click and load-more callbacks do nothing; no test here checks them.
     */
    public void itemClick(HierarchyDataBean bean, int position) {
    }

    public void itemClickLeftIcon(HierarchyDataBean bean, int position) {
    }

    public void itemClickRightIcon(HierarchyDataBean bean, int position) {
    }

    public void onLoadMore() {
    }

    public void onNextClick() {
        nextClicks++;
    }
}
