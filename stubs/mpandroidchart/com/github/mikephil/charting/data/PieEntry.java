/*
 * Stand-in for PhilJay's MPAndroidChart (com.github.mikephil.charting.data) PieEntry: the value and label
 * of one pie slice.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label) {
        super(value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
