/*
 * Chooses grid cell dividers from the cell's position and the column count. Every cell gets a
 * bottom line, and every cell except those in the last column also gets a right line, all
 * dividerHeight wide in the theme background color. The position is made 1-based first so that a
 * remainder of 0 marks the last column.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import net.ixrito.wkzjapp.R;

/**
 * 通用的GridView走边线
 */
public class CommonGridItemDecoration extends Y_DividerItemDecoration {
    private Context context;
    /**
     * Column count, overwritten by both constructors. It must not be 0, or the modulo checks throw
     * ArithmeticException.
     */
    private int spanCount=1;
    private int dividerHeight=1;//线条的高度

    /**
     * 默认是1个格子
     * @param context
     */
    public CommonGridItemDecoration(Context context,int spanCount) {
        super(context);
        this.context = context;
        this.spanCount=spanCount;
    }


    /**
     * Same as the two-argument constructor but also sets the line width, which otherwise stays 1.
     */
    public CommonGridItemDecoration(Context context,int spanCount,int dividerHeight) {
        super(context);
        this.context = context;
        this.spanCount=spanCount;
        this.dividerHeight=dividerHeight;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        // Shift to 1-based. With spanCount 3, raw positions 0, 1 and 2 become 1, 2 and 3, and raw
        // 5 becomes 6, whose remainder of 0 puts it in the last column with a bottom line only.
        itemPosition=itemPosition+1;
        Y_Divider divider=null;
        if (itemPosition==1){//第1个
            divider = new Y_DividerBuilder()
                    .setBottomSideLine(true,context.getResources().getColor(R.color.theme_main_background),dividerHeight,0,0)
                    .setRightSideLine(true,context.getResources().getColor(R.color.theme_main_background),dividerHeight,0,0)
                    .create();
        }else if (itemPosition%spanCount==1){
            //第1列（位置+1/spanCount 得到的余数等于1）
            divider = new Y_DividerBuilder()
                    .setBottomSideLine(true,context.getResources().getColor(R.color.theme_main_background),dividerHeight,0,0)
                    .setRightSideLine(true,context.getResources().getColor(R.color.theme_main_background),dividerHeight,0,0)
                    .create();
        }else if (itemPosition<spanCount){
            //第一行 右边线 下边线
            divider = new Y_DividerBuilder()
                    .setBottomSideLine(true,context.getResources().getColor(R.color.theme_main_background),dividerHeight,0,0)
                    .setRightSideLine(true,context.getResources().getColor(R.color.theme_main_background),dividerHeight,0,0)
                    .create();
        }else if (itemPosition==spanCount){
            //最后一列 下边线
            divider = new Y_DividerBuilder()
                    .setBottomSideLine(true,context.getResources().getColor(R.color.theme_main_background),dividerHeight,0,0)
                    .create();
        }else if(itemPosition%spanCount==0){//最后一列  下边线
            // With spanCount 1 every remainder is 0, so each item after the first lands here and
            // gets only a bottom line. The first item is caught earlier and still gets a right
            // line.
            divider = new Y_DividerBuilder()
                    .setBottomSideLine(true,context.getResources().getColor(R.color.theme_main_background),dividerHeight,0,0)
                    .create();
        }else{
            //中间的格子
            divider = new Y_DividerBuilder()
                    .setBottomSideLine(true,context.getResources().getColor(R.color.theme_main_background),dividerHeight,0,0)
                    .setRightSideLine(true,context.getResources().getColor(R.color.theme_main_background),dividerHeight,0,0)
                    .create();
        }
        return divider;}

}
