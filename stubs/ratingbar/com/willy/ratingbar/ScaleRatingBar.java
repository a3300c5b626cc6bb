/*
 * Stand-in for willy's SimpleRatingBar ScaleRatingBar (com.willy.ratingbar): a star rating bar.
 * Hands the work to Android's own RatingBar (setRating, getRating, setNumStars, setIsIndicator).
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class ScaleRatingBar extends RatingBar {

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyle);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes named srb_ are not read here, unlike the library.
        super(context, attrs, defStyleAttr);
        setStepSize(0.5f);
    }
}
