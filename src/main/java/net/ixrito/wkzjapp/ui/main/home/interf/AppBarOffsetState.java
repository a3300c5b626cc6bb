/*
 * Marks whether an offset sits below half or over half.
 */
package net.ixrito.wkzjapp.ui.main.home.interf;

public enum  AppBarOffsetState {

    BELOW_HALF,
    OVER_HALF;
}
