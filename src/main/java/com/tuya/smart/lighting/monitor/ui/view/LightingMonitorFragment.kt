/*
 * Hosts an EnergyChartFragment in a FrameLayout built in code, and on every resume points that
 * fragment at the current project and refreshes it.
 */
package com.tuya.smart.lighting.monitor.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.tuya.smart.lighting.chart.fragment.EnergyChartFragment
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.project.manager.ProjectManager

/**
 * The monitor page: the energy card of the current project, reloaded each time the page shows.
 */
class LightingMonitorFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container takes the card id so the child fragment can be added into it and found
        // again by that id.
        return FrameLayout(inflater.context).apply { id = R.id.monitor_energy_card }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment manager brings the child back by itself after recreation, so it is added
        // only when none is found. commitNow makes it present before onResume looks for it.
        if (childFragmentManager.findFragmentById(R.id.monitor_energy_card) == null) {
            childFragmentManager.beginTransaction().add(R.id.monitor_energy_card, EnergyChartFragment()).commitNow()
        }
    }

    override fun onResume() {
        super.onResume()
        (childFragmentManager.findFragmentById(R.id.monitor_energy_card) as? EnergyChartFragment)?.apply {
            // The child is given data only after its view has been created.
            if (view != null) {
                setProjectId(ProjectManager.getInstance().currentProjectId)
                refresh()
            }
        }
    }

    companion object {
        fun newInstance(): Fragment = LightingMonitorFragment()
    }
}
