/*
 * Stand-in for PhilJay's MPAndroidChart (com.github.mikephil.charting.highlight) Highlight: which entry of
 * which data set is highlighted.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    /**
     * Stored but unreadable here; MPAndroidChart offers getDataSetIndex().
     */
    private final int dataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }

    /** For a pie chart: the index of the slice. */
    public float getX() {
        return x;
    }
}
