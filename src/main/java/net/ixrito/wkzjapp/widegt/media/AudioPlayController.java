/*
 * Drives a compact audio panel on top of a NiceVideoPlayer: a play/pause button, a seek bar,
 * current and total time labels, and close, delete and complete buttons. Player state changes
 * arrive in onPlayStateChanged, which swaps the button icon and starts or stops the base class's
 * progress timer; updateProgress copies position, duration and buffer level onto the bar and
 * labels. A drag on the bar stops that timer, seeks on release and then resumes playback. Close,
 * delete and complete taps are only forwarded to an OnElementClickListener set from outside, and
 * are dropped when none is set.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;

public class AudioPlayController extends NiceVideoPlayerController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private ImageView iv_action;
    private ImageView iv_close;
    private SeekBar seekbar;
    private AppCompatTextView tv_time;
    private AppCompatTextView tv_all_time;
    private AppCompatTextView tv_delete;
    private AppCompatTextView tv_complete;
    private static final String TAG = "AudioPlayController";


    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    /**
     * Null until setOnElementClickListener is called; each forwarding branch in onClick checks it
     * first.
     */
    private OnElementClickListener onElementClickListener;

    /**
     * Callbacks for the three non-playback buttons, each receiving the tapped view.
     */
    public interface OnElementClickListener {
        void onClose(View v);
        void onDelete(View v);
        void onComplete(View v);
    }

    public AudioPlayController(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        // Inflated with attachToRoot true, so the layout's views become children of this
        // controller and the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.desgin_audio_play, this, true);

        iv_action = (ImageView) findViewById(R.id.iv_action);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        tv_time = (AppCompatTextView) findViewById(R.id.tv_time);
        tv_all_time = (AppCompatTextView) findViewById(R.id.tv_all_time);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_delete = (AppCompatTextView) findViewById(R.id.tv_delete);
        tv_complete = (AppCompatTextView) findViewById(R.id.tv_complete);

        iv_action.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_complete.setOnClickListener(this);

        seekbar.setOnSeekBarChangeListener(this);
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
        // States without a case, and the empty cases, leave the UI unchanged.
        switch (playState) {
            case NiceVideoPlayer.STATE_IDLE:
                break;
            case NiceVideoPlayer.STATE_PREPARING:
                break;
            case NiceVideoPlayer.STATE_PREPARED:
                // PREPARED and PLAYING both show the pause icon and start the timer, so the bar
                // starts moving on whichever of the two is reported first.
                startUpdateProgressTimer();
                iv_action.setImageResource(R.drawable.microlesson_audio_record_pause);
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                startUpdateProgressTimer();
                iv_action.setImageResource(R.drawable.microlesson_audio_record_pause);
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                iv_action.setImageResource(R.drawable.microlesson_audio_record_play);
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                break;
            case NiceVideoPlayer.STATE_ERROR:
                // On error the timer stops, but the bar and labels keep their last values.
                cancelUpdateProgressTimer();
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                // Completion runs reset, which zeroes the bar and both labels and puts the play
                // icon back.
                reset();
                break;
        }
    }

    @Override
    protected void onPlayModeChanged(int playMode) {
    }

    @Override
    protected void reset() {
        // The timer is cancelled first so that no later updateProgress writes over the zeroed bar
        // and labels.
        cancelUpdateProgressTimer();

        seekbar.setProgress(0);
        seekbar.setSecondaryProgress(0);

        tv_time.setText("00:00");
        tv_all_time.setText("00:00");
        iv_action.setImageResource(R.drawable.microlesson_audio_record_play);
    }

    /**
     * Sets the total-time label, for example before playback starts: 0 shows 00:00 and any other
     * value goes through TimeUtil.formatTime. A later updateProgress replaces this text with the
     * player's own duration.
     */
    public void setAllTime(long l) {
        if (l==0){
            tv_all_time.setText("00:00");
        }else {
            String time = TimeUtil.formatTime(l);
            tv_all_time.setText(time);
        }

    }


    @Override
    protected void updateProgress() {
        KLog.i(TAG, "updateProgress");

        long position = mNiceVideoPlayer.getCurrentPosition();
        long duration = mNiceVideoPlayer.getDuration();
        int bufferPercentage = mNiceVideoPlayer.getBufferPercentage();
        // treat a buffer above 85% as fully buffered
        seekbar.setSecondaryProgress(bufferPercentage > 85 ? 100 : bufferPercentage);
        // Multiplying as float keeps the fraction until the cast: position 30000 of duration
        // 120000 gives 25, and 45000 of 120000 gives 37 after 37.5 is truncated.
        int progress = (int) (100f * position / duration) ;

        // When the value changes, setProgress also triggers onProgressChanged, which writes a time
        // rounded to the whole percent into tv_time. The next line then replaces that text with
        // the exact position.
        seekbar.setProgress(progress);
        tv_time.setText(NiceUtil.formatTime(position));
        tv_all_time.setText(NiceUtil.formatTime(duration));
    }

    @Override
    protected void showChangePosition(long duration, int newPositionProgress, long toPosition) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_action:
                performAction();
                break;
            case R.id.iv_close:
                if (onElementClickListener!=null){
                    onElementClickListener.onClose(v);
                }
                break;
            case R.id.tv_delete:
                if (onElementClickListener!=null){
                    onElementClickListener.onDelete(v);
                }
                break;
            case R.id.tv_complete:
                if (onElementClickListener!=null){
                    onElementClickListener.onComplete(v);
                }
                break;
        }
    }

    /**
     * Toggles playback by the current state. Idle starts; playing, buffering-while-playing or
     * prepared pauses; paused or completed restarts. Preparing, buffering-while-paused and error
     * do nothing.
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

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        KLog.i(TAG, "onProgressChanged");

        long duration = mNiceVideoPlayer.getDuration();
        long newPosition = (long) (duration * progress / 100f);
        tv_time.setText(NiceUtil.formatTime(newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        KLog.i(TAG, "onStartTrackingTouch");
        // Stopping the timer keeps updateProgress from moving the thumb under the user's finger
        // during the drag.
        cancelUpdateProgressTimer();

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        KLog.i(TAG, "onStopTrackingTouch");
        long duration = mNiceVideoPlayer.getDuration();
        // Uses the same mapping as onProgressChanged: duration 200000 and progress 40 seek to
        // 80000.
        long newPosition = (long) (duration * seekBar.getProgress() / 100f);

        mNiceVideoPlayer.seekTo(newPosition);
        // A player that is already playing gets its progress timer back here; other states start
        // it through their state change.
        if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
            startUpdateProgressTimer();
        }
        // Runs after the seek, so an idle, paused or completed player starts playing again instead
        // of only having its bar moved.
        stopTracking();
    }

    /**
     * Idle starts and paused or completed restarts. Playing states are left alone, since
     * onStopTrackingTouch has already restarted their timer.
     */
    private void stopTracking() {
        if (mNiceVideoPlayer.isIdle()) {
            mNiceVideoPlayer.start();
        } else if (mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isCompleted()) {
            mNiceVideoPlayer.restart();
        }
    }
}
