/*
 * Holds one read-only string, point, null unless assigned from outside.
 */
package net.ixrito.wkzjapp.bean.anstoques;

public class Point {
    private String point;

    public String getPoint() {
        return point;
    }

}
