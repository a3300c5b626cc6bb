/*
 * Stand-in for PhilJay's MPAndroidChart (com.github.mikephil.charting.components) Legend: whether the
 * chart shows its colour key (the app only switches it off; this stand-in draws none).
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
