package net.ixrito.wkzjapp.widegt.ratingbar;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import net.ixrito.wkzjapp.R;

/**
 * Row of five stars, the first ones (as many as the rating) in the app's color and the rest grey.
 */
public class ProperRatingBar extends LinearLayout {
    private static final int TOTAL_TICKS = 5;
    private int rating;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TOTAL_TICKS; i++) {
            AppCompatTextView tick = new AppCompatTextView(context);
            tick.setText("\u2605");
            tick.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            addView(tick);
        }
        // Paints all stars grey for the starting rating 0.
        redraw();
    }

    /**
     * @param rating the number of lit stars, as text; empty or not a number counts as 0
     */
    public void setRating(String rating) {
        int value = 0;
        if (!TextUtils.isEmpty(rating)) {
            try {
                // The fraction is dropped toward zero: "3.7" lights 3 stars. Negative text ends at
                // 0 after the clamp.
                value = (int) Float.parseFloat(rating.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        setRating(value);
    }

    public void setRating(int rating) {
        // Clamped to 0..5, e.g. 8 lights all five and -2 lights none.
        this.rating = Math.max(0, Math.min(rating, TOTAL_TICKS));
        redraw();
    }

    public int getRating() {
        return rating;
    }

    /**
     * Star i is lit when i < rating, so rating 3 lights indexes 0 to 2.
     */
    private void redraw() {
        for (int i = 0; i < getChildCount(); i++) {
            ((AppCompatTextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i < rating ? R.color.app_base_color : R.color.light_gray));
        }
    }
}
