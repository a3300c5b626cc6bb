/*
 * Shows an audio track as a square cover image that spins while the JZ player is playing, next to
 * a name and a size label. The JZ state callbacks drive it: onStatePlaying builds a fresh rotation
 * animator, and the pause, error, completion and normal callbacks cancel it and refresh the start
 * button icon. The angle reached so far is kept in currentValue, so a restarted animator continues
 * from the same visual position instead of snapping back. init must run before setName, setSize or
 * any animation, since it looks up the views they use.
 */
package net.ixrito.wkzjapp.view.media;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;

public class WkzjMusicPlayer extends JZVideoPlayer {

    private ValueAnimator mRotateAnimation;

    private AppCompatTextView mTvName, mTvSize;

    /**
     * Last rotation angle in degrees written by the animator; it survives cancel, so the next
     * startAnimation resumes from it.
     */
    private float currentValue = 0;

    public WkzjMusicPlayer(Context context) {
        super(context);
    }

    public WkzjMusicPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.desgin_music_player;
    }

    private ImageView coverImageView;

    @Override
    public void init(Context context) {
        super.init(context);
        coverImageView = (ImageView) findViewById(R.id.cover);
        mTvName = (AppCompatTextView) findViewById(R.id.tv_name);
        mTvSize = (AppCompatTextView) findViewById(R.id.tv_size);

        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        ViewGroup.LayoutParams layoutParams = coverImageView.getLayoutParams();
        // Square cover sized to two thirds of the screen width, e.g. a 1080 px wide screen gives a
        // 720 by 720 px cover.
        layoutParams.height = (int) (screenWidth / 1.5);
        layoutParams.width = (int) (screenWidth / 1.5);
        coverImageView.setLayoutParams(layoutParams);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
    private void startAnimation() {
        // Runs from currentValue - 360 up to currentValue, a full turn that starts and ends at the
        // same visual angle; e.g. stopped at 100 degrees, the new run goes from -260 to 100, and
        // -260 looks the same as 100, so the cover does not jump.
        mRotateAnimation = ValueAnimator.ofFloat(currentValue - 360, currentValue);
        mRotateAnimation.setDuration(8000);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        // It repeats until cancelAnination is called from a pause, error, completion or normal
        // state callback, with one full turn every 8000 ms at constant speed.
        mRotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mRotateAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                currentValue = (float) valueAnimator.getAnimatedValue();
                coverImageView.setRotation(currentValue);
            }
        });
        mRotateAnimation.start();
    }



    @Override
    public void onStateNormal() {
        super.onStateNormal();
        cancelAnination();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void onStatePrepared() {
        super.onStatePrepared();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Each call to onStatePlaying creates a new animator. Any earlier one is cancelled first.
        cancelAnination();
        startAnimation();
        updateStartImage();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        cancelAnination();
        updateStartImage();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        cancelAnination();
        updateStartImage();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        cancelAnination();
        updateStartImage();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        cancelAnination();
        updateStartImage();
    }


    @Override
    public void onCompletion() {
        super.onCompletion();
        cancelAnination();
        updateStartImage();
    }


    private void cancelAnination() {
        // Null until the first play; cancel leaves currentValue at the last angle the listener
        // set.
        if (mRotateAnimation != null) {
            mRotateAnimation.cancel();
        }
    }

    public void updateStartImage() {
        // Only the playing state shows the pause icon; every other state shows the play icon.
        if (currentState == CURRENT_STATE_PLAYING) {
            startButton.setImageResource(R.drawable.act_play_music_pause);
        } else if (currentState == CURRENT_STATE_ERROR) {
            startButton.setImageResource(R.drawable.act_play_music_play);
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButton.setImageResource(R.drawable.act_play_music_play);
        } else {
            startButton.setImageResource(R.drawable.act_play_music_play);
        }
    }

    public void setName(String name) {
        mTvName.setText(name);
    }

    public void setSize(String size) {
        mTvSize.setText(size);
    }
}
