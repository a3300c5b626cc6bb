/*
 * Canvas action for a text box backed by a TextareaView. One constructor starts an empty text
 * area. The other initialises the area from an existing EditText and first takes that field's
 * current text colour as the text pen colour. Both set the record type, mark the action ready,
 * start with an empty RectF and take the default width and height from dimension resources. copy
 * uses the EditText constructor with this action's own field, then copies the bounds across.
 */
package wkb.core.canvas.action;

import android.content.Context;
import android.graphics.RectF;
import android.widget.EditText;

import wkb.core.CoreHolder;
import wkb.core.R;
import wkb.core.canvas.action.record.ActionRecord;
import wkb.core.export.ActionType;
import wkb.core.view.TextareaView;

public class TextAction extends CanvasAction {

    private Context context;

    public TextAction(Context context) {
        // 文本类型
        this.actionType = ActionType.TEXT;
        this.context = context;

        textareaView = new TextareaView(this.context);

        textareaView.init();

        record = new ActionRecord();
        record.setType(this.actionType);

        ready = true;
        bounds = new RectF();

        // getDimension returns pixels, so the default box size already fits the device density.
        this.width = CoreHolder.INSTANCE.getResources().getDimension(R.dimen.textarea_default_width);
        this.height = CoreHolder.INSTANCE.getResources().getDimension(R.dimen.textarea_default_height);
    }

    public TextAction(Context context, EditText editText) {
        // 文本类型
        this.actionType = ActionType.TEXT;
        this.context = context;

        // penSettings is inherited; the pen colour is set before the text area is built from the
        // same EditText.
        penSettings.setPenColor(ActionType.TEXT, editText.getCurrentTextColor());

        textareaView = new TextareaView(this.context);

        textareaView.init(editText);

        record = new ActionRecord();
        record.setType(this.actionType);

        ready = true;
        bounds = new RectF();

        // A copy also receives these default dimensions, because copy sets only the bounds
        // afterwards.
        this.width = CoreHolder.INSTANCE.getResources().getDimension(R.dimen.textarea_default_width);
        this.height = CoreHolder.INSTANCE.getResources().getDimension(R.dimen.textarea_default_height);
    }

    @Override
    public void onDragStart(float x, float y) {

    }

    @Override
    public void onDrag(float x, float y) {

    }

    @Override
    public void onDragEnd(float x, float y) {

    }

    @Override
    public void onDeselect() {

    }

    @Override
    public CanvasAction copy() {
        // The copy is built from this action's edit text, so its text, colour and size carry over,
        // as do the bounds.
        CanvasAction action = new TextAction(context, textareaView.getEditText());

        action.setBounds(this.getBounds());

        return action;
    }
}
