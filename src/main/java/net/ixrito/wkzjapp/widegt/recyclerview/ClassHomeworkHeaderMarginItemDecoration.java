/*
 * Computes per-item offsets for a RecyclerView from a Y_Divider chosen by view type.
 * getItemOffsets asks getDivider for the item's divider, then converts each side line's dp width
 * to pixels to fill the offset rectangle. Items of view type 0 get a top line of negative width.
 * Every other item gets no lines and so zero offsets.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yanyusong.y_divideritemdecoration.Dp2Px;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

import net.ixrito.wkzjapp.R;

/**
 * 班级作业的滚动布局的通用走边线
 */
public class ClassHomeworkHeaderMarginItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    /**
     * Width in dp of the header top line, used negated, so view type 0 gets a top width of -1.
     */
    private int dividerWidth = 1;
    public ClassHomeworkHeaderMarginItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = lp.getViewLayoutPosition();
        // The divider is chosen from the type of the view holder, which is looked up from the
        // child view.
        Y_Divider divider = getDivider(position, parent, view);
        //笔画的宽度
        int leftWidth = divider.getLeftSideLine().isHave() ? Dp2Px.convert(context, divider.getLeftSideLine().getWidthDp()) : 0;
        int topWidth = divider.getTopSideLine().isHave() ? Dp2Px.convert(context, divider.getTopSideLine().getWidthDp()) : 0;
        int rightWidth = divider.getRightSideLine().isHave() ? Dp2Px.convert(context, divider.getRightSideLine().getWidthDp()) : 0;
        int bottomWidth = divider.getBottomSideLine().isHave() ? Dp2Px.convert(context, divider.getBottomSideLine().getWidthDp()) : 0;

        // Sides without a line contribute 0. For view type 0 only the top is nonzero (the pixel
        // value of -1 dp), and left, right and bottom stay 0.
        outRect.set(leftWidth, topWidth, rightWidth, bottomWidth);
    }

    public Y_Divider getDivider(int itemPosition, RecyclerView parent, View child) {
        Y_Divider divider = null;
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
        if (holder.getItemViewType() == 0) {
            divider = new Y_DividerBuilder()
                    .setTopSideLine(true, context.getResources().getColor(R.color.theme_main_background), -dividerWidth, 0.0f, 0.0f).create();
        } else {
            divider = new Y_DividerBuilder().create();
        }
        return divider;
    }


}
