/*
 * Stand-in for lipangit's JieCaoVideoPlayer (fm.jiecao.jcvideoplayer_lib) JCVideoPlayer: a video player view (picture, start/pause button, seek bar with
 * times) over the shared JCMediaManager. It keeps the playback state, reports user actions and
 * playback events to the JCBuriedPoint, and only one player plays at a time.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected static JCBuriedPoint JC_BURIED_POINT;
    private static JCVideoPlayer current;

    public int currentState = -1;
    public int currentScreen = -1;
    public String url = "";
    public Object[] objects = null;

    public ImageView startButton;
    public SeekBar progressBar;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public ViewGroup textureViewContainer;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    protected ProgressBar loadingProgressBar;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean touchingSeekBar;
    private int resetCount;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isCurrentPlayer() && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE
                    || currentState == CURRENT_STATE_PLAYING_BUFFERING_START)) {
                updateProgress();
                handler.postDelayed(this, 300);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * This method builds the picture container, top bar, bottom bar, spinner and start button in
     * code, and subclasses name no layout. The library's JCVideoPlayer instead inflates the layout
     * that each subclass names through an abstract method and finds these same views in it by id.
     */
    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        textureViewContainer = new FrameLayout(context);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureViewContainer.setOnClickListener(this);

        int pad = dp(8);
        topContainer = new LinearLayout(context);
        ((LinearLayout) topContainer).setGravity(Gravity.CENTER_VERTICAL);
        topContainer.setPadding(pad, pad, pad, pad);
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(pad, pad, pad, pad);
        bottom.setBackgroundColor(0x66000000);
        currentTimeTextView = timeView(context);
        bottom.addView(currentTimeTextView);
        progressBar = new SeekBar(context);
        bottom.addView(progressBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        totalTimeTextView = timeView(context);
        bottom.addView(totalTimeTextView);
        bottomContainer = bottom;
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                touchingSeekBar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touchingSeekBar = false;
                if (isCurrentPlayer() && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
                    onEvent(JCBuriedPoint.ON_SEEK_POSITION);
                    int duration = JCMediaManager.instance().mediaPlayer.getDuration();
                    JCMediaManager.instance().mediaPlayer.seekTo(seekBar.getProgress() * duration / 100);
                }
            }
        });

        loadingProgressBar = new ProgressBar(context);
        addView(loadingProgressBar, new LayoutParams(dp(48), dp(48), Gravity.CENTER));
        startButton = new ImageView(context);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
    }

    private TextView timeView(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setText("00:00");
        return view;
    }

    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public static void setJcBuriedPoint(JCBuriedPoint jcBuriedPoint) {
        JC_BURIED_POINT = jcBuriedPoint;
    }

    /** Sets what to play; false when it is already set up with the same url. */
    public boolean setUp(String url, int screen, Object... objects) {
        if (!TextUtils.isEmpty(this.url) && TextUtils.equals(this.url, url) && currentState != -1) {
            return false;
        }
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        return true;
    }

    public void onEvent(int type) {
        if (JC_BURIED_POINT != null) {
            JC_BURIED_POINT.onEvent(type, url, currentScreen, objects);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            onStartClick();
        } else if (v == textureViewContainer && currentState == CURRENT_STATE_PLAYING) {
            onEvent(JCBuriedPoint.ON_CLICK_BLANK);
        }
    }

    protected void onStartClick() {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getContext(), "No url", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (currentState) {
            case CURRENT_STATE_NORMAL:
            case -1:
                startWithEvent(JCBuriedPoint.ON_CLICK_START_ICON);
                break;
            case CURRENT_STATE_ERROR:
                startWithEvent(JCBuriedPoint.ON_CLICK_START_ERROR);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                startWithEvent(JCBuriedPoint.ON_CLICK_START_AUTO_COMPLETE);
                break;
            case CURRENT_STATE_PLAYING:
                onEvent(JCBuriedPoint.ON_CLICK_PAUSE);
                JCMediaManager.instance().mediaPlayer.pause();
                setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
                break;
            case CURRENT_STATE_PAUSE:
                onEvent(JCBuriedPoint.ON_CLICK_RESUME);
                JCMediaManager.instance().mediaPlayer.start();
                setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
                break;
            default:
                break;
        }
    }

    /** Reports the action, then starts unless the listener stopped it (by calling onCompletion). */
    protected void startWithEvent(int type) {
        int before = resetCount;
        onEvent(type);
        if (before == resetCount) {
            startVideo();
        }
    }

    protected void startVideo() {
        if (current != null && current != this) {
            current.onCompletion();
        }
        current = this;
        JCMediaManager manager = JCMediaManager.instance();
        manager.listener = this;
        View texture = manager.textureView(getContext());
        if (texture.getParent() != null) {
            ((ViewGroup) texture.getParent()).removeView(texture);
        }
        textureViewContainer.addView(texture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
        manager.prepare(url);
    }

    private boolean isCurrentPlayer() {
        return current == this;
    }

    void onMediaPrepared() {
        if (currentState != CURRENT_STATE_PREPARING) {
            return;
        }
        setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
        onEvent(JCBuriedPoint.ON_PREPARED);
    }

    void onMediaAutoCompletion() {
        onEvent(JCBuriedPoint.ON_AUTO_COMPLETE);
        setUiWitStateAndScreen(CURRENT_STATE_AUTO_COMPLETE);
    }

    void onMediaError() {
        setUiWitStateAndScreen(CURRENT_STATE_ERROR);
    }

    void onMediaInfo(int what) {
        if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START && currentState == CURRENT_STATE_PLAYING) {
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END && currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops this player and puts it back to its first state. */
    public void onCompletion() {
        resetCount++;
        handler.removeCallbacks(progressTask);
        if (isCurrentPlayer()) {
            JCMediaManager manager = JCMediaManager.instance();
            manager.listener = null;
            manager.releaseMediaPlayer();
            if (manager.textureView != null && manager.textureView.getParent() == textureViewContainer) {
                textureViewContainer.removeView(manager.textureView);
            }
            current = null;
        }
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        loadingProgressBar.setVisibility(state == CURRENT_STATE_PREPARING || state == CURRENT_STATE_PLAYING_BUFFERING_START ? VISIBLE : INVISIBLE);
        startButton.setVisibility(state == CURRENT_STATE_PREPARING || state == CURRENT_STATE_PLAYING_BUFFERING_START ? INVISIBLE : VISIBLE);
        startButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        bottomContainer.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR ? INVISIBLE : VISIBLE);
        handler.removeCallbacks(progressTask);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                progressBar.setProgress(0);
                currentTimeTextView.setText(formatTime(0));
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PAUSE:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                handler.post(progressTask);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                progressBar.setProgress(100);
                break;
            default:
                break;
        }
    }

    private void updateProgress() {
        if (touchingSeekBar) {
            return;
        }
        int position = JCMediaManager.instance().mediaPlayer.getCurrentPosition();
        int duration = JCMediaManager.instance().mediaPlayer.getDuration();
        if (duration > 0) {
            progressBar.setProgress(position * 100 / duration);
        }
        progressBar.setSecondaryProgress(JCMediaManager.instance().bufferPercent);
        currentTimeTextView.setText(formatTime(position));
        totalTimeTextView.setText(formatTime(Math.max(0, duration)));
    }

    static String formatTime(int ms) {
        int seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Stops whatever player is playing. */
    public static void releaseAllVideos() {
        if (current != null) {
            current.onCompletion();
        }
        JCMediaManager.instance().releaseMediaPlayer();
    }

    /** Handles Back for a full-screen player; there is none here, so false. */
    public static boolean backPress() {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (isCurrentPlayer()) {
            onCompletion();
        }
        handler.removeCallbacks(progressTask);
        super.onDetachedFromWindow();
    }
}
