package wkb.core.canvas.action;

import android.content.Context;
import android.graphics.RectF;
import android.widget.EditText;

import wkb.core.R;
import wkb.core.export.ActionType;
import wkb.core.view.TextareaView;

/**
 * Text element on the canvas, drawn by a TextareaView.
 */
public class TextAction extends a {

	private Context context;

	public TextAction(Context context) {
		b = ActionType.TEXT;

		this.context = context;

		// View
		n = new TextareaView(this.context);
		n.init();

		// 重绘
		r = new wkb.core.canvas.action.a.d();
		r.a(b);

		// 控制区域
		d = true;

		o = new RectF();
		// 初始化为1行高度的尺寸
		p = wkb.core.b.INSTANCE.c().getDimension(R.dimen.textarea_default_width);
		q = wkb.core.b.INSTANCE.c().getDimension(R.dimen.textarea_default_height);
	}

	/**
	 * Builds the action from an existing text field, carrying over its text color as the stored
	 * pen color for TEXT.
	 */
	public TextAction(Context context, EditText oldTextarea) {
		b = ActionType.TEXT;
		this.context = context;

		// 当前画笔颜色
		c.setPenColor(b, oldTextarea.getCurrentTextColor());

		// View
		n = new TextareaView(context);
		n.init(oldTextarea);

		// 重绘
		r = new wkb.core.canvas.action.a.d();
		r.a(b);

		// 控制区域
		d = true;

		o = new RectF();
		// 初始化为1行高度的尺寸
		p = wkb.core.b.INSTANCE.c().getDimension(R.dimen.textarea_default_width);
		q = wkb.core.b.INSTANCE.c().getDimension(R.dimen.textarea_default_height);
	}

	/**
	 * Pointer input does not draw text; editing happens inside the text view.
	 */
	@Override
	public void f(float x, float y) {
		// do nothing
	}

	@Override
	public void g(float x, float y) {
		// do nothing
	}

	@Override
	public void h(float x, float y) {
		// do nothing
	}

	@Override
	public void t() {
		// do nothing
	}

	@Override
	public a u() {
		// The copy gets a fresh, empty text view; only the edit area rect is passed over, not the
		// text.
		a action = new TextAction(context);
		// 编辑区域坐标和尺寸
		action.a(o());

		return action;
	}
}
