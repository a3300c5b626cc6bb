/*
 * A FrameLayout that inflates a follow-button layout and switches it between two settled looks,
 * followed and not followed, plus a temporary in-progress look. The settled show methods write
 * currentState as they draw, so showCurrentState can redraw whichever look was last shown.
 * setFollowState only records a value, so showCurrentState must be called afterwards to see it.
 * showFollowing hides the plus icon, shows the progress bar and blocks clicks, but leaves
 * currentState and the label as they were until a settled look is shown again.
 */
package net.ixrito.wkzjapp.widegt.follow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import net.ixrito.wkzjapp.R;

public class FollowView extends FrameLayout {

    public static final int STATE_FOLLOWED = 0;
    public static final int STATE_UN_FOLLOW = 1;
    private ImageView iv_add;
    private AppCompatTextView tv_follow;
    private ProgressBar pb;
    /**
     * Starts as not followed, so the view that init has just inflated draws the follow look.
     */
    private int currentState = STATE_UN_FOLLOW;

    public FollowView(@NonNull Context context) {
        super(context, null);
        init(context);
    }

    public FollowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FollowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The findViewById lookups must come after inflate because they search the layout just
     * attached to this frame, and showCurrentState must come last because it writes to those
     * children.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.desgin_follow_view, this);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        tv_follow = (AppCompatTextView) findViewById(R.id.tv_follow);
        pb = (ProgressBar) findViewById(R.id.pb);
        showCurrentState();
    }

    public void setFollowState(int followState) {
        this.currentState = followState;
    }

    /**
     * A value other than the two constants, for example one passed to setFollowState, matches no
     * case and leaves the view unchanged.
     */
    public void showCurrentState() {
        switch (currentState) {
            case STATE_FOLLOWED:
                showFollow();
                break;
            case STATE_UN_FOLLOW:
                showUnFollow();
                break;
        }
    }

    public void showUnFollow() {
        setClickable(true);
        currentState = STATE_UN_FOLLOW;
        iv_add.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
        tv_follow.setText(R.string.follow);
        tv_follow.setTextColor(getResources().getColor(R.color.basecolor));
        setBackgroundResource(R.drawable.shape_base_color_thin_line_big);
    }

    public void showFollowing() {
        setClickable(false);
        iv_add.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);
    }

    public void showFollow() {
        setClickable(true);
        currentState = STATE_FOLLOWED;
        iv_add.setVisibility(View.GONE);
        pb.setVisibility(View.GONE);
        tv_follow.setText(R.string.has_follow);
        tv_follow.setTextColor(getResources().getColor(R.color.common_gray));
        setBackgroundResource(R.drawable.shape_gray_color_thin_line_big);
    }
}
