package com.application.bmc.wilsonflm.ChartsAndDCR.Models;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Shows the label at the bar's x index on a chart axis.
 */
public class LabelFormatter implements IAxisValueFormatter {
    private final String[] mLabels;

    public LabelFormatter(String[] labels) {
        mLabels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The float is truncated to an index, so 2.9 shows label 2. Values below 0 or past the
        // last label throw, so the axis range must stay within the labels.
        return mLabels[(int) value];
    }
}
