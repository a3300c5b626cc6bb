/*
 * Builds a vertical list of lettered StateOption rows and runs a single-choice quiz over them. A
 * click resets every row to default and checks the clicked one, so clicks leave at most one row
 * checked. showRightAnswer marks rows right or wrong against the answer indices, computes whether
 * the choice matched and disables clicks. setOptions re-enables clicks for the next question.
 * getChecked and hasChecked find the checked rows by their state.
 */
package net.ixrito.wkzjapp.widegt.aidrill;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;

/**
 * state选项事件监听，不适合多选和判断
 */

public class StateOptions extends LinearLayout{
    public StateOptions(Context context) {
        this(context,null);
    }

    public StateOptions(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StateOptions(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }


    public void setOptions(List<String> options){
        // Existing rows are discarded, so each call starts a fresh question, with row i labelled
        // by letter i.
        removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            StateOption stateOption=new StateOption(getContext());
            stateOption.setIndex(i);
            stateOption.setDesc(options.get(i));
            stateOption.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting before checking keeps a single selection; clicking the row that is
                    // already checked leaves it checked.
                    resetAll();
                    ((StateOption)v).changeState(StateOption.STATE_CHECK);
                }
            });
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // A top margin of 7 dp, converted to pixels.
            layoutParams.topMargin= DisplayUtil.dip2px(7);
            addView(stateOption,layoutParams);
        }
        // Clears any disable left by a previous showRightAnswer.
        enableAll();

    }

    /**
     * answers holds zero-based row indices.
     */
    public boolean showRightAnswer(List<Integer> answers){
        boolean result=false;
        int childCount = getChildCount();
        if(childCount>0){
            List<Integer> list=new ArrayList<>();
            for (int i = 0; i < childCount; i++) {
                StateOption childAt = (StateOption) getChildAt(i);
                if(childAt.getState()==StateOption.STATE_CHECK){//点击了
                    list.add(i);
                    // A checked row turns RIGHT if its index is an answer and WRONG otherwise; an
                    // unchecked answer row also turns RIGHT, and all other rows keep their state.
                    if(answers.contains(i)){
                        childAt.changeState(StateOption.STATE_RIGHT);
                    }else {
                        childAt.changeState(StateOption.STATE_WRONG);
                    }
                }else {//未被点击
                    if(answers.contains(i)){
                        childAt.changeState(StateOption.STATE_RIGHT);
                    }
                }
            }
            //判断checked和answer是否相同
            if(list.size()==answers.size()){
                // Checked indices are collected in ascending row order, and the comparison runs
                // only when their count equals the answer count; otherwise result stays false.
                // Example: answers [2] with row 0 checked gives row 0 WRONG, row 2 RIGHT and
                // false, since 0 != 2; with row 2 checked the result is true.
                for (int i = 0; i < answers.size(); i++) {
                    if(list.get(i).intValue()==answers.get(i).intValue()){
                        result=true;
                    }else {
                        break;
                    }
                }
            }
        }
        // Clicks are disabled even when there are no rows or the choice was wrong, so the rows
        // stay fixed until setOptions runs again.
        disableAll();
        return result;
    }

    public String getChecked(){
        List<String> arrays=new ArrayList<>();
        int childCount = getChildCount();
        if(childCount>0){
            for (int i = 0; i < childCount; i++) {
                StateOption childAt = (StateOption) getChildAt(i);
                if(childAt.getState()==StateOption.STATE_CHECK){//点击了
                     // The row index becomes its letter, so a checked row 1 gives B; with nothing
                     // checked the result is an empty string.
                     arrays.add(""+(char)(i+65));
                }
            }
        }
        StringBuilder stringBuilder=new StringBuilder();
        for (String array : arrays) {
            stringBuilder.append(array);
        }
        return stringBuilder.toString();
    }

    public void disableAll(){
        clickable(false);
    }

    public void enableAll(){
        clickable(true);
    }

    public boolean hasChecked(){
        int childCount = getChildCount();
        if(childCount>0){
            for (int i = 0; i < childCount; i++) {
                StateOption childAt = (StateOption) getChildAt(i);
                if(childAt.getState()==StateOption.STATE_CHECK){//点击了
                    return true;
                }
            }
        }
        return false;
    }

    private void clickable(boolean enable){
        int childCount = getChildCount();
        if(childCount>0){
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                // Toggles clickability of each row view itself; the click listener set in
                // setOptions is kept.
                childAt.setClickable(enable);
            }
        }
    }

    /**
     * Puts every row back to STATE_DEFAULT, which restores background and text color but, per
     * StateOption, not the tip icon.
     */
    private void resetAll(){
        int childCount = getChildCount();
        if(childCount>0){
            for (int i = 0; i < childCount; i++) {
                StateOption childAt = (StateOption) getChildAt(i);
                childAt.changeState(StateOption.STATE_DEFAULT);
            }
        }
    }
}
