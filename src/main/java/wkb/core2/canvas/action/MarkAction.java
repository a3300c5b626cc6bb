/*
 * Marks another action, named by its id, with a mark type; MARK_TYPE_DELETE, value 1, is the only
 * type defined here. It has no geometry: every touch and transform callback does nothing, it
 * always counts as available, toJson returns null and copy returns null, so it is never written
 * out or duplicated.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

public class MarkAction extends BaseAction {

    public static final int MARK_TYPE_DELETE = 1;

    private int markType;

    private String markActionId;

    public MarkAction(int markType, String markActionId) {
        actionType = ActionType.MARK;
        this.markType = markType;
        this.markActionId = markActionId;
    }

    public int getMarkType() {
        return markType;
    }

    public String getMarkActionId() {
        return markActionId;
    }

    @Override
    public void moveTo(float dx, float dy) {

    }

    @Override
    public void lineTo(float dx, float dy) {

    }

    @Override
    public void lineEnd(float dx, float dy) {

    }

    @Override
    public void pointsTranslate(Matrix matrix) {

    }

    @Override
    public void restitute(Matrix mM) {

    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public JSONObject toJson(String srcPath) throws Exception {
        return null;
    }

    @Override
    public void parseJson(JSONObject jsonObject, String saveAssetsDir, String version) throws Exception {

    }

    @Override
    public BaseAction copy() {
        return null;
    }
}
