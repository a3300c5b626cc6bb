/*
 * Star row with a percentage text: the number of stars comes from an attribute and the bar is
 * always filled to that number, while setPercent writes the text.
 */
package net.ixrito.wkzjapp.widegt;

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

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScorePercentView);
        // Index 0 of the ScorePercentView styleable, 5 stars when absent; the rating is set to the
        // same count, so every star is full.
        int maxStar = typedArray.getInt(0, 5);
        scaleRatingBar.setNumStars(maxStar);
        scaleRatingBar.setRating(maxStar);

        typedArray.recycle();
    }

    public void setPercent(float percent) {
        // Uses the default locale's number format, with at most three fraction digits: 87.5f gives
        // "87.5%" in an English locale, and 1234 gives "1,234%".
        tv_percent.setText(NumberFormat.getInstance().format(percent) + "%");
    }
}
