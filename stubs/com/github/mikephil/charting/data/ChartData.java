// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.ChartData (v3.0.x): the data
// sets a chart shows, with their x and y ranges (per y axis), worked out anew by
// notifyDataChanged() after entries change.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<T> dataSets;
    private float xMin;
    private float xMax;
    private final float[] yMin = new float[2];
    private final float[] yMax = new float[2];

    @SafeVarargs
    public ChartData(T... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
        calcMinMax();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= dataSets.size()) {
            return null;
        }
        return dataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    /** The y range of the sets drawn against the axis, or of all sets when none is. */
    public float getYMin(YAxis.AxisDependency axis) {
        return yMin[axis.ordinal()];
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return yMax[axis.ordinal()];
    }

    private void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        float allMin = Float.MAX_VALUE;
        float allMax = -Float.MAX_VALUE;
        Arrays.fill(yMin, Float.MAX_VALUE);
        Arrays.fill(yMax, -Float.MAX_VALUE);
        for (T set : dataSets) {
            int axis = set.getAxisDependency().ordinal();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin[axis] = Math.min(yMin[axis], e.getY());
                yMax[axis] = Math.max(yMax[axis], e.getY());
                allMin = Math.min(allMin, e.getY());
                allMax = Math.max(allMax, e.getY());
            }
        }
        // With no entries, every range is set to zero here, while MPAndroidChart leaves its minima
        // at Float.MAX_VALUE and its maxima at -Float.MAX_VALUE.
        if (allMin > allMax) {
            xMin = xMax = allMin = allMax = 0f;
        }
        for (int axis = 0; axis < 2; axis++) {
            if (yMin[axis] > yMax[axis]) {
                yMin[axis] = allMin;
                yMax[axis] = allMax;
            }
        }
    }
}
