/*
 * Shows a star rating bar and a percentage label. The number of stars comes from a styled
 * attribute (default 5), and the bar is filled to that maximum at construction. setPercent only
 * changes the text.
 */
package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.willy.ratingbar.ScaleRatingBar;

import java.text.NumberFormat;

import net.ixrito.wkzjapp.R;

public class ScorePercentView extends FrameLayout {

    private AppCompatTextView tv_percent;
    private ScaleRatingBar scaleRatingBar;

    public ScorePercentView(Context context) {
        super(context);
        init(context, null);
    }

    public ScorePercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScorePercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.layout_score_percent, this);
        tv_percent = (AppCompatTextView) findViewById(R.id.tv_percent);
        scaleRatingBar = (ScaleRatingBar) findViewById(R.id.scaleRatingBar);

        // With the one-argument constructor attrs is null, so the attribute falls back to its
        // default and the bar gets 5 stars.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScorePercentView);
        int maxStar = typedArray.getInt(0, 5);

        scaleRatingBar.setNumStars(maxStar);
        scaleRatingBar.setRating(maxStar);

        typedArray.recycle();
    }

    public void setPercent(float percent) {
        // Uses the default locale's number format, so 12.5f becomes "12.5%" under an English
        // locale.
        tv_percent.setText(NumberFormat.getInstance().format(percent)+"%");
    }
}
