/*
 * Provides a full-screen audio player overlay for a NiceVideoPlayer: it inflates a back button, a
 * play/pause button, a seek bar with elapsed and total time labels, and a loading panel. The
 * player reports each state change through onPlayStateChanged, which swaps visibility, icons and
 * loading text, and starts or cancels the progress timer. While that timer runs, updateProgress
 * copies the player's position and buffer into the bar. Dragging the bar pauses these updates,
 * seeks when the drag ends, and then resumes or restarts playback. Clicks, seeks and timer updates
 * all dereference mNiceVideoPlayer, so a player must be attached before the view is used.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

import me.wangyuwei.slackloadingview.SlackLoadingView;

import net.ixrito.wkzjapp.R;

public class VoicePlayController extends NiceVideoPlayerController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "VoicePlayController";

    private ImageView iv_back;
    private ImageView iv_voice_play;
    private AppCompatTextView tv_all_time;
    private SeekBar seekbar;
    private AppCompatTextView tv_time;
    private RelativeLayout rl_bottom;
    private SlackLoadingView mProgress;
    private FrameLayout loading;
    private TextView load_text;

    /**
     * Optional host callback; every call site checks it for null, so leaving it unset only
     * silences the events.
     */
    private OnElementClickListener onElementClickListener;
    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    /**
     * onBack comes from the back button and the other callbacks from onPlayStateChanged; nothing
     * calls onBack automatically.
     */
    public interface  OnElementClickListener {
        void onBack();
        void onPlaying();
        void onPause();
        void onPrepared();
        void onError();
        void onComplete();
    }

    public VoicePlayController(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot true puts the layout inside this view, so the findViewById
        // calls below find its children directly.
        LayoutInflater.from(context).inflate(R.layout.voice_play_controller_layout, this, true);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        tv_time = (AppCompatTextView) findViewById(R.id.tv_time);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        tv_all_time = (AppCompatTextView) findViewById(R.id.tv_all_time);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_voice_play = (ImageView) findViewById(R.id.iv_voice_play);
        mProgress = (SlackLoadingView) findViewById(R.id.progress);
        loading = (FrameLayout) findViewById(R.id.loading);
        load_text = (TextView)findViewById(R.id.load_text);

        iv_back.setOnClickListener(this);
        iv_voice_play.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(this);
    }

    /**
     * Play/pause toggle from the current player state: idle starts loading, running or prepared
     * pauses, and completed or paused restarts. Preparing, buffering-paused and error states fall
     * through, so a tap then does nothing.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (this.onElementClickListener != null) {
                    onElementClickListener.onBack();
                }
                break;
            case R.id.iv_voice_play:
                performAction();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        KLog.i(TAG,"onProgressChanged");
        long duration = mNiceVideoPlayer.getDuration();
        // Seek bar progress is a 0–100 percentage mapped onto the duration; for example, with a
        // 200000 ms duration and progress 25, 200000 * 25 / 100f gives 50000 ms. This also runs
        // when updateProgress sets the bar, not only while the user drags it.
        long newPosition = (long) (duration * progress / 100f);
        tv_time.setText(NiceUtil.formatTime(newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        KLog.i(TAG,"onStartTrackingTouch");
        // Stops timer-driven updateProgress calls so they don't move the thumb back while the user
        // is dragging it.
        cancelUpdateProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        KLog.i(TAG,"onStopTrackingTouch");
        long duration = mNiceVideoPlayer.getDuration();
        long newPosition = (long) (duration * seekBar.getProgress() / 100f);
        // Uses the same percentage-to-milliseconds mapping as onProgressChanged, so the seek lands
        // on the time last shown in tv_time.
        mNiceVideoPlayer.seekTo(newPosition);
        stopTracking();
    }

    /**
     * Resumes after a seek. Idle starts, completed or paused restarts, and
     * playing/buffering/prepared only restarts the progress timer cancelled at touch start. In any
     * other state the timer stays off until a later state change starts it.
     */
    private void stopTracking() {
        if (mNiceVideoPlayer.isIdle()) {
            mNiceVideoPlayer.start();
        } else if (mNiceVideoPlayer.isCompleted() || mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
        } else if (mNiceVideoPlayer.isPlaying()
                || mNiceVideoPlayer.isBufferingPlaying()
                || mNiceVideoPlayer.isPrepared()) {
            startUpdateProgressTimer();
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
        // Maps player states to the overlay. Preparing hides the controls behind the loading
        // panel, prepared and error show them again, and completed clears the display through
        // reset before telling the listener.
        switch (playState) {
            case NiceVideoPlayer.STATE_IDLE:
                break;
            case NiceVideoPlayer.STATE_PREPARING:
                rl_bottom.setVisibility(GONE);
                iv_voice_play.setVisibility(GONE);
                iv_back.setVisibility(GONE);
                loading.setVisibility(VISIBLE);
                mProgress.start();
                load_text.setText("正在准备...");
                break;
            case NiceVideoPlayer.STATE_PREPARED:
                // The timer starts here as well as in the playing state, so the bar begins to fill
                // as soon as the media is prepared.
                startUpdateProgressTimer();
                loading.setVisibility(GONE);
                mProgress.reset();
                rl_bottom.setVisibility(VISIBLE);
                iv_voice_play.setVisibility(VISIBLE);
                iv_voice_play.setImageResource(R.drawable.wk_icon_pause);
                iv_back.setVisibility(VISIBLE);

                if (onElementClickListener != null) {
                    onElementClickListener.onPrepared();
                }

                break;
            case NiceVideoPlayer.STATE_PLAYING:
                loading.setVisibility(GONE);
                mProgress.reset();
                startUpdateProgressTimer();
                iv_voice_play.setImageResource(R.drawable.wk_icon_pause);
                if (onElementClickListener != null) {
                    onElementClickListener.onPlaying();
                }
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                loading.setVisibility(GONE);
                mProgress.reset();
                iv_voice_play.setImageResource(R.drawable.wk_icon_play);
                if (onElementClickListener != null) {
                    onElementClickListener.onPause();
                }
                break;
            // Buffering while playing keeps the timer running, so position and buffer keep
            // updating behind the loading panel.
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                loading.setVisibility(VISIBLE);
                mProgress.start();
                iv_voice_play.setImageResource(R.drawable.wk_icon_pause);
                load_text.setText("正在缓冲...");
                startUpdateProgressTimer();
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                loading.setVisibility(VISIBLE);
                mProgress.reset();
                iv_voice_play.setImageResource(R.drawable.wk_icon_play);
                load_text.setText("正在缓冲...");
                // Buffering while paused stops the timer and resets the spinner, yet the loading
                // panel stays visible.
                cancelUpdateProgressTimer();
                break;
            case NiceVideoPlayer.STATE_ERROR:
                mProgress.reset();
                cancelUpdateProgressTimer();
                loading.setVisibility(GONE);
                rl_bottom.setVisibility(VISIBLE);
                iv_voice_play.setVisibility(VISIBLE);
                iv_back.setVisibility(VISIBLE);
                if (onElementClickListener != null) {
                    onElementClickListener.onError();
                }
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                // reset cancels the timer and zeroes the bar and labels before onComplete, so the
                // listener sees a cleared display.
                reset();
                if (onElementClickListener != null) {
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
        cancelUpdateProgressTimer();

        mProgress.reset();
        seekbar.setProgress(0);
        seekbar.setSecondaryProgress(0);
        tv_time.setText("00:00");
        tv_all_time.setText("00:00");
        iv_voice_play.setImageResource(R.drawable.wk_icon_play);
    }

    @Override
    protected void updateProgress() {
        KLog.i(TAG,"updateProgress");
        long position = mNiceVideoPlayer.getCurrentPosition();
        long duration = mNiceVideoPlayer.getDuration();
        int bufferPercentage = mNiceVideoPlayer.getBufferPercentage();
        // Any buffer value above 85 is shown as fully buffered: 90 displays as 100, while 85 stays
        // 85.
        seekbar.setSecondaryProgress(bufferPercentage>85?100:bufferPercentage);
        // Percentage of elapsed time; for example, position 30000 ms with duration 120000 ms gives
        // 100f * 30000 / 120000 = 25.
        int progress = (int) (100f * position / duration);
        seekbar.setProgress(progress);
        // setProgress above fires onProgressChanged, which writes a time rounded to the percentage
        // step; this line then replaces it with the exact position.
        tv_time.setText(NiceUtil.formatTime(position));
        tv_all_time.setText(NiceUtil.formatTime(duration));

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
