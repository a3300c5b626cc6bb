/*
 * Mutable holder for a crop rectangle's position and size plus screen metrics.
 */
package net.ixrono.utils.common;

public class CropParams {
    public float x;
    public float y;
    public float height;
    public float width;
    public int screenDensityDpi;
    public int screenHeight;
    public int screenWidth;
}
