// Stand-in for MPAndroidChart, which no registry reached by this build serves. Written for this
// project from the app's callers (only the members they use); it is not the library's code.
package com.github.mikephil.charting.data;

/** Only named as a field type by the app. */
public class BarData {
}
