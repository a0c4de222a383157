// Stand-in for MPAndroidChart's AxisBase (not the real library): an axis' range and label count,
// as the program's chart view (EnergyChartView) keeps them for its formatters.
package com.github.mikephil.charting.components;

public class AxisBase {
    private float axisMinimum;
    private float axisMaximum;
    private int labelCount;

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }
}
