/*
 * Computes control points for a smooth cubic Bezier curve through a list of points, one pair per
 * segment. The x and y first control points are solved separately from the same tridiagonal
 * system, and each second control point is derived from them.
 */
package wkb.core2.canvas.action.tools;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

// 贝塞尔曲线工具
public class BezierSpline {

    public static void getCurveControlPoints(List<PointF> path, ArrayList<PointF> firstControlPoints, ArrayList<PointF> secondControlPoints) {
        PointF p0;
        PointF p1;

        firstControlPoints.clear();
        secondControlPoints.clear();

        int n;
        // Fewer than two points leave both lists empty.
        if (path == null || (n = path.size() - 1) < 1) return;
        else if (n == 1) {
            p0 = path.get(0);
            p1 = path.get(1);
            // One segment is a straight line with control points at one and two thirds: (0,0) to
            // (3,6) gives (1,2) and (2,4).
            firstControlPoints.add(new PointF((2 * p0.x + p1.x) / 3, (2 * p0.y + p1.y) / 3));
            secondControlPoints.add(new PointF(2 * firstControlPoints.get(0).x - p0.x, 2 * firstControlPoints.get(0).y - p0.y));
            return;
        }

        double[] rhs = new double[n];

        for (int i = 1; i < n - 1; ++i) {
            rhs[i] = 4 * path.get(i).x + 2 * path.get(i + 1).x;
        }
        rhs[0] = path.get(0).x + 2 * path.get(1).x;
        rhs[n - 1] = (8 * path.get(n - 1).x + path.get(n).x) / 2.0;
        double[] x = getFirstControlPoints(rhs);
        for (int i = 1; i < n - 1; ++i) {
            rhs[i] = 4 * path.get(i).y + 2 * path.get(i + 1).y;
        }
        rhs[0] = path.get(0).y + 2 * path.get(1).y;
        rhs[n - 1] = (8 * path.get(n - 1).y + path.get(n).y) / 2.0;
        double[] y = getFirstControlPoints(rhs);

        for (int i = 0; i < n; ++i) {
            firstControlPoints.add(new PointF((float) x[i], (float) y[i]));
            // Reflecting the next first control point through the shared point keeps the joints
            // smooth; the final segment uses the midpoint of the end point and its own first
            // control point.
            if (i < n - 1) secondControlPoints.add(new PointF((float) (2 * path.get(i + 1).x - x[i + 1]), (float) (2 * path.get(i + 1).y - y[i + 1])));
            else {
                secondControlPoints.add(new PointF((float) ((path.get(n).x + x[n - 1]) / 2), (float) ((path.get(n).y + y[n - 1]) / 2)));
            }
        }
    }

    /**
     * Forward elimination into tmp, then back substitution, over a system with ones off the
     * diagonal and 2, 4, ..., 4, 3.5 on it.
     */
    private static double[] getFirstControlPoints(double[] rhs) {
        int n = rhs.length;
        double[] x = new double[n];
        double[] tmp = new double[n];
        double b = 2.0;
        x[0] = rhs[0] / b;

        for (int i = 1; i < n; i++) {
            tmp[i] = 1 / b;
            b = (i < n - 1 ? 4.0 : 3.5) - tmp[i];
            x[i] = (rhs[i] - x[i - 1]) / b;
        }

        for (int i = 1; i < n; i++) {
            x[n - i - 1] -= tmp[n - i] * x[n - i];
        }

        return x;
    }
}
