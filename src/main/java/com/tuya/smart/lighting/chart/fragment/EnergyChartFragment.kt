/*
 * Shows a project's energy use as a line chart and a total. Calling refresh() resets the Y peak
 * and maps mType to a consumption type. It then clears the chart and asks ChartDataProvider for
 * area id -1. The reply callback stores the list and turns each area's details into an entry list
 * in mChartData. It draws those lines and writes the total to tv_energy_consumption. Call
 * setProjectId before refresh, because both the request and the chart route carry mProjectId.
 */
package com.tuya.smart.lighting.chart.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.chart.fragment.data.ChartDataProvider
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.utils.mDescFormatter
import com.tuya.smart.lighting.monitor.ui.utils.mXFormatter
import com.tuya.smart.lighting.monitor.ui.utils.mYFormatter
import com.tuya.smart.lighting.monitor.ui.widget.EnergyChartView
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionType

import java.util.Calendar

class EnergyChartFragment : Fragment(), IChartFragment {
    private val TAG = "BaseChatFragment"
    /**
     * Holds the last reply from the provider, even when that reply's time is not the current one.
     * onEnergyChartClick reads it.
     */
    private var energyList: List<BLAreaEnergy>? = null
    /**
     * Its timeInMillis is sent as the request time and checked against the time in each reply.
     * Nothing here moves it, so it stays at the time the fragment was created.
     */
    private val mCalendar: Calendar = Calendar.getInstance()
    /**
     * initData maps 11 to DAY and 5 to MONTH, and every other value to YEAR.
     */
    protected var mType: Int = 11
    protected var mMaxXAxis = 23f
    /**
     * A value of 0 means no minimum is set on the chart.
     */
    protected var mMinXAxis = 0f
    /**
     * This only grows as convertData sees larger consumedEnergy values. refresh() sets it back to
     * 0.
     */
    protected var mMaxYAxis = 0f
    protected var mXLabelCount = 24
    protected var mYLabelCount = 6
    val xFormatter: IAxisValueFormatter
        get() {
            return mXFormatter
        }
    val yFormatter: IAxisValueFormatter
        get() {
            return mYFormatter
        }
    val descFormatter: ((Float) -> String)
        get() {
            return mDescFormatter
        }

    /**
     * Keeps one entry list per area name, in reply order, so lines are drawn in that order. An
     * area name that appears twice keeps only its last list.
     */
    private val mChartData = LinkedHashMap<String, List<Entry>>()
    private var mEnergyConsumptionType: EnergyConsumptionType = EnergyConsumptionType.DAY
    private val mDataProvider = ChartDataProvider()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.monitor_energy_chart_fragment, container, false)
    }

    /**
     * Stays -1 until setProjectId is called. It is sent with every request and in the chart route
     * bundle.
     */
    private var mProjectId: Long = -1L

    fun setProjectId(projectId: Long) {
        mProjectId = projectId
    }

    override fun onAddNewArea(areaBean: SimpleAreaBean?, areaName: String) {
    }

    override fun onTagChanged(areaIds: ArrayList<Long>) {
    }

    override fun onTagSelected(areaId: Long) {
    }

    override fun onTagUnSelected(areaId: Long) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    /**
     * The first initView draws whatever mChartData holds, which is empty until a reply arrives. It
     * also sets up the axes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        requireView().findViewById<View>(R.id.maskView)?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onEnergyChartClick()
        }
    }

    /**
     * Does nothing if no reply has arrived or the list is empty. Only the first area's
     * isShowEnergy decides whether the chart route opens.
     */
    fun onEnergyChartClick() {
        energyList?.let {
            if (it.isEmpty()) return@let
            if (energyList!![0].isShowEnergy) {
                val bundle = Bundle().apply {
                    putLong("projectId", mProjectId)
                }
                UrlRouter.execute(
                    UrlRouter.makeBuilder(
                        activity,
                        "LightingChart",
                        bundle
                    )
                )
            }

        }
    }

    /**
     * Returns without a request when the fragment has no activity. The empty second lambda means a
     * failed request changes nothing.
     */
    fun refreshByAreaIds(append: Boolean, areaIds: LongArray) {
        val energyConsumptionParams = EnergyConsumptionParams()
        energyConsumptionParams.areaId = areaIds
        energyConsumptionParams.targetType = mEnergyConsumptionType
        energyConsumptionParams.time = mCalendar.timeInMillis
        activity ?: return
        mDataProvider.getChartData(mCalendar, mProjectId, energyConsumptionParams,
        { blAreaEnergy: MutableList<BLAreaEnergy>, time: Long ->
            for (energy in blAreaEnergy) {
                if (energy == null) {
                    return@getChartData
                }
            }
            energyList = blAreaEnergy
            // A reply that comes after the view is gone has no chart or total to show.
            view ?: return@getChartData
            // 只处理当前所选时间的数据
            if (time == mCalendar.timeInMillis) {
                // convertData clears the map first. So when appending, the map holds only this
                // reply's areas, and addView adds just the first one's line.
                convertData(blAreaEnergy, append = append)
                if (append) {
                    val areaName = blAreaEnergy[0].areaName
                    if (mChartData.containsKey(areaName)) {
                        addView(areaName, append)
                    }
                } else {
                    initView()
                }
            }
            // The total is written even when the reply's time does not match. It is in hundredths:
            // 12345 shows as "123.45", and 0 shows as "0".
            if (blAreaEnergy.isNotEmpty()) {
                if (blAreaEnergy[0].totalEnergy == 0L) {
                    requireView().findViewById<TextView?>(R.id.tv_energy_consumption)?.text = "0"
                } else {
                    requireView().findViewById<TextView?>(R.id.tv_energy_consumption)?.text =
                        "%.2f".format(blAreaEnergy[0].totalEnergy / 100f)
                }
            }
        }, { }
        )
    }

    /**
     * Adds one area's line with the append flag, then applies the axis bounds, label counts and
     * formatters again before redrawing.
     */
    private fun addView(areaName: String, append: Boolean) {
        requireView().findViewById<EnergyChartView?>(R.id.lineChart)?.apply {
            addLineDataSet(mChartData[areaName]!!, areaName, append)
        }

        requireView().findViewById<EnergyChartView?>(R.id.lineChart)?.apply {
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

        requireView().findViewById<EnergyChartView?>(R.id.lineChart)?.showChart()
    }

    /**
     * Each detail index i becomes the x value, or i+1 when isMonth, and its consumedEnergy becomes
     * y. A value that fails to convert counts as 0. For example, details of 1.5 and 3 give points
     * (0, 1.5) and (1, 3), and mMaxYAxis becomes at least 3.
     */
    private fun convertData(
        blAreaEnergy: List<BLAreaEnergy>,
        isMonth: Boolean = false,
        append: Boolean = false
    ) {
        // 清空map
        mChartData.clear()

        for (energy in blAreaEnergy) {
            val items = ArrayList<Entry>()

            if (energy == null) {
                break
            }

            // 处理所有明细数据
            for (i in 0 until energy.detailEnergyList.size) {
                val key = if (isMonth) (i + 1).toFloat() else i.toFloat()
                var value = 0f
                try {
                    value = energy.detailEnergyList[i].consumedEnergy.toFloat()
                } catch (e: Exception) {
                    // 解析失败时按0处理
                }

                // 添加数据点
                items.add(Entry(key, value))

                // 更新最大值
                if (value > mMaxYAxis) {
                    mMaxYAxis = value
                }
            }

            // 添加到总数据中
            mChartData[energy.areaName] = items
        }
    }

    /**
     * Resets the chart so old lines do not stay under the new ones. It then makes a request that
     * does not append, for area id -1.
     */
    private fun refreshData() {
        resetChart()
        refreshByAreaIds(false, longArrayOf(-1L))
    }

    /**
     * The type must be set before refreshData, because refreshByAreaIds puts it in the request.
     */
    private fun initData() {
        mEnergyConsumptionType = when (mType) {
            11 -> EnergyConsumptionType.DAY
            5 -> EnergyConsumptionType.MONTH
            else -> EnergyConsumptionType.YEAR
        }

        refreshData()
    }

    /**
     * Adds a line for every area in mChartData, applies the axis settings and shows the chart. It
     * then makes the chart view non-clickable.
     */
    private fun initView() {
        // 逐元素遍历
        for ((key, value) in mChartData) {
            // 每条曲线图的数据
            requireView().findViewById<EnergyChartView?>(R.id.lineChart)?.apply {
                addLineDataSet(value, key)
            }
        }
        requireView().findViewById<EnergyChartView?>(R.id.lineChart)?.apply {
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
        requireView().findViewById<EnergyChartView?>(R.id.lineChart)?.showChart()
        requireView().findViewById<EnergyChartView?>(R.id.lineChart)?.setClickable(false)
    }

    /**
     * Uses requireView, so it must not be called before the view exists or after it is gone.
     */
    private fun resetChart() {
        requireView().findViewById<EnergyChartView?>(R.id.lineChart)?.reset()
    }

    /**
     * Clearing the peak first lets the Y scale fit the new data, instead of keeping an old
     * maximum.
     */
    fun refresh() {
        mMaxYAxis = 0f
        initData()
    }

}
