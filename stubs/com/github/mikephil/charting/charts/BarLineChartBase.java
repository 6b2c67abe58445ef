// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarLineChartBase (with the
// parts of Chart it needs; v3.0.x): a chart view that keeps the data it is given and draws it
// plainly in onDraw, with an x axis, a left and a right y axis, a legend and a description.
// animateX/animateY reveal the data from left to right / from the bottom. Touch gestures
// (drag, scale, pinch, highlight) are not stood in for; their settings are only kept.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.Locale;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground;
    // gesture settings, kept only
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean highlightPerDrag = true;
    private float dragDecelerationFrictionCoef = 0.9f;

    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected final RectF content = new RectF();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Works out the axes' ranges again from the data and redraws. */
    public void notifyDataSetChanged() {
        if (data != null) {
            float dx = xSpace();
            xAxis.calculate(data.getXMin() - dx, data.getXMax() + dx);
            axisLeft.calculate(data.getYMin(YAxis.AxisDependency.LEFT), data.getYMax(YAxis.AxisDependency.LEFT));
            axisRight.calculate(data.getYMin(YAxis.AxisDependency.RIGHT), data.getYMax(YAxis.AxisDependency.RIGHT));
        }
        invalidate();
    }

    /** Room to keep at each end of the x range, in x units. */
    protected float xSpace() {
        return 0f;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * density;
    }

    /** The x pixel of an x value. */
    protected float px(float x) {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return content.left + (x - xAxis.getAxisMinimum()) / range * content.width();
    }

    /** The y pixel of a y value on the given axis, scaled by the y animation. */
    protected float py(float y, YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return content.bottom - (y * phaseY - axis.getAxisMinimum()) / range * content.height();
    }

    /**
     * Values always get one decimal here, unlike MPAndroidChart's default value formatter, whose
     * number of decimals depends on the size of the data's values.
     */
    protected String formatValue(float value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /** Draws the data sets into the content rectangle. */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = dp(10f);
        float pad = dp(6f);
        paint.setTextSize(textSize);
        if (data == null || data.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }

        content.set(pad, pad, getWidth() - pad, getHeight() - pad);
        content.left += outsideLabelWidth(axisLeft, pad);
        content.right -= outsideLabelWidth(axisRight, pad);
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        if (legend.isEnabled()) {
            content.bottom -= textSize + pad;
        }
        if (xLabels && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            content.bottom -= textSize + pad;
        } else if (xLabels) {
            content.top += textSize + pad;
        }
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawGrid(canvas);
        canvas.save();
        canvas.clipRect(content.left, content.top - textSize - pad, content.right, content.bottom);
        drawData(canvas);
        canvas.restore();
        paint.setTextSize(textSize);
        drawAxes(canvas, textSize, pad);
        if (legend.isEnabled()) {
            drawLegend(canvas, textSize);
        }
        if (description.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - pad, getHeight() - pad, paint);
        }
    }

    private float outsideLabelWidth(YAxis axis, float pad) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        float width = 0f;
        for (float value : axis.getLabelValues()) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(value)));
        }
        return width + pad;
    }

    private void drawGrid(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.5f));
        // Grid lines are light grey here, while MPAndroidChart's axes draw them grey by default.
        paint.setColor(Color.LTGRAY);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float value : xAxis.getLabelValues()) {
                canvas.drawLine(px(value), content.top, px(value), content.bottom, paint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                for (float value : axis.getLabelValues()) {
                    float y = yOf(axis, value);
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
            }
            if (axis.isEnabled() && axis.isDrawZeroLineEnabled()
                    && axis.getAxisMinimum() <= 0f && axis.getAxisMaximum() >= 0f) {
                paint.setColor(Color.GRAY);
                float y = yOf(axis, 0f);
                canvas.drawLine(content.left, y, content.right, y, paint);
                paint.setColor(Color.LTGRAY);
            }
        }
    }

    private void drawAxes(Canvas canvas, float textSize, float pad) {
        paint.setStrokeWidth(dp(1f));
        if (xAxis.isEnabled()) {
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float lineY = bottom ? content.bottom : content.top;
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.GRAY);
                canvas.drawLine(content.left, lineY, content.right, lineY, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                float textY = bottom ? lineY + pad + textSize : lineY - pad;
                for (float value : xAxis.getLabelValues()) {
                    canvas.drawText(xAxis.getFormattedLabel(value), px(value), textY, paint);
                }
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            boolean left = axis == axisLeft;
            float lineX = left ? content.left : content.right;
            if (axis.isDrawAxisLineEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.GRAY);
                canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                paint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float textX = left == outside ? lineX - pad / 2 : lineX + pad / 2;
                for (float value : axis.getLabelValues()) {
                    canvas.drawText(axis.getFormattedLabel(value), textX, yOf(axis, value) + textSize / 3, paint);
                }
            }
        }
    }

    private float yOf(AxisBase axis, float value) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return content.bottom - (value - axis.getAxisMinimum()) / range * content.height();
    }

    private void drawLegend(Canvas canvas, float textSize) {
        float x = content.left;
        float y = getHeight() - dp(6f);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet<? extends Entry> set = data.getDataSetByIndex(i);
            paint.setStyle(Paint.Style.FILL);
            // A set with several colours gets a single square here, in its first colour, while
            // MPAndroidChart draws one square for each colour, with the set's label after the
            // last.
            paint.setColor(set.getColor(0));
            canvas.drawRect(x, y - textSize * 0.8f, x + textSize * 0.8f, y, paint);
            x += textSize;
            paint.setColor(legend.getTextColor());
            String label = set.getLabel() != null ? set.getLabel() : "";
            canvas.drawText(label, x, y, paint);
            x += paint.measureText(label) + textSize;
        }
    }
}
