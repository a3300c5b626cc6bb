/*
 * Tests whether line segments cross the boundary of a rectangle. Each overload builds the four
 * edge segments and runs a parametric segment-intersection test against every input segment,
 * returning true on the first hit. Only the boundary counts: a segment lying wholly inside the
 * rectangle meets no edge and yields false.
 */
package net.ixrono.utils.geometry;

import android.graphics.PointF;
import android.graphics.RectF;

public class Geometry {
    public static boolean intersectionOf(PointF[] points, RectF rectF) {
        // Edges run top, right, bottom, left, each sharing an endpoint with the next.
        Line[] eraserLines = new Line[]{
                new Line(new PointF(rectF.left, rectF.top), new PointF(rectF.right, rectF.top)),
                new Line(new PointF(rectF.right, rectF.top), new PointF(rectF.right, rectF.bottom)),
                new Line(new PointF(rectF.right, rectF.bottom), new PointF(rectF.left, rectF.bottom)),
                new Line(new PointF(rectF.left, rectF.bottom), new PointF(rectF.left, rectF.top))
        };
        // Consecutive points form a polyline, e.g. 3 points give segments (0,1) and (1,2); fewer
        // than 2 points give no segment and false.
        for (int i = 0; i <= points.length -2; i++) {
            Line line = new Line(points[i], points[i+1]);
            for (Line l : eraserLines) {
                if (getLineIntersection(line, l)) return true;
            }
        }
        return false;
    }

    public static boolean intersectionOf(Line[] lines, RectF rectF) {
        Line[] eraserLines = new Line[]{
                new Line(new PointF(rectF.left, rectF.top), new PointF(rectF.right, rectF.top)),
                new Line(new PointF(rectF.right, rectF.top), new PointF(rectF.right, rectF.bottom)),
                new Line(new PointF(rectF.right, rectF.bottom), new PointF(rectF.left, rectF.bottom)),
                new Line(new PointF(rectF.left, rectF.bottom), new PointF(rectF.left, rectF.top))
        };
        // Each Line is tested on its own, so the segments need not join end to end.
        for (int i = 0; i < lines.length; i++) {
            Line line = lines[i];
            for (Line l : eraserLines) {
                if (getLineIntersection(line, l)) return true;
            }
        }
        return false;
    }

    // Segment-segment intersection test using the parametric form of both segments.
    private static boolean getLineIntersection(Line Line1, Line Line2)
    {
        float p0_x = Line1.x1();
        float p0_y = Line1.y1();
        float p1_x = Line1.x2();
        float p1_y = Line1.y2();
        float p2_x = Line2.x1();
        float p2_y = Line2.y1();
        float p3_x = Line2.x2();
        float p3_y = Line2.y2();

        float s1_x, s1_y, s2_x, s2_y;
        s1_x = p1_x - p0_x;
        s1_y = p1_y - p0_y;
        s2_x = p3_x - p2_x;
        s2_y = p3_y - p2_y;

        float s, t;
        // s is the position along Line2 and t along Line1. For parallel segments the shared
        // denominator is zero, so s and t become infinite or NaN and the range test below fails,
        // including for overlapping collinear segments.
        s = (-s1_y * (p0_x - p2_x) + s1_x * (p0_y - p2_y)) / (-s2_x * s1_y + s1_x * s2_y);
        t = ( s2_x * (p0_y - p2_y) - s2_y * (p0_x - p2_x)) / (-s2_x * s1_y + s1_x * s2_y);

        // Both parameters within [0,1] means the crossing lies on both segments; touching at an
        // endpoint counts.
        return (s >= 0 && s <= 1 && t >= 0 && t <= 1);
    }
}
