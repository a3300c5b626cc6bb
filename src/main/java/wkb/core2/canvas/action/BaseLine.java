/*
 * Base for pen-stroke actions; its constructor turns off rotation and selection in params before
 * any subclass constructor runs.
 */
package wkb.core2.canvas.action;

/**
 * 画笔操作
 * <br/>
 * */
public abstract class BaseLine extends BaseAction {

    public BaseLine() {
        params.setRotatable(false);
        params.setSelectable(false);
    }
}
