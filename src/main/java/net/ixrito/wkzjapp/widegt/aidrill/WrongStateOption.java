/*
 * Inflates a fixed layout and adds lettered HTML description text to its container; unlike
 * StateOption, it keeps no state and sets no click handling.
 */
package net.ixrito.wkzjapp.widegt.aidrill;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.ixrito.wkzjapp.R;

/**
 * 显示错误用的选项
 */

public class WrongStateOption extends FrameLayout{

    private LinearLayout ll_option;

    public WrongStateOption(Context context) {
        this(context,null);
    }

    public WrongStateOption(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WrongStateOption(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_state_wrong_option,this);
        ll_option = (LinearLayout) findViewById(R.id.ll_option);
    }

    public void setDesc(int index,String content){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity=Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin= (int) getResources().getDimension(R.dimen.px20);
        layoutParams.rightMargin= (int) getResources().getDimension(R.dimen.px20);
        // The text starts with a line break, followed by the letter and three non-breaking spaces,
        // so index 1 with content x yields <br/>B&nbsp;&nbsp;&nbsp;x. Each call appends another
        // text view.
        AppCompatTextView htmlTextView = HtmlParseUtils.createHtmlTextView(getContext(), "<br/>"+(char)(index+65)+"&nbsp;&nbsp;&nbsp;"+ content);
        ll_option.addView(htmlTextView,layoutParams);
    }
}
