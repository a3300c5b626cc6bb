/*
 * Pull-to-refresh header implementing RefreshTrigger. onStart records the header height, and
 * onMove switches the arrow and label around that threshold during a drag. onRefresh replaces the
 * arrow with a spinner, onComplete shows a success icon and stops the spinner, and onReset hides
 * all three icons. The rotated flag tracks the arrow's current turn, so each rotation animation
 * plays only when the threshold is crossed, not on every move event. onComplete and onReset clear
 * the flag, so the next pull starts unrotated.
 */
package net.ixrito.wkzjapp.widegt.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.RefreshTrigger;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

import net.ixrito.wkzjapp.R;

public class ClassicPullToRefreshHeader extends RelativeLayout implements RefreshTrigger {

    private TextView tvRefresh;
    private ImageView ivArrow;
    private ImageView ivSuccess;
    private ImageView progressBar;
    private ProgressDrawable mProgressDrawable;
    private Animation rotateUp;
    private Animation rotateDown;

    /**
     * True after rotateUp has played and before rotateDown turns the arrow back.
     */
    private boolean rotated = false;

    /**
     * Pixel threshold stored by onStart. It stays 0 until onStart runs, and then any positive move
     * counts as past it.
     */
    private int mHeight;

    public ClassicPullToRefreshHeader(Context context) {
        this(context, null);
    }

    public ClassicPullToRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicPullToRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.desgin_pull_to_refresh, this);

        tvRefresh = (TextView) findViewById(R.id.tvRefresh);
        ivArrow = (ImageView) findViewById(R.id.ivArrow);
        ivSuccess = (ImageView) findViewById(R.id.ivSuccess);
        progressBar = (ImageView) findViewById(R.id.progressbar);

        rotateUp = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDown = AnimationUtils.loadAnimation(context, R.anim.rotate_down);

        // Created but not started here; onRefresh starts it and onComplete stops it.
        mProgressDrawable = new ProgressDrawable();
        mProgressDrawable.setColor(0xff666666);
        progressBar.setImageDrawable(mProgressDrawable);
        progressBar.animate().setInterpolator(new LinearInterpolator());
    }

    @Override
    public void onStart(boolean automatic, int headerHeight, int finalHeight) {
        // Only headerHeight is kept; automatic and finalHeight are not used.
        mHeight = headerHeight;
    }

    @Override
    public void onMove(boolean isComplete, boolean automatic, int moved) {
        // onMove可能会导致complete状态显示不正确，所以这里增加一个complete状态的判断
        if (!isComplete) {
            ivArrow.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            ivSuccess.setVisibility(GONE);

            // With mHeight 200, moved 150 shows the pull text and plays rotateDown if the arrow
            // was turned. Moved 250 shows the release text and plays rotateUp once. A following
            // 260 starts nothing, because rotated is already true.
            if (moved <= mHeight) {
                if (rotated) {
                    ivArrow.clearAnimation();
                    ivArrow.startAnimation(rotateDown);
                    rotated = false;
                }
                tvRefresh.setText("下拉刷新");
            } else {
                tvRefresh.setText("松开刷新");
                if (!rotated) {
                    ivArrow.clearAnimation();
                    ivArrow.startAnimation(rotateUp);
                    rotated = true;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        ivSuccess.setVisibility(GONE);
        // The arrow's animation is cleared before the arrow is hidden, so no rotation carries over
        // into the next drag.
        ivArrow.clearAnimation();
        ivArrow.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        tvRefresh.setText("刷新中");

        // mProgressDrawable is set in the constructor, so its own start is used. The fallback
        // rotates the image view 36000 degrees over 100000 ms, which is one full turn per second
        // for 100 turns.
        if (mProgressDrawable != null) {
            mProgressDrawable.start();
        } else {
            Drawable drawable = progressBar.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            } else {
                progressBar.animate().rotation(36000).setDuration(100000);
            }
        }
    }

    /**
     * Release changes nothing on screen; onRefresh or onReset decide what shows next.
     */
    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        // Clearing the flag means the next drag past the threshold plays rotateUp again, not
        // rotateDown.
        rotated = false;
        ivSuccess.setVisibility(VISIBLE);
        ivArrow.clearAnimation();
        ivArrow.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        tvRefresh.setText("刷新完成");

        if (mProgressDrawable != null) {
            mProgressDrawable.stop();
        } else {
            Drawable drawable = progressBar.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            } else {
                // The fallback rewinds the image view's rotation to 0 over 300 ms.
                progressBar.animate().rotation(0).setDuration(300);
            }
        }
    }

    /**
     * Hides every icon and clears the arrow animation, but leaves tvRefresh's last text as it was.
     */
    @Override
    public void onReset() {
        rotated = false;
        ivSuccess.setVisibility(GONE);
        ivArrow.clearAnimation();
        ivArrow.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }
}
