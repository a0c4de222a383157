/*
 * Fetches per-area energy consumption for a project and draws each area as one line on the
 * layout's lineChart, with subclasses supplying the formatters, the date parser and the axis
 * bounds. Selected area ids live in mSelectedAreaIds and are mirrored to the host activity through
 * totalChooseTags. Tag callbacks either reload every selected area or append one new area. Each
 * load goes through refreshByAreaIds, whose callback turns the reply into mChartData with
 * convertData and then redraws with initView or addView. mCalendar must be set before
 * onActivityCreated or refresh, because initData loads nothing until it is.
 */
package com.tuya.smart.lighting.chart.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.chart.R
import com.tuya.smart.lighting.chart.activity.EnergyConsumptionActivity
import com.tuya.smart.lighting.chart.fragment.data.TotalChooseTags
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionType
import com.tuya.smart.uispecs.component.ProgressUtils
import kotlinx.android.synthetic.main.lighting_chart_fragment.*
import java.text.SimpleDateFormat
import java.util.Calendar

abstract class BaseChartFragment : Fragment(), IChartFragment {
    private val TAG = "BaseChatFragment"

    /**
     * Its time in millis goes out with each request and is compared with each reply, so moving it
     * makes replies to older requests be ignored.
     */
    internal lateinit var mCalendar: Calendar
    private var mProjectId: Long = -1
    /**
     * Sets the query granularity in initData: 5 gives MONTH, 11 gives DAY and anything else YEAR.
     * Values 2 and 5 also make x start at 1 in convertData.
     */
    protected var mType = 11
    private val mSelectedAreaIds = ArrayList<Long>()
    /**
     * Maps area name to points in insertion order, so initView adds lines in reply order; a later
     * area with the same name replaces the earlier one.
     */
    private val mChartData = linkedMapOf<String, List<Entry>>()
    private var mEnergyConsumptionType = EnergyConsumptionType.DAY

    private val DEFAULT_KEY = "DEFAULT_KEY"

    protected var mMinXAxis = 1f
    protected var mMaxXAxis = 0f

    /**
     * Only convertData raises it and only refresh resets it to 0, so it stays the largest y seen
     * across appended replies.
     */
    protected var mMaxYAxis = 0f

    protected var mXLabelCount = 0
    protected var mYLabelCount = 0

    abstract val xFormatter: IAxisValueFormatter

    abstract val yFormatter: IAxisValueFormatter

    abstract val descFormatter: (Float) -> String

    abstract val parser: SimpleDateFormat

    val isCalendarInitialized get() = ::mCalendar.isInitialized

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Needs a Long "projectId" argument and a host activity that implements TotalChooseTags;
        // with no arguments, totalChooseTags stays uninitialized.
        arguments?.apply {
            mProjectId = get("projectId") as Long
            totalChooseTags = activity as TotalChooseTags
        }
    }

    lateinit var totalChooseTags: TotalChooseTags

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lighting_chart_fragment, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lineChart.attachFragment(this)

        initData()
    }

    override fun onTagSelected(areaId: Long) {
        if (!mSelectedAreaIds.contains(areaId)) {
            mSelectedAreaIds.add(areaId)
        }
    }

    override fun onTagUnSelected(areaId: Long) {

        if (mSelectedAreaIds.contains(areaId)) {
            mSelectedAreaIds.remove(areaId)
            totalChooseTags.removeTotalTags(areaId)
        }
    }

    override fun onTagChanged(areaIds: ArrayList<Long>) {
        mSelectedAreaIds.clear()
        mSelectedAreaIds.addAll(areaIds)

        refreshByAreaIds(false, mSelectedAreaIds.toLongArray())
    }

    /**
     * A null areaBean is recorded as id -1L. If it is now the only selected area, the chart is
     * reset and fully reloaded; otherwise only the new id is fetched and appended as an extra
     * line.
     */
    override fun onAddNewArea(areaBean: SimpleAreaBean?, areaName: String) {
        var newAreaId = -1L
        if (areaBean == null) {
            mSelectedAreaIds.add(-1L)
            totalChooseTags.addTotalTags(-1L)
        } else {
            newAreaId = areaBean.areaId
            mSelectedAreaIds.add(areaBean.areaId)
            totalChooseTags.addTotalTags(areaBean.areaId)
        }
        if (mSelectedAreaIds.size == 1) {
            refreshData()
        } else {
            refreshByAreaIds(true, longArrayOf(newAreaId))
        }
    }

    private fun refreshByAreaIds(append: Boolean, areaIds: LongArray) {
        val params = EnergyConsumptionParams()
        params.areaId = areaIds
        params.targetType = mEnergyConsumptionType
        params.time = mCalendar.timeInMillis

        // Without an activity there is nowhere to show the loading view, so no request is made.
        activity ?: return
        ProgressUtils.showLoadingViewFullPage(activity)
        EnergyConsumptionActivity.getChartDataProvider().getChartData(mCalendar, mProjectId, params,
                { areaEnergy: List<BLAreaEnergy>, time: Long ->
                    // A reply that comes after the view is gone has no chart to draw on.
                    if (time == mCalendar.timeInMillis && view != null) {
                        // The time check ignores replies for a period the user has already moved
                        // away from.
                        convertData(areaEnergy, mType == 2,
                                append)
                        if (append) {
                            // Only the first returned area is appended. convertData has just
                            // cleared mChartData, so the map holds only this response, which
                            // can be empty.
                            val areaName = areaEnergy.firstOrNull()?.areaName
                            if (areaName != null && mChartData.containsKey(areaName)) {
                                addView(areaName, append)
                            }
                        } else {
                            initView()
                        }
                        ProgressUtils.hideLoadingViewFullPage()
                    }
                }, { ProgressUtils.hideLoadingViewFullPage() })
    }

    private fun addView(areaName: String, append: Boolean) {
        lineChart.addLineDataSet(mChartData[areaName]!!, areaName, append)

        lineChart.apply {
            // Zero counts as unset and leaves the chart's own minimum, while the default 1f is
            // applied.
            if (mMinXAxis != 0f) {
                setMinXAxis(mMinXAxis)
            }
            setMaxXAxis(mMaxXAxis)
            setMaxYAxis(mMaxYAxis)
            setXLabelCount(mXLabelCount)
            setYLabelCount(mYLabelCount)
            setXFormatter(xFormatter)
            setYFormatter(yFormatter)
            setFormatter(descFormatter)
        }


        lineChart.showChart()
        lineChart.showFlowTags()
    }

    private fun convertData(areaEnergy: List<BLAreaEnergy>, isMonth: Boolean = false, append: Boolean = false) {

        lineChart.setToTalAreasMap(areaEnergy, append)


        mChartData.clear()
        areaEnergy.forEach {

            val entries = arrayListOf<Entry>()

            // 遇到空数据时停止转换
            if (it == null) {
                // Inside the inlined forEach this returns from convertData itself, so areas
                // already converted stay in mChartData and later ones are skipped.
                return
            }

            for (i in it.detailEnergyList.indices) {

                // 月数据及类型 5 的横坐标从 1 开始
                val x: Float = if (isMonth || mType == 5) {
                    (i + 1).toFloat()
                } else {
                    i.toFloat()
                }
                // If the conversion throws, the point is logged and plotted at 0.
                val y = try {
                    it.detailEnergyList[i].consumedEnergy.toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0.0f
                }

                val entry = Entry(x, y)
                L.i(TAG, "entry:$entry")
                entries.add(entry)

                if (y > mMaxYAxis) {
                    mMaxYAxis = y
                }

            }

            val areaName = it.areaName
            mChartData[areaName] = entries

        }
    }

    private fun refreshData() {
        resetChart()

        ProgressUtils.showLoadingViewFullPage(context)

        // With nothing selected, id -1L is selected and added to the host's tags, so a load always
        // names at least one area.
        if (mSelectedAreaIds.isEmpty()) {
            mSelectedAreaIds.add(-1L)
            totalChooseTags.addTotalTags(-1L)
        }

        refreshByAreaIds(false, mSelectedAreaIds.toLongArray())
    }

    private fun initData() {
        // Nothing loads until mCalendar is set, and the type is recomputed from mType on every
        // call.
        if (isCalendarInitialized) {

            mEnergyConsumptionType = when (mType) {
                5    -> EnergyConsumptionType.MONTH
                11   -> EnergyConsumptionType.DAY
                else -> EnergyConsumptionType.YEAR
            }

            refreshData()
        }
    }

    private fun initView() {
        for (line in mChartData) {
            lineChart.addLineDataSet(line.value, line.key)
        }

        lineChart.apply {
            if (mMinXAxis != 0f) {
                setMinXAxis(mMinXAxis)
            }
            setMaxXAxis(mMaxXAxis)
            setMaxYAxis(mMaxYAxis)
            setXLabelCount(mXLabelCount)
            setYLabelCount(mYLabelCount)
            setXFormatter(xFormatter)
            setYFormatter(yFormatter)
            setFormatter(descFormatter)
        }
        lineChart.run {
            showChart()
            showFlowTags()
        }
    }

    private fun resetChart() {
        lineChart.reset()
    }

    /**
     * Replaces the selection and zeroes mMaxYAxis so the y range comes only from the new data,
     * then reloads only if mCalendar is set.
     */
    open fun refresh(list: ArrayList<Long>) {
        mSelectedAreaIds.clear()
        mSelectedAreaIds.addAll(list)
        mMaxYAxis = 0f
        initData()
    }
}
