/*
 * Labels the day chart's x axis only at 0, 11 and 23, as 01:00, 12:00 and 24:00, and leaves every
 * other tick blank.
 */
package com.tuya.smart.lighting.chart.fragment

import com.github.mikephil.charting.components.AxisBase
import com.tuya.smart.lighting.chart.fragment.formatter.MyValueFormatter

internal class DayChartXFormatter : MyValueFormatter() {

    override fun getFormattedValue(value: Float, base: AxisBase): String {
        return when (value) {
            0.0f -> "01:00"
            11.0f -> "12:00"
            23.0f -> "24:00"
            else -> ""
        }
    }

}
