/*
 * Gives every item, whatever its position, a bottom line of width 1 in the theme background color.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import net.ixrito.wkzjapp.R;

public class CommonLineItemDecoration extends Y_DividerItemDecoration {
    private Context context;

    public CommonLineItemDecoration(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        // A new divider is built on each call, and the position does not change the result.
        Y_Divider divider = new Y_DividerBuilder()
                .setBottomSideLine(true, context.getResources().getColor(R.color.theme_main_background), 1, 0.0f, 0.0f)
                .create();
        return divider;
    }


}
