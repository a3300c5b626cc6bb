/*
 * Renders a compact audio item for a list, bound to a NiceVideoPlayer: tapping the speaker image
 * toggles playback, and a spinner replaces the image while the player prepares. A frame-sequence
 * animation from AnimationsContainer plays once the player is prepared or playing. Pausing and
 * completion stop the animation and restore a static image. Unlike the other controllers' toggles,
 * this one also restarts from the error state.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.AnimationsContainer;

public class ListAudioRecordController extends NiceVideoPlayerController{

    private ImageView img_audio;

    private AppCompatTextView tv_duration;

    private ProgressBar progress_bar;

    public ListAudioRecordController(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qa_list_audio, this, true);

        img_audio = (ImageView) findViewById(R.id.img_audio);
        tv_duration = (AppCompatTextView) findViewById(R.id.tv_duration);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

        img_audio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                performAction();
            }
        });
    }


    /**
     * true hides the duration label and false shows it.
     */
    public void setDurationVis(boolean isVis){
        if (isVis){
            tv_duration.setVisibility(GONE);
        }else {
            tv_duration.setVisibility(VISIBLE);
        }
    }



    /**
     * Built on the first animStart and reused after that, so later starts run the same sequence on
     * img_audio.
     */
    private AnimationsContainer.FramesSequenceAnimation animation;

    private void animStart() {

        if (animation == null) {
            // The container is a shared singleton, so its resource array is set just before this
            // view's animation is created.
            AnimationsContainer animationsContainer = AnimationsContainer.getInstance();
            animationsContainer.setResId(R.array.qa_voice_anim,15,true);
            animation= animationsContainer.createProgressDialogAnim(img_audio);
        }

        // Called on both PREPARED and PLAYING, so it can be called on an animation that is already
        // running.
        animation.start();

    }


    /**
     * Sets the view's layout width and height to the given values as they are, without dividing,
     * so LayoutParams constants such as MATCH_PARENT also pass through. The view must already have
     * layout params, and reapplying them with setLayoutParams requests a new layout.
     */
    public static View resizeViewByDivide(View view, int widthDivide,
                                          int heightDivide) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = widthDivide;
        params.height = heightDivide;
        view.setLayoutParams(params);
        return view;
    }




    /**
     * Idle starts; playing, buffering-while-playing or prepared pauses; paused, completed or error
     * restarts, so a failed item can be tapped again.
     */
    private void performAction() {
        if (mNiceVideoPlayer.isIdle()) {
            mNiceVideoPlayer.start();
        } else if (mNiceVideoPlayer.isPlaying()
                || mNiceVideoPlayer.isBufferingPlaying()
                || mNiceVideoPlayer.isPrepared()) {
            mNiceVideoPlayer.pause();
        } else if (mNiceVideoPlayer.isPaused()
                || mNiceVideoPlayer.isCompleted()
                || mNiceVideoPlayer.isError()) {
            mNiceVideoPlayer.restart();
        }
    }


    public void setAudioTime(int time){
        tv_duration.setText(time+"\"");
    }

    private void animStop() {
        if (animation!=null){
            animation.stop();
            // Puts the static image in place of whichever frame was last shown.
            img_audio.setImageResource(R.drawable.audio3);
        }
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

    public void destroyPlayer(){


        // Releases whichever player the shared manager currently tracks.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();

    }

    @Override
    protected void onPlayStateChanged(int playState) {

        switch (playState) {
            case NiceVideoPlayer.STATE_IDLE:
                break;
            case NiceVideoPlayer.STATE_PREPARING:
                // The spinner covers preparation; PREPARED or ERROR puts the image back.
                img_audio.setVisibility(GONE);
                progress_bar.setVisibility(VISIBLE);
                break;

            case NiceVideoPlayer.STATE_PLAYING:
                animStart();
            break;
            case NiceVideoPlayer.STATE_PAUSED:
                animStop();
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                break;

            case NiceVideoPlayer.STATE_ERROR:
                // The image comes back so it can be tapped again, and performAction restarts from
                // this state.
                img_audio.setVisibility(VISIBLE);
                progress_bar.setVisibility(GONE);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                // reset stops the animation and restores the static image.
                reset();
                break;

            case NiceVideoPlayer.STATE_PREPARED:
                img_audio.setVisibility(VISIBLE);
                progress_bar.setVisibility(GONE);
                // The animation starts once the player is prepared, before PLAYING is reported.
                animStart();
                break;

            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:

                break;

        }
    }

    @Override
    protected void onPlayModeChanged(int playMode) {

    }

    @Override
    protected void reset() {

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
}
