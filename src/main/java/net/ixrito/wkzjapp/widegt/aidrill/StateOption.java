/*
 * One answer option row, built from an inflated layout with a letter label, a container for HTML
 * description text and a tip icon. changeState records one of four states and restyles the
 * container background and text colors to match. StateOptions drives these changes on click and
 * when it reveals answers. The letter is derived from a zero-based index and read back from the
 * label text.
 */
package net.ixrito.wkzjapp.widegt.aidrill;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.ixrito.wkzjapp.R;

/**
 * 状态的选项
 */

public class StateOption extends FrameLayout{
    //默认状态
    public static final short STATE_DEFAULT=0;
    //选中状态
    public static final short STATE_CHECK=1;
    //选中并且正确状态
    public static final short STATE_RIGHT=2;
    //选中但错误状态
    public static final short STATE_WRONG=3;

    private AppCompatTextView tv_index;
    private LinearLayout ll_option;
    private ImageView tip_img;
    /**
     * Starts as STATE_DEFAULT and is applied in the constructor once the child views are found.
     */
    private short currentState=STATE_DEFAULT;

    public StateOption(Context context) {
        this(context,null);
    }

    public StateOption(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StateOption(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_state_option,this);
        tv_index = (AppCompatTextView) findViewById(R.id.tv_index);
        ll_option = (LinearLayout) findViewById(R.id.ll_option);
        tip_img = (ImageView) findViewById(R.id.tip_img);
        // Must follow the findViewById calls, since changeState dereferences ll_option and
        // tip_img.
        changeState(currentState);
    }

    /**
     * 0代表A，以此类推
     * @param index
     */
    public void setIndex(int index){
        // 65 is the code of A, so 0 gives A and 2 gives C.
        tv_index.setText(""+(char)(65+index));
    }

    public  int getIndex(){
        // Inverse of setIndex: a label of C yields 2. It reads the first character, so the label
        // must not be empty.
        return tv_index.getText().charAt(0)-65;
    }

    /**
     * Each call appends another text view to the container rather than replacing the previous one.
     */
    public void setDesc(String content){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin= (int) getResources().getDimension(R.dimen.px20);
        AppCompatTextView htmlTextView = HtmlParseUtils.createHtmlTextView(getContext(), content);
        ll_option.addView(htmlTextView,layoutParams);
        htmlTextView.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Any value other than the four constants only updates currentState and leaves the look
     * unchanged.
     */
    public void changeState(short state){
        currentState=state;
        switch (state){
            // DEFAULT and CHECK leave tip_img untouched, so an icon shown by RIGHT or WRONG stays
            // visible after a reset.
            case STATE_DEFAULT:
                ll_option.setBackgroundResource(R.drawable.drill_option_default_shape);
                changeTextColor(ContextCompat.getColor(getContext(),R.color.text_color));
                break;
            case STATE_CHECK:
                ll_option.setBackgroundResource(R.drawable.drill_option_checked_shape);
                changeTextColor(ContextCompat.getColor(getContext(),R.color.app_base_color));
                break;
            case STATE_WRONG:
                ll_option.setBackgroundResource(R.drawable.drill_option_wrong_shape);
                tip_img.setImageResource(R.drawable.drill_wrong);
                tip_img.setVisibility(VISIBLE);
                changeTextColor(ContextCompat.getColor(getContext(),R.color.red_btn_bg_color));
                break;
            case STATE_RIGHT:
                ll_option.setBackgroundResource(R.drawable.drill_option_right_shape);
                tip_img.setImageResource(R.drawable.drill_right);
                tip_img.setVisibility(VISIBLE);
                changeTextColor(ContextCompat.getColor(getContext(),R.color.alert_dialog_green));
                break;
        }
    }

    /**
     * Recolors every AppCompatTextView directly inside the container. Descriptions added later by
     * setDesc keep the color set by createHtmlTextView until the next changeState.
     */
    private void changeTextColor(int color){
        int childCount = ll_option.getChildCount();
        if(childCount>0){
            for (int i = 0; i < childCount; i++) {
                View childAt = ll_option.getChildAt(i);
                if(childAt instanceof AppCompatTextView){
                    AppCompatTextView childText= (AppCompatTextView) childAt;
                    childText.setTextColor(color);
                }
            }
        }
    }

    /**
     * Returns the container's second child, or null when there are fewer than two; the cast fails
     * if that child is not an AppCompatTextView.
     */
    private AppCompatTextView getDescTextView(){
        int childCount = ll_option.getChildCount();
        if(childCount>1){
            View childAt = ll_option.getChildAt(1);
            return (AppCompatTextView) childAt;
        }
        return null;
    }

    public short getState() {
        return currentState;
    }
}
