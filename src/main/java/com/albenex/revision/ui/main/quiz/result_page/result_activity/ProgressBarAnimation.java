/*
 * Animates a progress bar: each frame interpolates linearly between from and to by the
 * interpolated time and sets the truncated result as the progress.
 */
package com.albenex.revision.ui.main.quiz.result_page.result_activity;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Moves a progress bar's progress from one value to another over the animation's duration.
 */
public class ProgressBarAnimation extends Animation {
    private ProgressBar progressBar;
    private float from;
    private float to;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
        super();
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // E.g. from 0 to 80 at interpolatedTime 0.5 gives 40; the int cast drops fractions, so
        // 39.9 shows as 39.
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
    }
}
