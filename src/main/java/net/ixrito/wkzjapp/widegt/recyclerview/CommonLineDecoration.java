/*
 * Gives every item the same bottom line in the app line color, with optional left and right values
 * taken from the constructor.
 */
package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import net.ixrito.wkzjapp.R;

public class CommonLineDecoration extends Y_DividerItemDecoration {
    private Context context;
    private float leftMargin=0;
    private float rightMargin=0;

    public CommonLineDecoration(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The two margins become the bottom line's last two builder arguments. The one-argument
     * constructor leaves both at 0.
     */
    public CommonLineDecoration(Context context,float leftMargin,float rightMargin) {
        super(context);
        this.context = context;
        this.leftMargin=leftMargin;
        this.rightMargin=rightMargin;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        // The line width is the px1 dimension resolved to whole pixels, read again on each call.
        Y_Divider divider = new Y_DividerBuilder()
                .setBottomSideLine(true, context.getResources().getColor(R.color.app_line_color),context.getResources().getDimensionPixelSize(R.dimen.px1), leftMargin, rightMargin)
                .create();
        return divider;
    }


}
