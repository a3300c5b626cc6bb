/*
 * Extends JZVideoPlayer into a music player view: a square cover image that spins while audio
 * plays, name and size labels, and a play/pause start button. State callbacks from the base player
 * start or cancel the spin animation and refresh the button icon. The last rotation angle is kept
 * between animator runs, so the cover continues from where it stopped instead of snapping back.
 * Before playing on a non-Wi-Fi network, a confirmation dialog can be shown, depending on
 * MyUtils.checkVideoCanPlay.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.MyUtils;

public class WkzjMusicPlayer extends JZVideoPlayer {

    private ImageView coverImageView;

    private AppCompatTextView mTvName;
    private AppCompatTextView mTvSize;

    private ValueAnimator mRotateAnimation;
    /**
     * Last rotation angle written by the animator. It survives cancel, and startAnimation uses it
     * as the end point of the next cycle.
     */
    private float currentValue = 0f;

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

    @Override
    public void init(Context context) {
        super.init(context);
        coverImageView = (ImageView) findViewById(R.id.cover);
        mTvName = (AppCompatTextView) findViewById(R.id.tv_name);
        mTvSize = (AppCompatTextView) findViewById(R.id.tv_size);

        // The cover becomes a square two thirds of the screen width; for example, a 1080 px wide
        // screen gives (int) (1080 / 1.5) = 720 px on each side.
        int minWidth = DisplayUtil.getScreenWidth(getContext());

        ViewGroup.LayoutParams params = coverImageView.getLayoutParams();
        params.height = (int) (minWidth / 1.5);
        params.width = (int) (minWidth / 1.5);
        coverImageView.setLayoutParams(params);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void startAnimation() {
        // Each cycle runs from currentValue - 360 to currentValue over 8 seconds at constant
        // speed. If it was cancelled at 90°, the next run goes from -270° to 90°, and -270° looks
        // the same as 90°, so the cover resumes without a jump.
        mRotateAnimation = ValueAnimator.ofFloat(currentValue - 360f, currentValue);
        mRotateAnimation.setDuration(8000);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mRotateAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator value) {
                // Saving every frame's angle lets a later cancel leave currentValue at the visible
                // position.
                currentValue = (float) value.getAnimatedValue();
                coverImageView.setRotation(currentValue);
            }
        });
        mRotateAnimation.start();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        // Returning to the normal state stops the spin but keeps the cover at its current angle;
        // the rotation is not reset to 0.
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

    /**
     * onStatePlaying cancels any previous animator before it creates and starts a new one. Every
     * stop path, including the normal state, cancels it.
     */
    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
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
        if (mRotateAnimation != null) {
            mRotateAnimation.cancel();
        }
    }

    /**
     * Only the playing state shows the pause icon; error, auto-complete and every other state show
     * the play icon.
     */
    public void updateStartImage() {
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

    public void setName(String name){
         mTvName.setText(name);
    }

    public void setSize(String size){
        mTvSize.setText(size);
    }

    @Override
    public void showWifiDialog() {

        // The dialog appears only when MyUtils.checkVideoCanPlay returns true; otherwise this
        // override returns without showing anything and without starting the video.
        if(MyUtils.checkVideoCanPlay(getContext())){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getResources().getString(R.string.tips_not_wifi));
            builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onEvent(101);
                    startVideo();
                    // WIFI_TIP_DIALOG_SHOWED is a static field, so setting it applies to every
                    // JZVideoPlayer in the process, not only to this view.
                    JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining or cancelling only dismisses the dialog, so the video stays
                    // unstarted.
                    dialog.dismiss();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

    }
}
