/*
 * Supplies Y_Divider lines by adapter position. The first two items get none, and every later item
 * gets a bottom line in the theme background color, ItemDecorationConstant.COMMENT_LINE (10) wide.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import net.ixrito.wkzjapp.R;

public class CommentItemDecoration extends Y_DividerItemDecoration {
    private Context context;

    public CommentItemDecoration(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider=null;
        // Positions 0 and 1 get an empty divider, so no line is set under them.
        if (itemPosition==0||itemPosition==1){
            divider = new Y_DividerBuilder().create();
        }else {
            divider = new Y_DividerBuilder()
                    .setBottomSideLine(true, context.getResources().getColor(R.color.theme_main_background), ItemDecorationConstant.COMMENT_LINE, 0.0f, 0.0f).create();
        }
        return divider;
    }


}
