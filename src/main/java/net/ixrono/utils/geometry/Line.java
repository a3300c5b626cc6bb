/*
 * Segment between two PointF endpoints held by reference, so the setters such as x1(float) change
 * the caller's points. The getters return boxed Float values, which Geometry unboxes to float.
 */
package net.ixrono.utils.geometry;

import android.graphics.PointF;

public class Line {
    public PointF p1;
    public PointF p2;

    public Line(PointF p1, PointF p2) {
        this.p1 = p1;
        this.p2 = p2;
    }

    public Float x1() {
        return p1.x;
    }

    public void x1(float x) {
        p1.x = x;
    }

    public Float y1() {
        return p1.y;
    }

    public void y1(float y) {
        p1.y = y;
    }

    public Float x2() {
        return p2.x;
    }

    public void x2(float x) {
        p2.x = x;
    }

    public Float y2() {
        return p2.y;
    }

    public void y2(float y) {
        p2.y = y;
    }
}
