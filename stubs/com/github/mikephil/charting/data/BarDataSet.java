// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarDataSet (v3.0.x): bars,
// coloured in turn from the set's colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
