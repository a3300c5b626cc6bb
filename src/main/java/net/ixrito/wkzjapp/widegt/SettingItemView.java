package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Settings row: logo, left text, middle text, right text or arrow, and a line below, all set by the
 * SettingItemView attributes; the same row as {@link PersonalDataItemView}.
 */
public class SettingItemView extends PersonalDataItemView {
    /**
     * Adds nothing to PersonalDataItemView; only the class name differs.
     */
    public SettingItemView(Context context) {
        super(context);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
