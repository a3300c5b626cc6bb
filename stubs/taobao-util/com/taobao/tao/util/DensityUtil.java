// Stand-in for Taobao's density helper (com.taobao.tao.util.DensityUtil).
package com.taobao.tao.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
