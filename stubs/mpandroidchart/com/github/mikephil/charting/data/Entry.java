/*
 * Stand-in for PhilJay's MPAndroidChart (com.github.mikephil.charting.data) Entry: one value of a chart.
 */
package com.github.mikephil.charting.data;

public class Entry {
    /**
     * Holds only y; MPAndroidChart's Entry also carries an x value.
     */
    private float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
