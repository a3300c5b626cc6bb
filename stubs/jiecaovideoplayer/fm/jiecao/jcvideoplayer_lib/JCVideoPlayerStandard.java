/*
 * Stand-in for lipangit's JieCaoVideoPlayer (fm.jiecao.jcvideoplayer_lib) JCVideoPlayerStandard: the player with a cover picture (shown until playing), a
 * back button and a title; tapping the cover starts playing.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;
    public ImageView backButton;
    public TextView titleTextView;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setOnClickListener(this);
        // above the video, under the controls
        addView(thumbImageView, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setVisibility(GONE);
        topContainer.addView(backButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topContainer.addView(titleTextView);
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        boolean changed = super.setUp(url, screen, objects);
        if (changed && objects != null && objects.length > 0 && objects[0] != null) {
            titleTextView.setText(objects[0].toString());
        }
        return changed;
    }

    @Override
    public void onClick(View v) {
        if (v == thumbImageView && (currentState == CURRENT_STATE_NORMAL || currentState == -1)) {
            // A tap on the cover with a null or empty url does nothing in this stub, while
            // JieCaoVideoPlayer shows a short "no url" message.
            if (url != null && url.length() > 0) {
                startWithEvent(JCBuriedPoint.ON_CLICK_START_THUMB);
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        if (thumbImageView != null) {
            thumbImageView.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_AUTO_COMPLETE
                    || state == CURRENT_STATE_ERROR || state == CURRENT_STATE_PREPARING ? VISIBLE : INVISIBLE);
        }
    }
}
