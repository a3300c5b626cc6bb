/*
 * Supplies a divider for each RecyclerView item position: positions 0 and 1 get a divider built
 * with no side lines set, and every later position gets bottom, left and right lines in the
 * theme_main_background color, each dividerWidth wide with both trailing arguments 0.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import net.ixrito.wkzjapp.R;

/**
 * des:前两项无分割线，其余项绘制下、左、右分割线
 */
public class NoTopItemDecoration extends Y_DividerItemDecoration {
    private Context context;

    /**
     * 指定分割线宽度
     */
    private int dividerWidth;

    /**
     * 构造
     */
    public NoTopItemDecoration(Context context) {
        super(context);
        this.context = context;
        // Fixed at 10 and never changed afterwards, so all three side lines share this width.
        dividerWidth = 10;
    }

    /**
     * 获取分割线
     */
    @Override
    public Y_Divider getDivider(int itemPosition) {

        Y_Divider divider = null;
        // With a two-column first row this leaves both top items bare, e.g. positions 0 and 1
        // plain, position 2 onward lined; any other layout still only skips exactly these two
        // indices.
        if (itemPosition == 0 || itemPosition == 1) {
            divider = new Y_DividerBuilder()
                    .create();
        } else {
            divider = new Y_DividerBuilder()
                    .setBottomSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerWidth, 0, 0)
                    .setLeftSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerWidth, 0, 0)
                    .setRightSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerWidth, 0, 0)
                    .create();
        }

        return divider;
    }
}
