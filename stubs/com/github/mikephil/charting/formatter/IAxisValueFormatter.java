// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.IAxisValueFormatter
// (v3.0.x): turns an axis value into the label drawn at it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
