/*
 * Stand-in for PhilJay's MPAndroidChart (com.github.mikephil.charting.components) Description: the text
 * written in a corner of the chart.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
