// Stand-in for MPAndroidChart, which no registry reached by this build serves. Written for this
// project from the app's callers (only the members they use); it is not the library's code.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** The slices and their colours, used in entry order (repeated when there are fewer colours). */
public class PieDataSet {
    private final List<PieEntry> entries;
    private int[] colors = {Color.GRAY};

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    /** Values are never drawn by this stand-in. */
    public void setDrawValues(boolean enabled) {
    }
}
