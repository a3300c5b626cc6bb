/*
 * Base for shape actions; its constructor turns rotation and selection on in params, and
 * subclasses such as Angle and Axis may then override that.
 */
package wkb.core2.canvas.action;

/**
 * 图形操作
 * <br/>
 */
public abstract class BaseShape extends BaseAction {
    public BaseShape() {
        params.setRotatable(true);
        params.setSelectable(true);
    }
}
