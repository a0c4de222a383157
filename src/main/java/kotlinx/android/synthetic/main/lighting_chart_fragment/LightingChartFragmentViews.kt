// Hand-written stand-in for the kotlin-android-extensions synthetic import of layout lighting_chart_fragment
// (the compiler plugin cannot run in this Maven build): the layout's views, looked up with findViewById.
package kotlinx.android.synthetic.main.lighting_chart_fragment

import androidx.fragment.app.Fragment
import com.tuya.smart.lighting.chart.R
import com.tuya.smart.lighting.monitor.ui.widget.EnergyChartView

val Fragment.lineChart: EnergyChartView
    get() = requireView().findViewById(R.id.lineChart)
