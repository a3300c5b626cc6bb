package wkb.core2.canvas.action.tools;

/**
 * One segment of a pressure-pen stroke: from (x1, y1) to (x2, y2), drawn with the given width.
 */
public class Superpoint {
    public float x1;
    public float y1;
    public float x2;
    public float y2;
    public float width;

    public Superpoint(float x1, float y1, float x2, float y2, float width) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.width = width;
    }

    public float getX1() {
        return x1;
    }

    public float getY1() {
        return y1;
    }

    public float getX2() {
        return x2;
    }

    public float getY2() {
        return y2;
    }

    public float getWidth() {
        return width;
    }
}
