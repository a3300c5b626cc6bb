/*
 * An action whose gesture, transform and JSON methods all do nothing; it always reports itself
 * available, serialises to null and copies to null.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;

import org.json.JSONObject;

public class Eraser extends BaseLine {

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
        // Reports available regardless of any state.
        return true;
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
