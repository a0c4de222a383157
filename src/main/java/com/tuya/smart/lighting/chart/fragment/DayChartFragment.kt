/*
 * Configures BaseChartFragment for a single day by setting its axis fields in init and overriding
 * its formatters. The date parser formats as yyyy-MM-dd in the device locale. A calendar set to
 * now is created on the first attach only, before the base class attaches.
 */
package com.tuya.smart.lighting.chart.fragment

import android.content.Context
import android.os.Bundle
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.tuya.smart.lighting.chart.fragment.formatter.MyValueFormatter
import com.tuya.smart.lighting.monitor.ui.utils.mDescFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The day chart of the chart screen: today's 24 hours (x 0..23, labelled by DayChartXFormatter)
 * of the chosen areas, kWh on Y.
 */
class DayChartFragment : BaseChartFragment() {
    init {
        mType = 11
        mMinXAxis = 0f
        // An X range of 0..23 with 24 labels gives one label per hour.
        mMaxXAxis = 23f
        mXLabelCount = 24
        mYLabelCount = 6
    }

    override val xFormatter: IAxisValueFormatter = DayChartXFormatter()

    override val yFormatter: IAxisValueFormatter = MyValueFormatter()

    override val descFormatter: (Float) -> String = mDescFormatter

    override val parser = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override fun onAttach(context: Context) {
        // Set before super.onAttach, so the base class finds a calendar; an existing calendar is
        // kept across reattachment.
        if (!isCalendarInitialized) {
            mCalendar = Calendar.getInstance()
        }
        super.onAttach(context)
    }

    companion object {
        @JvmStatic
        fun newInstance(projectId: Long): DayChartFragment = DayChartFragment().apply {
            // Stored in the arguments so the project id survives the fragment being recreated.
            arguments = Bundle().apply { putLong("projectId", projectId) }
        }
    }
}
