package com.tuya.smart.lighting.monitor.ui.utils

import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.tuya.smart.lighting.chart.fragment.DayChartXFormatter
import com.tuya.smart.lighting.chart.fragment.formatter.MyValueFormatter

/** The monitor card's day chart: hours on X, kWh on Y, and "1.25 kWh" read-outs. */
val mXFormatter: IAxisValueFormatter = DayChartXFormatter()

val mYFormatter: IAxisValueFormatter = MyValueFormatter()

val mDescFormatter: (Float) -> String = { "%.2f kWh".format(it) }
