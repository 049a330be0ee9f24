// Stand-in for MPAndroidChart, which no registry reached by this build serves. Written for this
// project from the app's callers (only the members they use); it is not the library's code.
package com.github.mikephil.charting.components;

/** This stand-in draws no legend; the callers only switch it off. */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
