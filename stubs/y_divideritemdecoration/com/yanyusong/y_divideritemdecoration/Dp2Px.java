// Stand-in for com.yanyusong.y_divideritemdecoration.Dp2Px (Y_DividerItemDecoration library, not served by
// the registry): dp to pixels with the screen density.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;

public class Dp2Px {

    private Dp2Px() {
    }

    public static int convert(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }
}
