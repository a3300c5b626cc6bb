/*
 * Wraps an inflated EditText in a LinearLayout, styles it with the Config pen colour for text, and
 * turns its content into a StaticLayout for drawing. A dirty rectangle supplies the layout's width
 * and height. When that rectangle has zero size in a dimension, the EditText's own size is used
 * instead. The watcher added by the first two init overloads resets the text colour before every
 * edit. So a colour set through setTextColor lasts only until the next text change.
 */
package wkb.core2.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import wkb.core2.R;
import wkb.core2.WkbCore;
import wkb.core2.export.ActionType;
import wkb.core2.export.Config;
import wkb.core2.util.DisplayUtil;

public class TextareaView extends LinearLayout {
    private Context mContext;
    private EditText mEditText;
    private Config config;
    /**
     * 选区最小外切矩形
     */
    private RectF mDirtyRect;
    /**
     * StaticLayout实例，用于显示可编辑文字
     */
    private StaticLayout mStaticLayout;

    public TextareaView(Context context) {
        this(context, null);
    }

    public TextareaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attaches the inflated layout to this view, which lets findViewById below reach the
        // EditText.
        LayoutInflater.from(context).inflate(R.layout.view_textarea_, this, true);
        config = WkbCore.INSTANCE.getConfig();
        mEditText = (EditText) findViewById(R.id.editable_text);
        mDirtyRect = new RectF(0, 0,
                0, 0);
    }

    public void init() {
        mEditText.setTextColor(config.getPenColor(ActionType.TEXT));
        mEditText.addTextChangedListener(textWatcher);
    }

    public void init(EditText editText) {
        mEditText.setTextColor(config.getPenColor(ActionType.TEXT));
        // Converts the source's pixel size to sp and sets it back in sp, so both fields show the
        // same size.
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, DisplayUtil.px2sp(editText.getTextSize()));
        mEditText.setText(editText.getText().toString());
        mEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Unlike the other overloads, this adds no text watcher, so the given colour is not reset when
     * the text changes.
     */
    public void init(String value, int color, float sp, RectF mDirtyRect) {
        this.mEditText.setText(value);
        this.mEditText.setTextColor(color);
        this.mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        this.mDirtyRect = mDirtyRect;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setTextColor(int color) {
        mEditText.setTextColor(color);
    }

    public void setTextSize(float sp) {
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * 以像素为单位设置字号
     */
    public void setTextPxSize(float px) {
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setText(String value) {
        mEditText.setText(value);
    }

    public String getValue() {
        return mEditText.getText().toString();
    }

    public void setDirtyRect(float left, float top, float right, float bottom) {
        mDirtyRect.set(left, top, right, bottom);
    }

    public StaticLayout getStaticLayout() {
        // A fresh paint copies the current colour and pixel size, so the layout follows the latest
        // setTextColor or setTextSize calls.
        TextPaint tp = new TextPaint();
        tp.setColor(mEditText.getCurrentTextColor());
        tp.setStyle(Paint.Style.FILL);
        tp.setTextSize(mEditText.getTextSize());
        mStaticLayout = new StaticLayout(mEditText.getText(), tp,
                getStaticLayoutWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f,
                0.0f, false);
        return mStaticLayout;
    }

    public int getStaticLayoutWidth() {
        // Example: a dirty rect from left 10 to right 130.5 gives width 120 after truncation. A
        // zero-width rect uses the EditText's width instead, which is 0 before the view is laid
        // out.
        return (mDirtyRect.right - mDirtyRect.left == 0f ? mEditText.getWidth()
                : (int) (mDirtyRect.right - mDirtyRect.left));
    }

    /**
     * Applies the same rule vertically. getStaticLayout does not use this value; the StaticLayout
     * works out its own height from the width.
     */
    public int getStaticLayoutHeight() {
        return (mDirtyRect.bottom - mDirtyRect.top == 0f ? mEditText.getHeight()
                : (int) (mDirtyRect.bottom - mDirtyRect.top));
    }

    /**
     * 文本监听
     */
    private TextWatcher textWatcher = new TextWatcher() {

        // Only beforeTextChanged acts; the other two callbacks are left empty.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // 每次输入之前都设置为指定色
            mEditText.setTextColor(config.getPenColor(ActionType.TEXT));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
