// Stand-in for MPAndroidChart, which no registry reached by this build serves. Written for this
// project from the app's callers (only the members they use); it is not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The app only declares it in a layout and hides it; it is given no data, so it draws nothing. */
public class BarChart extends View {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
