/*
 * Labelled edit row that shows its content in either an EditText or a TextView, chosen by one
 * attribute at construction, with the other widget hidden. The two-argument constructor inflates
 * the layout and reads the attributes, after which setText and getInputText write and read
 * whichever widget is active. The one-argument constructor inflates nothing and reads no
 * attributes.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import net.ixrito.wkzjapp.R;

/**
 * 修改页面的公用View，
 * is_et_focus 为 true 时内容直接用 EditText 输入，
 * 否则内容显示在 TextView 中
 */

public class ModifyItemView extends RelativeLayout {

    private AppCompatTextView tv_title;
    private EditText et_content;
    private View line;
    private boolean is_et_focus;
    private AppCompatTextView tv_content;
    private String hint_text;

    public ModifyItemView(Context context) {
        super(context, null);
    }

    public ModifyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.desgin_modify_item_view, this, true);
        tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
        et_content = (EditText) findViewById(R.id.et_content);
        line = findViewById(R.id.line);
        tv_content = (AppCompatTextView) findViewById(R.id.tv_content);

        // Attributes are read by index within the ModifyItemView styleable: 0 title, 1 divider
        // flag (shown by default), 2 hint, 3 edit mode (EditText by default).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ModifyItemView);
        boolean is_line_show = typedArray.getBoolean(1, true);
        String left_text = typedArray.getString(0);
        hint_text = typedArray.getString(2);
        is_et_focus = typedArray.getBoolean(3, true);
        tv_title.setText(left_text);
        et_content.setHint(hint_text);
        // The hint also goes on the title, so an empty title shows the hint text.
        tv_title.setHint(hint_text);

        line.setVisibility(is_line_show ? VISIBLE : GONE);
        tv_content.setVisibility(is_et_focus?GONE:VISIBLE);
        et_content.setVisibility(is_et_focus?VISIBLE:GONE);

        // Clearing the content at start puts the hint on whichever widget is active.
        setText("");

        typedArray.recycle();
    }


    public String getInputText() {
        return is_et_focus?et_content.getText().toString():tv_content.getText().toString();
    }


    /**
     * content must not be null, because its length is taken in edit mode. The cursor is moved to
     * the end, so "abc" places it at position 3.
     */
    public void setText(String content) {
        if (is_et_focus){
            et_content.setText(content);
            et_content.setSelection(content.length());
            if (TextUtils.isEmpty(content)){
                et_content.setHint(hint_text);
            }
        }else{
            tv_content.setText(content);
            if (TextUtils.isEmpty(content)){
                tv_content.setHint(hint_text);
            }
        }

    }
}
