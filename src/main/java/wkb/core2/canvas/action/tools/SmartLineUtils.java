/*
 * Simplifies a freehand stroke into a cleaner shape. autoLine first reduces the points by
 * recursive farthest-point splitting in filterByDistance. It then chooses a fix-up by how many
 * points remain: two are snapped toward horizontal or vertical, five have their edges squared, and
 * seven or more that pass isConvex become a sampled ellipse. MIN_DIS, MAX_DIS and circle are
 * instance state that every autoLine call resets, so one instance must not run overlapping calls.
 */
package wkb.core2.canvas.action.tools;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartLineUtils {

    /**
     * Pixel tolerance used for axis snapping, for merging nearby points and for treating a stroke
     * as closed when its ends are this close.
     */
    public static final float DEV = 30;
    /**
     * Largest distance between any two stroke points; it sets a floor for MIN_DIS.
     */
    private float MAX_DIS = 0;
    /**
     * A deviation must exceed this to be recorded as a split candidate; it rises after every scan.
     */
    private float MIN_DIS = 0;
    private boolean circle;


    /**
     * Needs at least one point, because filterByDistance reads the first element.
     */
    public List<PointF> autoLine(List<PointF> points) {
        // Must be reset because filterByDistance raises it during recursion.
        MIN_DIS = 0;
        MAX_DIS = getMaxDistance(points);
        circle = false;
        List<PointF> relist = filterByDistance(points, 0, points.size());
        if (relist.size() == 2) {//直线
            relist = linePoint(relist);
        }
        if (relist.size() == 5)//矩形
        {
            relist = rectanglePoint(relist);
        }
        if (relist.size() >= 7) {//圆
            relist = circlePoint(relist);
            if (relist.size() == 2) {
                circle = true;
            }
        }
        return relist;
    }

    /**
     * Keeps the first point, splits at the point that deviates most and recurses on both halves,
     * then appends the end point. For a closed stroke it appends the start point again.
     */
    private List<PointF> filterByDistance(List<PointF> list, int start, int end) {
        List<PointF> re = new ArrayList<PointF>();
        PointF p1 = list.get(start);
        addPointF(re, p1);
        PointF p2 = list.get(end - 1);
        float p1p2Dis = distance(p1, p2);
        Map<Float, PointMark> disMap = new HashMap<Float, PointMark>();
        float dis = 0;
        float tempDes = 0;
        float dis2 = 0;
        PointF p3 = null;
        for (int i = start; i < end; i++) {
            p3 = new PointF(list.get(i).x, list.get(i).y);
            // For a closed stroke the chord is too short to measure against, so distance from the
            // start point is used.
            if (p1p2Dis < DEV) {
                dis2 = distance(p1, p3);
            } else {
                tempDes = distance(p1, p2);
                dis2 = distance(p1, p2, p3);
                // Small wobbles count as zero: with a 200 px chord, a 15 px deviation is below 20
                // and is dropped.
                if (dis2 < tempDes / 10) {
                    dis2 = 0;
                }
            }
            if (dis2 > MIN_DIS) {
                // The map is keyed by distance, so an equal distance later in the range replaces
                // the earlier index.
                disMap.put(dis2, new PointMark(i, p3));
                dis = Math.max(dis, dis2);
            }
        }
        // With MAX_DIS 400 the threshold becomes at least 50. It is a shared field, so later
        // recursive calls see the value raised by earlier ones.
        MIN_DIS = Math.max(dis / 8, MAX_DIS / 8);
        // When nothing was recorded, dis stays 0 and is not a key, so no split happens.
        if (disMap.containsKey(dis) && end - start > 2) {
            PointF pf = disMap.get(dis).pointF;
            int index = disMap.get(dis).index;
            // The index is relative to the sublist, which is correct because every recursive call
            // passes start 0.
            addAllPointF(re, filterByDistance(list.subList(start, index), 0, index));
            addPointF(re, pf);
            addAllPointF(re, filterByDistance(list.subList(index, end), 0, end - index));
        }
        if (p1p2Dis < DEV) {
            re.add(new PointF(p1.x, p1.y));
        } else {
            re.add(new PointF(p2.x, p2.y));
        }
        return re;
    }

    public float getMaxDistance(List<PointF> points) {
        float dis = 0;
        for (int i = 0; i < points.size(); i++) {
            PointF p0 = points.get(i);
            for (int j = i; j < points.size(); j++) {
                PointF p1 = points.get(j);
                float d = distance(p0, p1);
                dis = Math.max(dis, d);
            }
        }
        return dis;
    }

    /**
     * A non-convex list is returned unchanged.
     */
    public List<PointF> circlePoint(List<PointF> points) {
        if (!isConvex(points)) {
            return points;
        } else {
            // The starting bounds assume coordinates between 0 and 10000.
            float minX = 10000, minY = 10000, maxX = 0, maxY = 0;
            for (PointF p : points) {
                minX = Math.min(minX, p.x);
                minY = Math.min(minY, p.y);
                maxX = Math.max(maxX, p.x);
                maxY = Math.max(maxY, p.y);
            }
            // A nearly square box becomes exact: with width 200 and height 180 the difference of
            // 20 is under DEV, so the height is set to 200.
            if (Math.abs((maxX - minX) - (maxY - minY)) < DEV)
                maxY = minY + (maxX - minX);
            List<PointF> points2 = new ArrayList<PointF>();
            float a = (maxX - minX) / 2;
            float b = (maxY - minY) / 2;
            float centerX = (minX + maxX) / 2;
            float centerY = (minY + maxY) / 2;
            float x, y;
            // A 0.05 rad step gives 126 samples. Together with the angle-0 point added at both
            // ends, the result holds 128 points and closes.
            float ds = 0.05f;
            points2.add(new PointF(centerX + a, centerY));
            for (float i = 0; i <= Math.PI * 2; i += ds) {
                x = (float) (centerX + a * Math.cos(i));
                y = (float) (centerY + b * Math.sin(i));
                points2.add(new PointF(x, y));
            }
            points2.add(new PointF(centerX + a, centerY));
            return points2;
        }
    }

    /**
     * Changes the given PointF objects in place. For example, (10,10),(200,25) becomes (200,10).
     */
    public List<PointF> linePoint(List<PointF> points) {
        if (Math.abs(points.get(0).x - points.get(1).x) < DEV)
            points.get(1).x = points.get(0).x;
        if (Math.abs(points.get(0).y - points.get(1).y) < DEV)
            points.get(1).y = points.get(0).y;
        return points;
    }

    /**
     * Visits each edge, including the wrap from last to first, and snaps the next vertex to the
     * current one's x or y in place.
     */
    public List<PointF> rectanglePoint(List<PointF> points) {
        for (int i = 0; i < points.size(); i++) {
            PointF p1 = points.get(i);
            PointF p2 = null;
            if (i == points.size() - 1)
                p2 = points.get(0);
            else
                p2 = points.get(i + 1);
            if (Math.abs(p1.x - p2.x) < DEV)
                p2.x = p1.x;
            if (Math.abs(p1.y - p2.y) < DEV)
                p2.y = p1.y;
        }
        return points;
    }

    /**
     * Records where a candidate point sits in the list being scanned, so the list can be split
     * there.
     */
    class PointMark {
        public PointMark(int i, PointF p) {
            index = i;
            pointF = p;
        }

        int index;
        PointF pointF;
    }

    /**
     * Adds the point only if it is more than DEV from both the first and the last kept point. An
     * empty list always accepts it.
     */
    private void addPointF(List<PointF> list, PointF pointF) {
        if (list.size() == 0)
            list.add(pointF);
        else if (distance(list.get(0), pointF) > DEV && distance(list.get(list.size() - 1), pointF) > DEV)
            list.add(pointF);
    }

    private void addAllPointF(List<PointF> list1, List<PointF> list2) {
        for (PointF pf : list2) {
            if (list1.size() == 0)
                list1.add(pf);
            else if (distance(list1.get(0), pf) > DEV && distance(list1.get(list1.size() - 1), pf) > DEV)
                list1.add(pf);
        }
    }

    /**
     * 判断多边形是否为凸多边形
     */
    private boolean isConvex(List<PointF> points) {
        if (points.size() < 4)//小于4个点时只可能为三角形
            return true;
        int leftCount;
        int rightCount;
        PointF p1, p2;
        // Checks every edge between consecutive points against all the other points.
        for (int i = 0; i < points.size() - 1; i++) {
            p1 = points.get(i);
            p2 = points.get(i + 1);
            Line line = new Line(p1, p2);
            leftCount = 0;
            rightCount = 0;
            for (int j = 0; j < points.size(); j++) {
                if (j == i || j == i + 1)
                    continue;
                if (!line.containsPoint(points.get(j))) {
                    if (line.hasLeftPoint(points.get(j)))
                        leftCount++;
                    else rightCount++;
                }
            }
            //两侧各超过2个点时才判定为凹多边形
            if (leftCount > 2 && rightCount > 2)
                return false;
        }
        return true;
    }

    private float distance(PointF p1, PointF p2) {
        float dx = Math.abs(p2.x - p1.x);
        float dy = Math.abs(p2.y - p1.y);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Gives the perpendicular distance from pc to the line through pa and pb. The y negation
     * cancels in the absolute value. It is only called when pa and pb are at least DEV apart, so l
     * is nonzero.
     */
    private float distance(PointF pa, PointF pb, PointF pc) {
        float A, B, C;
        double l;
        A = -pb.y - -pa.y;
        B = pa.x - pb.x;
        C = pb.x * -pa.y - pa.x * -pb.y;
        l = Math.sqrt(A * A + B * B);
        return Math.abs((float) ((A * pc.x + B * -pc.y + C) / l));
    }

    class Line {
        PointF lp1;
        PointF lp2;
        float slope;

        public Line(PointF p1, PointF p2) {
            lp1 = p1;
            lp2 = p2;
            slope = getSlope(lp1, lp2);
        }

        /**
         * 判断点是否在直线上
         */
        public boolean containsPoint(PointF p) {
            // getSlope encodes both vertical and horizontal as 0, so those cases are resolved by
            // exact coordinate comparisons.
            float slope2 = getSlope(p, lp1);
            if (slope2 == 0)
                if (p.x - lp1.x == 0)
                    if (p.x == lp2.x)
                        return true;
                    else return false;
                else if (p.y == lp2.y)
                    return true;
                else return false;
            else if (slope == slope2)
                return true;
            else
                return false;
        }

        /**
         * 判断点是否在直线的左侧
         */
        public boolean hasLeftPoint(PointF p) {
            if (slope == 0 && lp2.x == lp1.x)
                if (p.x < lp1.x)
                    return true;
                else return false;
            // Finds the x of the line at p's height; p is left when its x is smaller.
            float x = (p.y - lp1.y) / slope + lp1.x;
            if (p.x < x)
                return true;
            else
                return false;
        }

        /**
         * Returns 0 for a vertical pair, so callers must check x to tell it apart from horizontal.
         */
        private float getSlope(PointF p1, PointF p2) {
            float y = p2.y - p1.y;
            float x = p2.x - p1.x;
            if (x != 0)
                return y / x;
            else
                return 0;
        }
    }

    /**
     * Returns the flag set by the most recent autoLine call.
     */
    public boolean isCircle() {
        return circle;
    }

}
