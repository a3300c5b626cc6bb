/*
 * Builds a labelled input row around a ContentWithSpaceEditText, configured once from four XML
 * attributes, and exposes the field's text, its text watchers and a content setter.
 */
package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nanchen.bankcardutil.ContentWithSpaceEditText;

import net.ixrito.wkzjapp.R;

/**
 * Description:输入框
 */

public class CommonInputItemView extends FrameLayout {
    private AppCompatTextView tv_main;
    private ContentWithSpaceEditText et_input;
    private ImageView iv_arrow;
    private String left_text;
    private String hint;
    private boolean right_pic_show;
    private int contentType;

    /**
     * Inflates nothing, so the fields stay null and the methods below need the two-argument
     * constructor.
     */
    public CommonInputItemView(@NonNull Context context) {
        super(context);
    }

    public CommonInputItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_input_item_view, this);
        tv_main = (AppCompatTextView) findViewById(R.id.tv_main);
        et_input = (ContentWithSpaceEditText) findViewById(R.id.et_input);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);

        // Indexes follow the CommonInputItemView styleable order: 0 is the content type (default
        // 0), 1 the arrow flag (default false), 2 the label and 3 the hint.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonInputItemView);
        right_pic_show = typedArray.getBoolean(1, false);
        contentType = typedArray.getInt(0, 0);
        left_text = typedArray.getString(2);
        hint = typedArray.getString(3);
        typedArray.recycle();

        et_input.setContentType(contentType);
        et_input.setHint(hint);
        iv_arrow.setVisibility(right_pic_show?View.VISIBLE:View.GONE);
        tv_main.setText(left_text);

    }

    /**
     * Each call adds another watcher; earlier ones stay attached.
     */
    public void setInputTextChangListener(TextWatcher inputTextChangListener) {
        et_input.addTextChangedListener(inputTextChangListener);
    }


    /**
     * Reads from the input field on each call, through the library's getTextWithoutSpace.
     */
    public String getCardString() {
        return et_input.getTextWithoutSpace();
    }

    public void setText(String content) {
        et_input.setText(content);
        // Moves the cursor to the end of the new text; content must not be null, because its
        // length is read.
        et_input.setSelection(content.length());
    }
}
