/*
 * A shape whose gesture, transform and JSON-loading methods do nothing; it is available whenever
 * visible, yet toJson and copy both return null.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;

import org.json.JSONObject;

public class Rainbow extends BaseShape {

    @Override
    public void moveTo(float x, float y) {

    }

    @Override
    public void lineTo(float x, float y) {

    }

    @Override
    public void lineEnd(float x, float y) {

    }

    @Override
    public void pointsTranslate(Matrix matrix) {

    }

    @Override
    public void restitute(Matrix matrix) {

    }

    @Override
    public boolean isAvailable() {
        // Availability depends only on visibility, since this shape stores no points.
        return params.isVisible();
    }

    @Override
    public JSONObject toJson(String dir) throws Exception {
        return null;
    }

    @Override
    public void parseJson(JSONObject pathObject, String dir, String version) throws Exception {

    }

    @Override
    public BaseAction copy() {
        return null;
    }

}
