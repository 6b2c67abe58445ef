// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (v3.0.x): while
// enabled, the chart draws a colour square and the label of each data set below the plot.
package com.github.mikephil.charting.components;

/**
 * Holds nothing beyond enabled and text colour; the library's Legend also sets form, size and
 * position.
 */
public class Legend extends ComponentBase {
}
