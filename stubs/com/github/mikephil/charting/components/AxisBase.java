// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase (v3.0.x): an
// axis's range (from the data unless a minimum/maximum is set), its label positions and
// formatter, and what of it is drawn.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean customMinimum;
    private boolean customMaximum;
    protected float axisMinimum;
    protected float axisMaximum;
    private IAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** The smallest step between labels; setting it turns granularity on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    /** About count labels, or exactly count evenly spaced ones when force is true. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** Sets the axis range from the data's, keeping a minimum or maximum that was set. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMinimum ? axisMinimum : dataMin - spaceBelow(dataMin, dataMax);
        float max = customMaximum ? axisMaximum : dataMax + spaceAbove(dataMin, dataMax);
        if (max - min == 0f) {
            max += 1f;
            if (!customMinimum) {
                min -= 1f;
            }
        }
        axisMinimum = min;
        axisMaximum = max;
    }

    protected float spaceBelow(float dataMin, float dataMax) {
        return 0f;
    }

    protected float spaceAbove(float dataMin, float dataMax) {
        return 0f;
    }

    /** The values at which labels (and grid lines) go. */
    public float[] getLabelValues() {
        float range = axisMaximum - axisMinimum;
        if (range <= 0f) {
            return new float[]{axisMinimum};
        }
        if (forceLabels) {
            float[] values = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                values[i] = axisMinimum + range * i / (labelCount - 1);
            }
            return values;
        }
        // The step here is range / (labelCount - 1), rounded up to 1, 2, 5 or 10 times a power of
        // ten. MPAndroidChart starts from range / labelCount and rounds in its own way, so the
        // labels can differ from the library's.
        float step = roundToNice(range / (labelCount - 1));
        if (granularityEnabled && step < granularity) {
            step = granularity;
        }
        float first = (float) Math.ceil(axisMinimum / step) * step;
        int n = 0;
        for (float v = first; v <= axisMaximum + step * 1e-4f; v += step) {
            n++;
        }
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = first + i * step;
        }
        return values;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        float[] values = getLabelValues();
        float step = values.length > 1 ? values[1] - values[0] : 1f;
        int digits = step >= 1f ? 0 : (int) Math.ceil(-Math.log10(step));
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    private static float roundToNice(float raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        double nice = r > 5 ? 10 : r > 2 ? 5 : r > 1 ? 2 : 1;
        return (float) (nice * magnitude);
    }
}
