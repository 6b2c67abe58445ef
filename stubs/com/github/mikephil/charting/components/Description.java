// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (v3.0.x):
// the text drawn in a chart's lower right corner while enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    public String getText() {
        // Fixed text; the library's Description has setText, with this as its default.
        return "Description Label";
    }
}
