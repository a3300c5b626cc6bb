/*
 * Static helpers for the PDF export. layoutView and loadBitmapFromView render an Android view
 * offscreen into a bitmap, and compressImage round-trips a bitmap through JPEG.
 * createActionFromJson rebuilds a drawing action from its saved JSON, and the A4 helpers give ISO
 * A4 sizes in PDF points. Call layoutView before loadBitmapFromView so the view has a non-zero
 * size. Rebuilding text and image actions needs the canvas singleton to exist, because they take
 * their Context from its views.
 */
package wkb.core2.pdfoutput;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.print.PrintAttributes;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.json.JSONObject;

import wkb.core2.canvas.CanvasUtils;
import wkb.core2.canvas.action.Angle;
import wkb.core2.canvas.action.Arrow;
import wkb.core2.canvas.action.Axis;
import wkb.core2.canvas.action.BaseAction;
import wkb.core2.canvas.action.Bubble;
import wkb.core2.canvas.action.Circle;
import wkb.core2.canvas.action.Cone;
import wkb.core2.canvas.action.Cube;
import wkb.core2.canvas.action.Curve;
import wkb.core2.canvas.action.Cylinder;
import wkb.core2.canvas.action.DottedLine;
import wkb.core2.canvas.action.DottedStraight;
import wkb.core2.canvas.action.Ellipse;
import wkb.core2.canvas.action.ImageAction;
import wkb.core2.canvas.action.IsoscelesRightTriangle;
import wkb.core2.canvas.action.IsoscelesTriangle;
import wkb.core2.canvas.action.Line;
import wkb.core2.canvas.action.MarkLine;
import wkb.core2.canvas.action.Parabola;
import wkb.core2.canvas.action.Parallelogram;
import wkb.core2.canvas.action.Pen;
import wkb.core2.canvas.action.Polygon;
import wkb.core2.canvas.action.PureAxis;
import wkb.core2.canvas.action.Rectangle;
import wkb.core2.canvas.action.RegularTriangle;
import wkb.core2.canvas.action.Rhombus;
import wkb.core2.canvas.action.RightTriangle;
import wkb.core2.canvas.action.SmartLine;
import wkb.core2.canvas.action.Square;
import wkb.core2.canvas.action.Star;
import wkb.core2.canvas.action.Straight;
import wkb.core2.canvas.action.TextAction;
import wkb.core2.export.ActionType;
import wkb.core2.project.TypeMapping;

public class PdfOutputUtils {
    /**
     * There are 72 points and 1000 mils per inch; these convert Android's media sizes, given in
     * thousandths of an inch, into PDF points.
     */
    private static final int POINTS_IN_INCH = 72;
    private static final int MILS_PER_INCH = 1000;

    public static void layoutView(View view) {

        // The size comes from the display metrics of the view's context, not from any parent view.
        DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        // An initial layout at full screen size gives the view bounds before it is measured.
        view.layout(0,
                0,
                widthPixels,
                heightPixels);

        // Width is forced to the screen width, while height may grow with the content up to 10000
        // pixels.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(widthPixels,
                View.MeasureSpec.EXACTLY);

        int heightSpec = View.MeasureSpec.makeMeasureSpec(10000,
                View.MeasureSpec.AT_MOST);

        view.measure(widthSpec, heightSpec);
        // The final layout uses the measured size, so the view is as tall as its content needs.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

    }

    public static Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        // This uses the view's current size, and Bitmap.createBitmap throws if the width or height
        // is zero, so the view must already be laid out.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Re-applying the bounds at the origin makes drawing start at the bitmap's top-left
        // corner.
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    public static Bitmap compressImage(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG encoding at the given quality (0 to 100) drops any alpha channel and loses detail;
        // decoding returns a new Bitmap holding that result, and the input bitmap stays with the
        // caller.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Turns one saved action object back into an action. The stored type is first mapped to an
     * older type code, and that code picks the class. Each branch calls parseJson with the
     * version; only images get a path, read from importMap under imagePath, and the rest get an
     * empty string. An unknown type returns null, and any exception from parsing propagates to the
     * caller.
     */
    public static BaseAction createActionFromJson(JSONObject jsonObject, Map<String, String> importMap, String version) throws Exception {
        BaseAction res = null;
        // getInt throws JSONException when the type field is missing or is not a number.
        int type = TypeMapping.getOld(jsonObject.getInt("type"));
        switch (type) {
            case ActionType.CURVE:
                res = new Curve();
                res.parseJson(jsonObject, "", version);
                break;

            case ActionType.PEN_LINE:
                res = new Pen();
                res.parseJson(jsonObject, "", version);
                break;

            case ActionType.ISOSCELES_TRIANGLE:
                res = new IsoscelesTriangle();
                res.parseJson(jsonObject, "", version);
                break;


            case ActionType.LINE:
                res = new Line();
                res.parseJson(jsonObject, "", version);
                break;

            case ActionType.DOTTED_LINE:
                res = new DottedLine();
                res.parseJson(jsonObject, "", version);
                break;

            case ActionType.MARK_LINE:
                res = new MarkLine();
                res.parseJson(jsonObject, "", version);
                break;

            case ActionType.STRAIGHT:
                res = new Straight();
                res.parseJson(jsonObject, "", version);
                break;

            case ActionType.DOTTED_STRAIGHT:
                res = new DottedStraight();
                res.parseJson(jsonObject, "", version);
                break;

            case ActionType.ANGLE:
                res = new Angle();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.BUBBLE:
                res = new Bubble();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.RECTANGLE:
                res = new Rectangle();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.ELLIPSE:
                res = new Ellipse();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.STAR:
                res = new Star();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.POLYGON:
                res = new Polygon();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.ARROW:
                res = new Arrow();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.SQUARE:
                res = new Square();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.CIRCLE_:
                res = new Circle();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.ISOSCELES_RIGHT_TRIANGLE:
                res = new IsoscelesRightTriangle();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.RHOMBUS:
                res = new Rhombus();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.REGULAR_TRIANGLE:
                res = new RegularTriangle();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.RIGHT_TRIANGLE:
                res = new RightTriangle();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.AXIS:
                res = new Axis();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.PARABOLA:
                res = new Parabola();
                res.parseJson(jsonObject, "", version);
                break;

            case ActionType.TEXT:
                // Text actions need a Context, taken from the canvas view, so the canvas must
                // already be set up.
                res = new TextAction(CanvasUtils.getInstance().getCanvasView().getContext());
                res.parseJson(jsonObject, "", version);
                break;

            case ActionType.IMAGE:
                // Images take their Context from the movable frame layout, and importMap must not
                // be null here because get is called on it.
                res = new ImageAction(CanvasUtils.getInstance().getMovableFrameLayout().getContext());
                res.parseJson(jsonObject, importMap.get("imagePath"), version);
                break;
            case ActionType.CUBE:
                res = new Cube();
                res.parseJson(jsonObject, "", version);
                break;

            case ActionType.CYLINDER:
                res = new Cylinder();
                res.parseJson(jsonObject, "", version);
                break;

            case ActionType.CONE:
                res = new Cone();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.PARALLELOGRAM:
                res = new Parallelogram();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.SMART_PEN:
                res = new SmartLine();
                res.parseJson(jsonObject, "", version);
                break;
            case ActionType.PURE_AXIS:
                res = new PureAxis();
                res.parseJson(jsonObject, "", version);
                break;
            default:
                break;
        }

        return res;
    }

    /**
     * ISO A4 is 8270 mils wide, so 8.27 in × 72 gives about 595.4 points; the config truncates
     * this to 595 for its default PDF width.
     */
    public static float getA4InchWidthPx() {
        PrintAttributes.MediaSize ISO_A4 = PrintAttributes.MediaSize.ISO_A4;
        float a4WidthInch = ISO_A4.getWidthMils() / (float) MILS_PER_INCH;
        return POINTS_IN_INCH * a4WidthInch;
    }

    /**
     * The same conversion applies to the height: 11690 mils gives about 841.7 points.
     */
    public static float getA4InchHeightPx() {
        PrintAttributes.MediaSize ISO_A4 = PrintAttributes.MediaSize.ISO_A4;
        float a4HeightInch = ISO_A4.getHeightMils() / (float) MILS_PER_INCH;
        return POINTS_IN_INCH * a4HeightInch;
    }
}
