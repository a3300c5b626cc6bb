package wkb.core2.canvas.action.tools;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * A path drawn with its own paint, so one action can hold solid and dotted parts.
 */
public class MultiPath {
    private Path path;
    private Paint paint;

    public MultiPath(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }
}
