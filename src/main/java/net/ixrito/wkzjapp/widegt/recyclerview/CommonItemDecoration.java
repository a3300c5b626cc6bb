/*
 * Supplies Y_Divider lines by position. The item at position 0 gets none, and every other item
 * gets bottom, left and right lines in the theme background color, each dividerWidth wide.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import net.ixrito.wkzjapp.R;

/**
 * 通用的走边线 包括左、下、右
 */
public class CommonItemDecoration extends Y_DividerItemDecoration {
    private Context context;
    private int dividerWidth;
    public CommonItemDecoration(Context context) {
        super(context);
        this.context = context;
        // Fixed at 10 for all three sides, since neither constructor takes a width.
        this.dividerWidth=10;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider=null;
        // Position 0 gets an empty divider, so no lines are set around it.
        if (itemPosition==0){
            divider = new Y_DividerBuilder().create();
        }else {
            divider = new Y_DividerBuilder()
                    .setBottomSideLine(true, context.getResources().getColor(R.color.theme_main_background),dividerWidth, 0.0f, 0.0f)
                    .setLeftSideLine(true, context.getResources().getColor(R.color.theme_main_background),dividerWidth, 0.0f, 0.0f)
                    .setRightSideLine(true, context.getResources().getColor(R.color.theme_main_background),dividerWidth, 0.0f, 0.0f)
                    .create();
        }
        return divider;
    }


}
