package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import net.ixrito.wkzjapp.R;

/**
 * Grid divider that drops bottom lines on rows it counts as last, and drops right lines in the
 * last column.
 */
public class LTRBNoLineItemDecoration extends Y_DividerItemDecoration {
    private Context context;
    private int spanCount = 1;
    private int allCount = 0;
    private int line = 0;
    private int dividerHeight = 1;//线条的高度

    /**
     * 默认是1个格子
     * @param context
     * @param spanCount 列数
     * @param allCount 总数
     */
    public LTRBNoLineItemDecoration(Context context, int spanCount, int allCount) {
        super(context);
        this.context = context;
        this.spanCount = spanCount;
        this.allCount=allCount;
        // Integer division. With 7 items in 3 columns, line is 2 and the partial third row is not
        // counted. A spanCount of 0 throws here.
        this.line=allCount/spanCount;
    }


    @Override
    public Y_Divider getDivider(int itemPosition) {
        // Switches to a 1-based position; the column tests below rely on it.
        itemPosition = itemPosition + 1;
        Y_Divider divider = null;
        // Computed on the 1-based position, so the last column lands one row later. With spanCount
        // 3, positions 1,2,3 give rows 1,1,2. Any row at or past line counts as last.
        int currentLine=(itemPosition/spanCount)+1;
        if (itemPosition == 1) {//第1个
            // With line 1 or less, every item counts as last row and no bottom lines are drawn.
            if (currentLine>=line){//最后一行
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerHeight, 0, 0)
                        .create();
            }else {
                //第一个item 下、右
                divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerHeight, 0, 0)
                        .setRightSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerHeight, 0, 0)
                        .create();
            }

        } else if (itemPosition % spanCount == 1) {
            //行首（位置+1/spanCount 得到的余数等于1）
            if (currentLine>=line){//最后一行
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerHeight, 0, 0)
                        .create();
            }else {
                divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerHeight, 0, 0)
                        .setRightSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerHeight, 0, 0)
                        .create();
            }
        } else if (itemPosition < spanCount) {
            //第一行 右边线 下边线
            if (currentLine>=line){//最后一行
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerHeight, 0, 0)
                        .create();
            }else {
                divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerHeight, 0, 0)
                        .setRightSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerHeight, 0, 0)
                        .create();
            }
        } else if (itemPosition == spanCount) {
            //第一行 下边线
            if (currentLine>=line){//最后一行
                divider = new Y_DividerBuilder()
                        .create();
            }else {
                divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerHeight, 0, 0)
                        .create();
            }
        } else if (itemPosition % spanCount == 0) {//最后一列  下边线
            if (currentLine>=line){//最后一行
                divider = new Y_DividerBuilder()
                        .create();
            }else {
                divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerHeight, 0, 0)
                        .create();
            }
        } else {
            //中间的格子
            if (currentLine>=line){//最后一行
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerHeight, 0, 0)
                        .create();
            }else {
                divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerHeight, 0, 0)
                        .setRightSideLine(true, context.getResources().getColor(R.color.theme_main_background), dividerHeight, 0, 0)
                        .create();
            }
        }
        return divider;
    }

}
