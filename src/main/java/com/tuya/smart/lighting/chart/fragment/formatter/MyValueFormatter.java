package com.tuya.smart.lighting.chart.fragment.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/** Axis labels as plain numbers with up to two decimals (1, 1.5, 1.25); charts override it for their own labels. */
public class MyValueFormatter implements IAxisValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("0.##");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value);
    }
}
