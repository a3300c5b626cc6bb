/*
 * Builds a labelled profile-edit row whose value is held either in an editable field or in a
 * read-only text view, chosen once from the is_et_focus attribute at inflation. The constructor
 * reads the styled attributes by index and applies the label, hint and divider. It then clears the
 * value through setText so the hint shows. After that, getInputText and setText both go to
 * whichever of the two views is visible.
 */
package net.ixrito.wkzjapp.view;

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
 * 个人资料修改相关item
 */

public class ModifyItemView extends RelativeLayout {

    private AppCompatTextView tv_title;
    private EditText et_content;
    private View line;
    private AppCompatTextView tv_content;
    private String hint_text;
    /**
     * Fixed after construction: true sends every read and write to et_content, false sends them to
     * tv_content.
     */
    private boolean is_et_focus;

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

        // Attributes are read by index within the ModifyItemView styleable: 0 label, 1 divider, 2
        // hint, 3 editable mode.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ModifyItemView);
        boolean is_line_show = typedArray.getBoolean(1, true);//下划线
        String left_text = typedArray.getString(0);//左侧文字
        hint_text = typedArray.getString(2);//提示文字
        is_et_focus = typedArray.getBoolean(3, true);//右侧组件

        tv_title.setText(left_text);
        et_content.setHint(hint_text);
        tv_title.setHint(hint_text);
        line.setVisibility(is_line_show ? VISIBLE : GONE);

        tv_content.setVisibility(is_et_focus ? GONE : VISIBLE);
        et_content.setVisibility(is_et_focus ? VISIBLE : GONE);
        // Runs after is_et_focus and hint_text are set, so the empty value reaches the visible
        // view and its hint is restored.
        setText("");

        typedArray.recycle();
    }

    public String getInputText() {
        return is_et_focus ? et_content.getText().toString() : tv_content.getText().toString();
    }

    /**
     * 设置文字
     */
    public void setText(String content) {
        if(is_et_focus){
            et_content.setText(content);
            // Puts the cursor after the last character, so "abc" places it at 3; content must not
            // be null, because its length is read here.
            et_content.setSelection(content.length());
            if(TextUtils.isEmpty(content)) et_content.setHint(hint_text);
        } else {
            tv_content.setText(content);
            if(TextUtils.isEmpty(content)) tv_content.setHint(hint_text);
        }
    }

}
