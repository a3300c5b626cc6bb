/*
 * Shows a tappable audio clip for a NiceVideoPlayer: tapping the clip row toggles playback, and a
 * spinner replaces the speaker icon while the player prepares. A frame animation runs on that icon
 * once the player is prepared. The animation is stopped and the static icon restored only through
 * reset, which the COMPLETED state runs. Prepared, completed and delete events go to an optional
 * OnElementClickListener, and the clear button releases the player held by NiceVideoPlayerManager
 * before it notifies the listener.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import net.ixrito.wkzjapp.R;

public class CommonAudioPlayController extends NiceVideoPlayerController {

    private ImageView animPlay, iv_clear;
    private AppCompatTextView tv_duration;
    private ProgressBar progress_bar;

    /**
     * Optional; each callback is skipped while this is null.
     */
    private OnElementClickListener onElementClickListener;

    /**
     * Set by animStart and kept afterwards. It is null until the first start, which makes animStop
     * a no-op before then.
     */
    private AnimationDrawable anim;

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    /**
     * onDelete receives the clear button's view; onPrepared and onComplete fire from
     * onPlayStateChanged.
     */
    public interface OnElementClickListener {

        void onDelete(View v);
        void onPrepared();
        void onComplete();
    }


    public CommonAudioPlayController(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.comm_audio_controller, this, true);


        // Used only to attach the click handler, so the whole clip row, not just the icon, toggles
        // playback.
        RelativeLayout cl_audio = (RelativeLayout) findViewById(R.id.cl_audio);
        animPlay = (ImageView) findViewById(R.id.iv_volume);
        tv_duration = (AppCompatTextView) findViewById(R.id.tv_duration);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

        cl_audio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction();
            }
        });

        iv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared player is released first, so the release has already happened when
                // onDelete runs.
                destroyPlayer();
                if (onElementClickListener!=null){
                    onElementClickListener.onDelete(v);
                }
            }
        });

    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setImage(int resId) {
    }

    @Override
    public ImageView imageView() {
        return null;
    }

    @Override
    public void setLenght(long length) {
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case NiceVideoPlayer.STATE_IDLE:
                Log.i("AudioDebug", "55555555555555555");
                break;
            case NiceVideoPlayer.STATE_PREPARING:
                Log.i("AudioDebug", "666666666666");
                // The spinner stands in for the speaker icon until PREPARED swaps them back.
                animPlay.setVisibility(GONE);
                progress_bar.setVisibility(VISIBLE);
                break;
            case NiceVideoPlayer.STATE_PREPARED:
                Log.i("AudioDebug", "7777777777777");
                // The listener hears of PREPARED before the icon and animation change.
                if (onElementClickListener!=null){
                    onElementClickListener.onPrepared();
                }
                animPlay.setVisibility(VISIBLE);
                progress_bar.setVisibility(GONE);
                // The animation starts here, on PREPARED. PLAYING, PAUSED and the buffering states
                // only log, so pausing leaves it running.
                animStart();
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                Log.i("AudioDebug", "0000000000");
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                Log.i("AudioDebug", "111111111111111111111");
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                Log.i("AudioDebug", "22222222222222222222");
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                Log.i("AudioDebug", "333333333333333333333");
                break;
            case NiceVideoPlayer.STATE_ERROR:
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                // reset stops the animation before onComplete is called, so the listener already
                // sees the static icon.
                reset();
                Log.i("AudioDebug", "44444444444444444444");
                if (onElementClickListener!=null){
                    onElementClickListener.onComplete();
                }
                break;
        }
    }

    @Override
    protected void onPlayModeChanged(int playMode) {

    }

    @Override
    protected void reset() {


        // Only the animation is undone; the duration label and the clear button keep their state.
        animStop();

    }

    @Override
    protected void updateProgress() {


    }

    @Override
    protected void showChangePosition(long duration, int newPositionProgress, long newPosition) {
    }

    @Override
    protected void hideChangePosition() {
    }

    @Override
    protected void showChangeVolume(int newVolumeProgress) {
    }

    @Override
    protected void hideChangeVolume() {
    }

    @Override
    protected void showChangeBrightness(int newBrightnessProgress) {
    }

    @Override
    protected void hideChangeBrightness() {
    }


    /**
     * Idle starts; playing, buffering-while-playing or prepared pauses; paused or completed
     * restarts. Other states do nothing.
     */
    private void performAction() {
        if (mNiceVideoPlayer.isIdle()) {
            mNiceVideoPlayer.start();
        } else if (mNiceVideoPlayer.isPlaying()
                || mNiceVideoPlayer.isBufferingPlaying()
                || mNiceVideoPlayer.isPrepared()) {
            mNiceVideoPlayer.pause();
        } else if (mNiceVideoPlayer.isPaused()
                || mNiceVideoPlayer.isCompleted()) {
            mNiceVideoPlayer.restart();
        }
    }

    private void destroyPlayer() {


        // Releases whichever player the shared manager singleton currently tracks.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();

    }


    /**
     * 动画开始
     */
    private void animStart() {
        // The drawable set here must be an animation list, because the next line casts it to
        // AnimationDrawable.
        animPlay.setImageResource(R.drawable.anim_voice_play);

        anim = (AnimationDrawable) animPlay.getDrawable();
        anim.start();
    }

    /**
     * 动画停止
     */
    private void animStop() {
        if (anim!=null){
            anim.stop();
            // Swaps the static icon back in, which replaces the frame drawable on the view.
            animPlay.setImageResource(R.drawable.audio_voice);
        }
    }


    /**
     * true makes the clear button visible and false removes it from the layout.
     */
    public void setDeleteHide(boolean isHide){
        if (isHide){
            iv_clear.setVisibility(VISIBLE);
        }else {
            iv_clear.setVisibility(GONE);
        }
    }


    public void setAudioTime(int time){
        // Appends a double quote after the number, so 12 shows as 12".
        tv_duration.setText(time+"\"");
    }

}
