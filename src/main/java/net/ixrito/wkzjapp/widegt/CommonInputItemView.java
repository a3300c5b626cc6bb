/*
 * Builds a form row from the common_input_item_view layout: a left label, a spacing-aware input
 * field and an optional right arrow. Attribute index 0 sets the field's content type, 1 shows the
 * arrow, 2 is the label and 3 the hint. Only the constructor that receives attrs inflates the
 * layout and binds the child views.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nanchen.bankcardutil.ContentWithSpaceEditText;

import net.ixrito.wkzjapp.R;

public class CommonInputItemView extends FrameLayout {
    private ImageView iv_arrow;
    private ContentWithSpaceEditText et_input;
    private AppCompatTextView tv_main;

    private int contentType;
    private boolean right_pic_show;
    private String hint;
    private String left_text;

    public CommonInputItemView(@NonNull Context context) {
        super(context);
    }

    public CommonInputItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_input_item_view,this);
        tv_main = (AppCompatTextView) findViewById(R.id.tv_main);
        et_input = (ContentWithSpaceEditText) findViewById(R.id.et_input);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);

        TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.CommonInputItemView);
        // The arrow defaults to hidden and the content type to 0 when the attributes are absent.
        right_pic_show=ta.getBoolean(1,false);
        contentType=ta.getInt(0,0);
        left_text = ta.getString(2);
        hint = ta.getString(3);
        ta.recycle();
        et_input.setContentType(contentType);
        et_input.setHint(hint);
        iv_arrow.setVisibility(right_pic_show?VISIBLE:GONE);
        tv_main.setText(left_text);
    }

    /**
     * The watcher is added rather than set, so every call adds another listener on the field.
     */
    public void setInputTextChangListener(TextWatcher watcher){
        et_input.addTextChangedListener(watcher);
    }

    /**
     * Returns the field's text as reported by getTextWithoutSpace, for use when the value is
     * submitted.
     */
    public String getCardString(){
        return et_input.getTextWithoutSpace();
    }

    public void setText(String text){
        et_input.setText(text);
        // Moves the cursor to the end of the new text; text must not be null because its length is
        // read here.
        et_input.setSelection(text.length());
    }
}
