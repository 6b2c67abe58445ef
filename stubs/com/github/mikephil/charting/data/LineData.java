// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineData (v3.0.x): the line
// sets of a LineChart.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {

    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }
}
