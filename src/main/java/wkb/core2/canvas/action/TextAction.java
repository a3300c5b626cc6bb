/*
 * Represents a text box on the canvas as an action built around a TextareaView, selectable but not
 * rotatable, at a default size taken from resources. The stroke and point-transform callbacks do
 * nothing, since the box's position lives in rectF and the params matrix. Saving copies the
 * rectangle, text, color, text size and matrix into superPath, which writes the JSON; loading
 * reverses this and rebuilds the view from what superPath parsed.
 */
package wkb.core2.canvas.action;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.EditText;

import org.json.JSONObject;

import wkb.core2.R;
import wkb.core2.WkbCore;
import wkb.core2.export.ActionType;
import wkb.core2.util.DisplayUtil;
import wkb.core2.view.TextareaView;

public class TextAction extends BaseAction {


    /**
     * Kept so copy() can construct the new box with the same context.
     */
    private Context mContext;

    public TextAction(Context context) {
        actionType = ActionType.TEXT;
        mContext = context;

        textareaView = new TextareaView(mContext);
        textareaView.init();

        superPath.setActionType(actionType);

        params.setRotatable(false);
        params.setSelectable(true);
        params.setWidth(WkbCore.INSTANCE.getResources().getDimension(R.dimen.textarea_default_width));
        params.setHeight(WkbCore.INSTANCE.getResources().getDimension(R.dimen.textarea_default_height));
    }

    /**
     * Adopts an existing EditText, storing its current text color as the TEXT pen color in config
     * before the view is built on it.
     */
    public TextAction(Context context, EditText editText) {
        actionType = ActionType.TEXT;
        mContext = context;

        config.setPenColor(ActionType.TEXT, editText.getCurrentTextColor());

        textareaView = new TextareaView(context);
        textareaView.init(editText);

        superPath.setActionType(actionType);

        params.setRotatable(false);
        params.setSelectable(true);
        params.setWidth(WkbCore.INSTANCE.getResources().getDimension(R.dimen.textarea_default_width));
        params.setHeight(WkbCore.INSTANCE.getResources().getDimension(R.dimen.textarea_default_height));
    }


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
        return params.isVisible();
    }

    @Override
    public JSONObject toJson(String path) throws Exception {

        // A hidden box yields null instead of JSON, so callers must accept a null result.
        if (!isAvailable()) return null;

        superPath.setText(getTextValue());
        superPath.setWidth(rectF.width());
        superPath.setHeight(rectF.height());
        superPath.setDx(rectF.left);
        superPath.setDy(rectF.top);
        superPath.setPenColor(getTextareaView().getEditText().getCurrentTextColor());
        // getTextSize reports pixels, and the stored value is passed through DisplayUtil.px2sp
        // first.
        superPath.setTextSize(DisplayUtil.px2sp(getTextareaView().getEditText().getTextSize()));
        superPath.setMatrix(params.getMatrix());

        return superPath.toJson(path);
    }

    @Override
    public void parseJson(JSONObject json, String path, String version) throws Exception {

        // superPath holds the current matrix before parsing; whatever matrix it holds afterwards
        // goes back into params, and a failure there is only printed so loading continues.
        superPath.setMatrix(params.getMatrix());

        superPath.parseJson(json, path, version);

        try {
            params.setMatrix(superPath.getMatrix());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        config.setPenColor(ActionType.TEXT, superPath.getPenColor());
        // dx 100, dy 50, width 200 and height 80 give a box from (100, 50) to (300, 130), and the
        // same bounds are then set as the dirty rect.
        getTextareaView().init(superPath.getText(), superPath.getPenColor(), superPath.getTextSize(),
                new RectF(superPath.getDx(), superPath.getDy(), superPath.getDx() + superPath.getWidth(), superPath.getDy() + superPath.getHeight()));

        setDirtyRect(
                superPath.getDx(),
                superPath.getDy(),
                superPath.getDx() + superPath.getWidth(),
                superPath.getDy() + superPath.getHeight()
        );
    }

    @Override
    public BaseAction copy() {
        // Starts from the plain constructor, so the copy has its own TextareaView and default
        // params, which the lines below overwrite.
        BaseAction targetAction = new TextAction(mContext);

        // Each edge moves by 10, so a box at left 100, top 50 lands at 110, 60 with the same width
        // and height.
        targetAction.textareaView.setDirtyRect(this.rectF.left + 10, this.rectF.top + 10,
                this.rectF.right + 10, this.rectF.bottom + 10);
        targetAction.rectF = new RectF(this.rectF.left + 10, this.rectF.top + 10,
                this.rectF.right + 10, this.rectF.bottom + 10);


        targetAction.params.setSelectable(this.params.isSelectable());
        targetAction.params.setRotatable(this.params.isRotatable());
        targetAction.params.setWidth(this.params.getWidth());
        targetAction.params.setHeight(this.params.getHeight());

        // The values go into a new Matrix before the 10, 10 shift, so the original's transform is
        // left unchanged.
        Matrix m = this.params.getMatrix();
        float[] mValues = new float[16];
        m.getValues(mValues);
        Matrix matrix = new Matrix();
        matrix.setValues(mValues);
        matrix.postTranslate(10, 10);
        targetAction.params.setMatrix(matrix);

        targetAction.setTextPxSize(this.getTextSize());
        targetAction.setTextValue(this.getTextValue());

        targetAction.updateRect(targetAction.rectF);
        targetAction.drawBorder();

        return targetAction;
    }
}
