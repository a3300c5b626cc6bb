/*
 * A storage-usage bar: a child view named use is resized to a share of the screen width equal to
 * used over total bytes, and a text view shows used and total as readable sizes. Nothing updates
 * on its own; callers must call updateSDUse or updateRomUse, which differ only in how MemoryUtils
 * supplies the byte counts.
 */
package net.ixrito.wkzjapp.view;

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

public class MemorySizeView extends FrameLayout {

    private View use;
    private AppCompatTextView tv_percent;

    /**
     * Builds the view in code without attributes and inflates its layout.
     */
    public MemorySizeView(Context context) {
        super(context, null);
        init(context);
    }

    public MemorySizeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Passing this as root attaches the layout to this view, which the findViewById calls
        // below rely on.
        LayoutInflater.from(context).inflate(R.layout.desgin_memory_view, this);
        use = findViewById(R.id.use);
        tv_percent = (AppCompatTextView) findViewById(R.id.tv_percent);
    }

    public void updateSDUse(Context context) {
        String sdPath = MemoryUtils.getStoragePath(context, true);
        long total = MemoryUtils.getTotalSize(sdPath);
        long available = MemoryUtils.getAvailableSize(sdPath);
        long real_use = total - available;
        int parent_width = DisplayUtil.getScreenWidth(context);


        // Width is a share of the screen width, not of this view's measured width. Example: screen
        // 1080 px, total 64 GB, available 16 GB gives used 48 GB, ratio 0.75 and width 810 px; if
        // total and used are both 0, 0f/0 is NaN and the int cast gives 0.
        int child_width = (int) (parent_width * ((real_use * 1.0f / total) * 1.0f));
        // The cast requires use to be a direct child of a FrameLayout in the inflated layout;
        // otherwise it throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) use.getLayoutParams();
        layoutParams.width = child_width;
        use.setLayoutParams(layoutParams);

        tv_percent.setText(Formatter.formatFileSize(context, real_use) + "/" + Formatter.formatFileSize(context, total));
    }

    public void updateRomUse(Context context) {
        long total = MemoryUtils.getSDTotalSizeLong();
        long available = MemoryUtils.getSDAvailableSizeLong();
        long real_use = total - available;
        int parent_width = DisplayUtil.getScreenWidth(context);
        // Same proportional width as updateSDUse, but the byte counts come from getSDTotalSizeLong
        // and getSDAvailableSizeLong instead of a resolved storage path.
        int child_width = (int) (parent_width * ((real_use * 1.0f / total) * 1.0f));
        FrameLayout.LayoutParams layoutParams = (LayoutParams) use.getLayoutParams();
        layoutParams.width = child_width;
        use.setLayoutParams(layoutParams);

        tv_percent.setText(Formatter.formatFileSize(context, real_use) + "/" + Formatter.formatFileSize(context, total));

    }
}
