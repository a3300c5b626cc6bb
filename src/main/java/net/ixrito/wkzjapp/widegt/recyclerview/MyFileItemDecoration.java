/*
 * Picks each item's Y_Divider from its view holder's type. Negative types get no lines, and type
 * 200 gets a thin bottom line. Every other type gets left, right and top lines of the thicker
 * width, all in the theme background color.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

import net.ixrito.wkzjapp.R;

public class MyFileItemDecoration extends BaseWkzjItemDecoration {
    private Context context;
    /**
     * Width used on three sides for types other than 200. minHeight below is the bottom line width
     * for type 200.
     */
    private int maxHeight=8;
    private int minHeight=1;
    public MyFileItemDecoration(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Y_Divider getDivider(int itemPosition, View childView, RecyclerView parent) {
        RecyclerView.ViewHolder childViewHolder=parent.getChildViewHolder(childView);
        Y_Divider divider = null;
        int viewType=childViewHolder.getItemViewType();
        // Types below 0 are checked before the switch, so they never reach the default branch.
        if (viewType<0){
            divider = new Y_DividerBuilder().create();
        }else {
            switch (viewType){
                case 200:
                    divider = new Y_DividerBuilder()
                            .setBottomSideLine(true, context.getResources().getColor(R.color.theme_main_background), minHeight, 0.0f, 0.0f)
                            .create();
                    break;
                default:
                    divider = new Y_DividerBuilder()
                            .setLeftSideLine(true, context.getResources().getColor(R.color.theme_main_background), maxHeight, 0.0f, 0.0f)
                            .setRightSideLine(true, context.getResources().getColor(R.color.theme_main_background), maxHeight, 0.0f, 0.0f)
                            .setTopSideLine(true, context.getResources().getColor(R.color.theme_main_background), maxHeight, 0.0f, 0.0f)
                            .create();
                    break;

            }
        }
        return divider;
    }



}
