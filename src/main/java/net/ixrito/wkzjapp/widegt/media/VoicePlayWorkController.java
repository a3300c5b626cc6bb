/*
 * Provides a compact voice-clip controller for a NiceVideoPlayer: a photo that toggles playback, a
 * delete view, a speaker icon and duration/time labels. The speaker icon plays a frame animation
 * from the shared AnimationsContainer; it starts when the player enters preparing and stops in
 * reset, which runs on completion. The delete view releases the player held by
 * NiceVideoPlayerManager before notifying the host. visSelected and visTime switch the layout
 * between two sizes of the speaker icon.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.AnimationsContainer;

public class VoicePlayWorkController extends NiceVideoPlayerController {

    private ImageView iv_photo;
    private View v_selected;
    private ImageView iv_play;
    private TextView tv_duration;
    private TextView tv_time;

    /**
     * Optional host callback, null-checked at each use; onDelete receives the tapped delete view.
     */
    private OnElementClickListener onElementClickListener;
    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    public interface  OnElementClickListener {
        void onDelete(View v);
        void onComplete();
    }

    public VoicePlayWorkController(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.work_voice_play, this, true);
        iv_photo = (ImageView)findViewById(R.id.iv_photo);
        v_selected = findViewById(R.id.v_selected);
        iv_play = (ImageView)findViewById(R.id.iv_play);
        tv_duration = (TextView)findViewById(R.id.tv_duration);
        tv_time = (TextView)findViewById(R.id.tv_time);
        // Tapping the photo toggles playback; there is no separate play button.
        iv_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction();
            }
        });
        v_selected.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared player is released before onDelete runs, so the host's delete
                // handling happens with playback already stopped.
                destroyPlayer();
                if(onElementClickListener !=null){
                    onElementClickListener.onDelete(v);
                }
            }
        });

        initVoiceAnim(iv_play);
    }

    /**
     * Display mode with the duration label: it hides the delete view and enlarges the speaker icon
     * to 40×29 dp. It returns early if either view is missing, leaving the layout unchanged.
     */
    public void visSelected(String duration){
        if (v_selected == null || tv_duration == null) {
            return;
        }
        v_selected.setVisibility(GONE);
        tv_duration.setVisibility(VISIBLE);
        tv_duration.setText(duration);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_play.getLayoutParams();
        lp.width = DisplayUtil.dip2px(40);
        lp.height = DisplayUtil.dip2px(29);
        iv_play.setLayoutParams(lp);
    }

    /**
     * Display mode with the time label and a smaller 28×21 dp speaker icon. Unlike visSelected, it
     * leaves the delete view's visibility unchanged.
     */
    public void visTime(String duration){
        if (tv_time == null) {
            return;
        }

        tv_time.setVisibility(VISIBLE);
        tv_time.setText(duration);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_play.getLayoutParams();
        lp.width = DisplayUtil.dip2px(28);
        lp.height = DisplayUtil.dip2px(21);
        iv_play.setLayoutParams(lp);
    }

    /**
     * Play/pause toggle by player state: idle starts, running or prepared pauses, and completed or
     * paused restarts. Other states ignore the tap.
     */
    private void performAction () {
        if(mNiceVideoPlayer.isIdle()) {
            mNiceVideoPlayer.start();
        } else if (mNiceVideoPlayer.isPlaying()
                || mNiceVideoPlayer.isBufferingPlaying()
                || mNiceVideoPlayer.isPrepared()){
            mNiceVideoPlayer.pause();
        } else if (mNiceVideoPlayer.isCompleted()
                || mNiceVideoPlayer.isPaused()){
            mNiceVideoPlayer.restart();
        }
    }

    /**
     * Releases the player through the global NiceVideoPlayerManager, not through mNiceVideoPlayer
     * directly.
     */
    private void destroyPlayer(){
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    private AnimationsContainer.FramesSequenceAnimation progressDialogAnim;
    private void initVoiceAnim(ImageView img){
        // AnimationsContainer is a shared singleton, so its frame resources must be set
        // immediately before createProgressDialogAnim, which builds the animation for this
        // ImageView.
        AnimationsContainer.getInstance().setResId(R.array.voice_icon_id, 5, true);
        progressDialogAnim = AnimationsContainer.getInstance()
                .createProgressDialogAnim(img);
        iv_play.setImageResource(R.drawable.horn_three);
        // horn_three is the resting icon both before the first run and after every stop, so the
        // icon never freezes on a mid-animation frame.
        progressDialogAnim.setOnAnimStopListener(new AnimationsContainer.OnAnimationStoppedListener() {

            @Override
            public void AnimationStopped() {
                iv_play.setImageResource(R.drawable.horn_three);
            }
        });
    }

    private void stopVoiceAnim(){
        if (progressDialogAnim != null) {
            progressDialogAnim.stop();
        }
    }

    private void startVoiceAnim(){
        if (progressDialogAnim != null) {
            progressDialogAnim.start();
        }
    }

    private void stopTracking() {
        if (mNiceVideoPlayer.isIdle()) {
            mNiceVideoPlayer.start();
        } else if (mNiceVideoPlayer.isCompleted() || mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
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

    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case NiceVideoPlayer.STATE_IDLE:
                Log.i("fengL", "55555555555555555");
                break;
            case NiceVideoPlayer.STATE_PREPARING:
                Log.i("fengL", "666666666666");
                // This is the only place the speaker animation starts. It keeps running through
                // pause and buffering, and it stops only when reset runs on completion.
                startVoiceAnim();
                break;
            case NiceVideoPlayer.STATE_PREPARED:
                Log.i("fengL", "7777777777777");
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                Log.i("fengL", "0000000000");
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                Log.i("fengL", "111111111111111111111");
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                Log.i("fengL", "22222222222222222222");
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                Log.i("fengL", "333333333333333333333");
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                // reset stops the speaker animation before the host's onComplete runs.
                reset();
                Log.i("fengL", "44444444444444444444");
                if(onElementClickListener != null){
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
        // reset here only stops the animation. The progress timer is left alone because
        // updateProgress draws nothing.
        stopVoiceAnim();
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
