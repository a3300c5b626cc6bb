/*
 * Shows storage use as a bar whose width is the used fraction of the screen width, plus a
 * "used/total" label with formatted sizes. Both update methods compute used as total minus
 * available and then set the bar and the label the same way. They differ only in the source:
 * updateSDUse measures the path from MemoryUtils.getStoragePath(context, true), while updateRomUse
 * uses MemoryUtils' SD total and available getters. Neither method runs until a caller invokes it.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.MemoryUtils;
import net.ixrito.wkzjapp.R;

/**
 * 内存占满自定义控件
 */

public class MemorySizeView extends FrameLayout {

    private View use;
    private AppCompatTextView tv_percent;

    public MemorySizeView(Context context) {
        this(context,null);
    }

    public MemorySizeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.desgin_memory_view, this);
        use = findViewById(R.id.use);
        tv_percent = (AppCompatTextView) findViewById(R.id.tv_percent);
    }

    public void updateSDUse(Context context) {

        String sdDir = MemoryUtils.getStoragePath(context, true);
        long totalSize = MemoryUtils.getTotalSize(sdDir);
        long availableSize = MemoryUtils.getAvailableSize(sdDir);
        long useSize = totalSize-availableSize;
        int screenWidth = DisplayUtil.getScreenWidth(context);
        // With 64 GB total and 16 GB free, 48 GB is used, a fraction of 0.75, so a 1080 px screen
        // gives an 810 px bar. The division is in float, so a zero total yields NaN or infinity
        // rather than an exception.
        int useWidth = (int) (screenWidth * (useSize*1.0f/totalSize * 1.0f));

        // The cast holds only while the use view's parent in the inflated layout is a FrameLayout.
        LayoutParams layoutParams = (LayoutParams) use.getLayoutParams();
        layoutParams.width = useWidth;
        use.setLayoutParams(layoutParams);
        tv_percent.setText(Formatter.formatFileSize(context, useSize)+"/"+Formatter.formatFileSize(context, totalSize));
    }

    public void updateRomUse(Context context){

        long totalSize = MemoryUtils.getSDTotalSizeLong();
        long availableSDSizeLong = MemoryUtils.getSDAvailableSizeLong();
        long useSize = totalSize-availableSDSizeLong;
        int screenWidth = DisplayUtil.getScreenWidth(context);
        // Same scaling as in updateSDUse, applied to the SD totals from MemoryUtils.
        int useWidth = (int) (screenWidth * (useSize*1.0f/totalSize * 1.0f));

        LayoutParams layoutParams = (LayoutParams) use.getLayoutParams();
        layoutParams.width = useWidth;
        use.setLayoutParams(layoutParams);
        tv_percent.setText(Formatter.formatFileSize(context, useSize)+"/"+Formatter.formatFileSize(context, totalSize));
    }

}
