package wkb.core2.canvas.action.tools;

/**
 * A touch point of a pen stroke with its time, its velocity and the two Bezier control points
 * around it (c1 before, c2 after).
 */
public class InkPoint {
    public float x;
    public float y;
    public long time;
    public float velocity;
    public float c1x;
    public float c1y;
    public float c2x;
    public float c2y;

    public InkPoint(float x, float y, long time) {
        reset(x, y, time);
    }

    public InkPoint reset(float x, float y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
        this.velocity = 0;
        this.c1x = x;
        this.c1y = y;
        this.c2x = x;
        this.c2y = y;
        return this;
    }

    public boolean equals(float x, float y) {
        return this.x == x && this.y == y;
    }

    public float distanceTo(InkPoint p) {
        float dx = p.x - x;
        float dy = p.y - y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Velocity towards p in inches per second, using the screen density set in Common (pixels per
     * inch); 0 when the density is unknown or no time has passed.
     */
    public float velocityTo(InkPoint p) {
        long dt = p.time - time;
        if (dt <= 0 || Common.density <= 0) {
            return 0f;
        }
        return 1000f * distanceTo(p) / Common.density / dt;
    }

    /**
     * Places this point's control points on the line through prev and next (a Catmull-Rom style
     * tangent), scaled by the smoothing ratio. A missing neighbour is replaced by this point.
     */
    public void findControlPoints(InkPoint prev, InkPoint next) {
        float px = prev != null ? prev.x : x;
        float py = prev != null ? prev.y : y;
        float nx = next != null ? next.x : x;
        float ny = next != null ? next.y : y;

        float d1 = (float) Math.sqrt((x - px) * (x - px) + (y - py) * (y - py));
        float d2 = (float) Math.sqrt((nx - x) * (nx - x) + (ny - y) * (ny - y));
        float sum = d1 + d2;
        if (sum == 0) {
            c1x = c2x = x;
            c1y = c2y = y;
            return;
        }
        float tx = (nx - px) / sum;
        float ty = (ny - py) / sum;
        float ratio = Common.smoothingRatio / 2f;
        c1x = x - tx * d1 * ratio;
        c1y = y - ty * d1 * ratio;
        c2x = x + tx * d2 * ratio;
        c2y = y + ty * d2 * ratio;
    }
}
