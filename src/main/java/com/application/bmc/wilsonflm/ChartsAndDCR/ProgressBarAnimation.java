/*
 * Animation subclass that blends between two progress values. The platform calls
 * applyTransformation on each frame with the interpolated time, and the arc is set to the matching
 * value.
 */
package com.application.bmc.wilsonflm.ChartsAndDCR;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.github.lzyzsd.circleprogress.ArcProgress;

/**
 * Moves an arc's progress from one value to another over the animation's duration.
 */
public class ProgressBarAnimation extends Animation {
    private ArcProgress progressBar;
    private float from;
    private float to;

    public ProgressBarAnimation(ArcProgress progressBar, float from, float to) {
        super();
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // The blend is linear: from 20 to 80 at time 0.5 gives 20 + 60 × 0.5 = 50. The cast
        // truncates, so 49.9 shows as 49.
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
    }
}
