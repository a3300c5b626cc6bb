/*
 * Stand-in for PhilJay's MPAndroidChart (com.github.mikephil.charting.data) PieDataSet: the slices of a pie
 * with their colours, the gap between slices and how far a highlighted slice moves out.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<Integer>();
    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public List<PieEntry> getValues() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    /** Gap between slices, in dp (0 to 20). */
    public void setSliceSpace(float spaceDp) {
        sliceSpace = Math.max(0, Math.min(20, spaceDp));
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** How far a highlighted slice moves out, in dp. */
    public void setSelectionShift(float shiftDp) {
        selectionShift = shiftDp;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public float getYValueSum() {
        float sum = 0;
        for (PieEntry e : entries) {
            sum += Math.abs(e.getValue());
        }
        return sum;
    }
}
