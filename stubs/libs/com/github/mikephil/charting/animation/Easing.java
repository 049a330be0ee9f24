// Stand-in for MPAndroidChart, which no registry reached by this build serves. Written for this
// project from the app's callers (only the members they use); it is not the library's code.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    /** Quadratic: speeds up over the first half, slows down over the second. */
    public static final EasingFunction EaseInOutQuad = t ->
            t < 0.5f ? 2f * t * t : 1f - 2f * (1f - t) * (1f - t);
}
