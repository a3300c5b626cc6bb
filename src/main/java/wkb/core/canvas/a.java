package wkb.core.canvas;

/**
 * The short name some of the board's views use for CanvasHelper: i() is the current mode.
 */
public class a {

    public static int i() {
        return CanvasHelper.getMode();
    }
}
