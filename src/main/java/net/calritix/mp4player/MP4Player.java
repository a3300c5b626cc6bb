/*
 * A floating video view placed in a parent FrameLayout that wraps a Player and lets the user play,
 * pause, seek, mute, rotate, zoom to fill the parent, drag, and resize from the bottom-right
 * corner. show() must run first: it stores the shared MP4PlayerParams, builds the surface player
 * and embeds its view. The player's onPrepared callback then sizes the view from the video's
 * aspect ratio, seeks and starts. Moves, resizes, rotations, translate() and onPrepared all go
 * through resetUIParams, which updates the layout, the shared params and the player viewport. Icon
 * and time updates go through a Handler.
 */
package net.calritix.mp4player;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import net.calritix.alertdialog.R;
import net.calritix.common.OutputStreamGroup;
import net.calritix.listener.OnOperateListener;
import net.protyposis.android.mediaplayer.AudioDelegate;

/**
 * 播放视频类
 */
public class MP4Player extends FrameLayout {

    /**
     * Shared with the caller and the player. This view writes position, size, degree, duration,
     * current msec and the destroyed flag back into it, so the caller can read live state.
     */
    private MP4PlayerParams params;
    /**
     * Null before show() and after hide(). The callbacks check it so that events arriving after
     * release are ignored.
     */
    private Player player;
    private LinearLayout playerWrapper;

    private ImageView mPlay;
    private SeekBar mSeekbar;
    private TextView mTime1;//总时长
    private TextView mTime2;//播放时长

    private ImageView mVolume;

    private ImageView mClose;
    private ImageView mRotateClockwise;
    private ImageView mRotateCounterclockwise;
    private LinearLayout mBtnsWrapper;
    private LinearLayout mControl;//进度条和按钮的容器

    private ImageView mZoom;//放大按钮

    private int seekMsec = 0;//第一次播放的位置

    /**
     * Receives every decoded audio buffer through mAudioDelegate, which writes without a null
     * check, so setOutput must be called before audio arrives.
     */
    private OutputStreamGroup outputStreamGroup;

    /**
     * Accumulated rotation that is never wrapped; moveTo reduces it modulo 360, and -90 yields an
     * absolute value of 90.
     */
    private int totalDegree;

    /**
     * Toggled by the zoom button. While it is true, ACTION_MOVE is ignored, so a zoomed view
     * cannot be dragged.
     */
    private boolean isFullscreen;

    /**
     * When autoplay is off and this is false, onFrameChange pauses on every frame. This holds the
     * video on its first frame after onPrepared has called play().
     */
    private boolean playing;

    /**
     * Bridges player callbacks to the UI. Each handler checks player first, and the position
     * handlers leave the seek bar alone while the user is holding it.
     */
    private MP4PlayerListener mp4PlayerListener = new MP4PlayerListener() {
        @Override
        public void onInfo(String msg) {
        }
        @Override
        public void onError(String msg) {
        }
        @Override
        public void onPrepared(int previewWidth, int previewHeight, int duration) {
            if(player != null) {
                params.duration = duration;
                params.previewWidth = previewWidth;
                params.previewHeight = previewHeight;
                //根据预览尺寸变化view大小
                // 当参数中没有传width时,width初始化为minWidth
                int videoInitWidth = (int)params.width == 0 ? params.minWidth : (int)params.width;
                // Keeps the video aspect ratio. For example, with width 0, minWidth 460 and a
                // 1280x720 preview, the result is 460 * 0.5625 = 258.
                int initHeight = (int) (videoInitWidth * ((float) previewHeight / previewWidth));

                //当预览视频高度大于容器高度时,缩小窗口
                if(initHeight > params.wrapperHeight) {
                    // For example, with wrapperHeight 200, initHeight becomes 160 and the width
                    // becomes 160 * 1280 / 720 = 284.
                    initHeight = (int) (params.wrapperHeight * 0.8f);
                    videoInitWidth = (int) (initHeight * ((float) previewWidth / previewHeight));
                }

                resetUIParams(params.left, params.top, videoInitWidth, initHeight, params.degree);

                //设置进度条长度
                mSeekbar.setMax(duration);
                //设置播放总时长
                mTime1.setText(formatTime(duration));
                //设置播放进度起始点
                player.seekTo(seekMsec);
                player.play();

                // With autoplay, message 1 sets the pause icon. Otherwise message 0 sets the play
                // icon and hides the controls, matching the hold done in onFrameChange.
                playStatusHandler.sendMessage(playStatusHandler.obtainMessage(params.autoplay ? 1 : 0));
                showButtons(false);
            }
        }

        @Override
        public void onSeek(int currentPosition) {
            if(player != null) {
                if(!onSeekBarTouch) {
                    mSeekbar.setProgress(currentPosition);
                }
            }
        }

        @Override
        public void onSeekComplete(int currentPosition) {
            if(player != null) {
                if(!onSeekBarTouch) {
                    mSeekbar.setProgress(currentPosition);
                }
            }
        }

        @Override
        public void onFrameChange(int currentPosition) {
            if(player != null) {

                if(!params.autoplay && !playing) {
                    pause();
                }

                if (!onSeekBarTouch) {
                    mSeekbar.setProgress(currentPosition);

                    //接近结尾时切换为暂停状态，否则刷新播放时长
                    if(params.duration - currentPosition < 500) {
                        playStatusHandler.sendMessage(playStatusHandler.obtainMessage(0));
                    }else if(currentPosition > 1) {
                        playStatusHandler.sendMessage(playStatusHandler.obtainMessage(currentPosition));
                    }

                }
            }
        }

        @Override
        public void onCompletion() {
        }
    };

    //进度条是否按下
    private boolean onSeekBarTouch;

    /**
     * Every progress change, from playback or from the user, is copied into params.msec, and only
     * user drags reset the idle timer. The real seek is issued once, on release, not for each drag
     * step.
     */
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if(params != null) {
                //记录当前进度
                params.msec = progress;
            }
            if(fromUser) {
                onOperateListener.onOperate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops playback callbacks from moving the thumb while it is held.
            onSeekBarTouch = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            player.seekTo(seekBar.getProgress());
            onSeekBarTouch = false;
        }
    };

    /**
     * Sends raw PCM from the player straight to the output group; the buffer, offset and size are
     * passed unchanged.
     */
    private AudioDelegate mAudioDelegate = new AudioDelegate() {
        @Override
        public void onPlayerWriteData(byte[] audioData, int offsetInBytes, int sizeInBytes) {
            outputStreamGroup.writeData(audioData, offsetInBytes, sizeInBytes);
        }
    };

    /**
     * Every click first resets the idle timer. The ids are tested in sequence, so each button
     * triggers only its own branch.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            onOperateListener.onOperate();

            int vid = v.getId();

            if(vid == R.id.mp4_play_btn) {
                if(player.isPlaying()) {
                    pause();
                }else {
                    play();
                }
            }
            if(vid == R.id.videoview_close) {
                // Releases the player and hides the view before telling the listener, so the
                // listener sees params.destroyed already set.
                hide();

                if(onStateChangeListener != null) {
                    onStateChangeListener.onClose(viewTag);
                }
            }
            if(vid == R.id.videoview_rotate_clockwise) {
                rotate(90);
            }
            if(vid == R.id.videoview_rotate_counterclockwise) {
                rotate(-90);
            }
            if(vid == R.id.videoview_zoom) {
                // Zooming toggles: the first click fills the wrapper and the next click restores
                // params geometry.
                isFullscreen = !isFullscreen;
                scale(isFullscreen);
            }
        }
    };

    /**
     * Tracks the orientation currently applied so that changeButtonsLayout rebuilds the buttons
     * only when the orientation changes.
     */
    private boolean isVertical = true;//初始状态为按钮竖直排列

    /**
     * Records when the volume icon is pressed. It returns false so that the event continues, and
     * onTouchEvent's ACTION_UP treats an up within 300 ms of this press as a mute toggle.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if(v.getId() == R.id.mp4_play_volume){
                        volumeClickTimer = System.currentTimeMillis();
                    }
                    break;
            }

            return false;
        }
    };

    /**
     * Created in the constructor, so it runs on the thread that built the view. Callback code
     * posts here rather than touching widgets directly.
     */
    private Handler playStatusHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // msg.what carries either a command (0 for pause, 1 for play) or a playback time in
            // ms. Times of 0 or 1 ms would collide with the commands, so they are not sent.
            switch (msg.what) {
                case 0://暂停
                    mPlay.setImageResource(R.drawable.media_play);
                    showButtons(false);
                    break;
                case 1://播放
                    mPlay.setImageResource(R.drawable.media_pause);
                    break;
                default://刷新时间
                    // For example, 75000 is shown as "01:15".
                    mTime2.setText(formatTime(msg.what));
                    break;
            }
            return false;
        }
    });

    /**
     * Time of the last press on the volume icon. It is zero until the first press, so early
     * ACTION_UP events never pass the 300 ms check.
     */
    private long volumeClickTimer;


    /**
     * Receives viewTag on play, stop and close.
     */
    private OnStateChangeListener onStateChangeListener;

    private OnOperateListener onOperateListener;

    /**
     * Both constructors inflate and wire the child views at once, so every widget field is set
     * before show().
     */
    public MP4Player(Context context){
        this(context, null);
    }

    public MP4Player(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setOutput(OutputStreamGroup outputStreamGroup) {
        this.outputStreamGroup = outputStreamGroup;
    }

    /**
     * The order matters. updateUI reads the new params, the player gets params before its view is
     * added, and seekMsec and totalDegree are taken from params for onPrepared and rotate.
     */
    public void show(MP4PlayerParams params) {
        this.params = params;

        updateUI();

        try {
            //使用surfaceView
            player = new VideoSurfaceView(playerWrapper.getContext(), mp4PlayerListener, mAudioDelegate);
        }catch (Exception e) {
            e.printStackTrace();
        }

        player.setVideoParams(params);
        // The player view fills playerWrapper; the outer view's size is what resetUIParams and
        // zoom change.
        playerWrapper.addView(player.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        seekMsec = params.msec;
        totalDegree = params.degree;
        mVolume.setImageDrawable(getContext().getDrawable(R.drawable.media_volume));


    }

    /**
     * Safe to call twice: the second call skips the release because player is already null, and
     * only hides the view.
     */
    public void hide() {

        //释放资源
        if(player != null) {
            stop();

            // Tells whoever holds params that this player instance is gone.
            params.destroyed = true;
            player = null;
        }

        setVisibility(GONE);
    }

    /**
     * Does nothing before show() or after hide(). The listener is told before playback starts, and
     * the icon and playing flag follow.
     */
    public void play() {
        if(player != null) {
            if(onStateChangeListener != null) {
                onStateChangeListener.onPlay(viewTag);
            }

            player.play();

            playStatusHandler.sendMessage(playStatusHandler.obtainMessage(1));

            playing = true;
        }
    }

    /**
     * Also clears playing, so that with autoplay off onFrameChange keeps the video paused.
     */
    public void pause() {
        if(player != null) {
            player.pause();

            playStatusHandler.sendMessage(playStatusHandler.obtainMessage(0));

            playing = false;
        }
    }

    /**
     * Used only by hide(); it notifies onStop before stopping the player.
     */
    private void stop() {
        if(player != null) {
            if(onStateChangeListener != null) {
                onStateChangeListener.onStop(viewTag);
            }

            player.stop();

            playing = false;
        }
    }


    /**
     * Swaps width and height around the same center. For example, left 100, top 50 and 400x200
     * give center (300,150), which becomes left 200, top -50 and 200x400. No clamping is applied
     * here.
     */
    private void rotate(int degree) {
        totalDegree += degree;

        int cx = (int) (params.left + params.width / 2f);
        int cy = (int) (params.top + params.height / 2f);

        int left = (int) (cx - params.height / 2f);
        int top = (int) (cy - params.width / 2f);
        int width = (int)params.height;
        int height = (int)params.width;

        resetUIParams(left, top, width, height, totalDegree);
    }

    private void showButtons(boolean show) {
        // INVISIBLE rather than GONE keeps the layout space, so showing the controls never shifts
        // the video.
        mBtnsWrapper.setVisibility(show ? VISIBLE : INVISIBLE);
        mControl.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /**
     * 重置view的参数
     * @param left
     * @param top
     * @param width
     * @param height
     * @param degree 旋转的角度
     */
    private void resetUIParams(float left, float top, float width, float height, int degree) {
        // The parent must supply FrameLayout.LayoutParams, since margins position the view. Layout
        // params and shared params are updated together so that zoomOut and later moves restore
        // this geometry.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();

        layoutParams.leftMargin = (int)left;
        layoutParams.topMargin = (int)top;
        layoutParams.width = (int)width;
        layoutParams.height = (int)height;

        setLayoutParams(layoutParams);

        params.left = left;
        params.top = top;
        params.width = width;
        params.height = height;
        params.degree = degree;

        //当mp4高度大于按钮的高度时，按钮竖直排列
        changeButtonsLayout(params.height > previewButtonsHeight + 50);

        changeViewport((int) width, (int) height, totalDegree);
    }

    private void changeViewport(int width, int height, int degree) {
        if(player != null) {
            // The viewport always has even sides: an odd width is rounded up and an odd height is
            // rounded down, so 285x159 becomes 286x158.
            width = width % 2 != 0 ? width + 1 : width;
            height = height % 2 != 0 ? height - 1 : height;
            player.viewport(width, height, degree);
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_mp4player_, this, true);

        // onNoOperate hides the controls when the listener reports no recent operation. Touches
        // and clicks call onOperate to reset it.
        onOperateListener = new OnOperateListener(1000) {
            @Override
            public void onNoOperate() {
                //定时隐藏按钮
                showButtons(false);
            }
        };


        playerWrapper = (LinearLayout) findViewById(R.id.player_wrapper);
        mControl = (LinearLayout) findViewById(R.id.videoview_control);
        mControl.setOnTouchListener(onTouchListener);

        mPlay = (ImageView) findViewById(R.id.mp4_play_btn);
        mPlay.setOnClickListener(mOnClickListener);
        mSeekbar = (SeekBar) findViewById(R.id.mp4_progressbar);
        mSeekbar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        mTime1 = (TextView) findViewById(R.id.mp4_time1);
        mTime2 = (TextView) findViewById(R.id.mp4_time2);

        mClose = (ImageView) findViewById(R.id.videoview_close);
        mClose.setOnClickListener(mOnClickListener);
        mBtnsWrapper = (LinearLayout) findViewById(R.id.videoview_btns);
        mRotateClockwise = (ImageView) findViewById(R.id.videoview_rotate_clockwise);
        mRotateClockwise.setOnClickListener(mOnClickListener);
        mRotateCounterclockwise = (ImageView) findViewById(R.id.videoview_rotate_counterclockwise);
        mRotateCounterclockwise.setOnClickListener(mOnClickListener);

        mZoom = (ImageView) findViewById(R.id.videoview_zoom);
        mZoom.setOnClickListener(mOnClickListener);

        mVolume = (ImageView) findViewById(R.id.mp4_play_volume);


        // Measured once, while the buttons are still in their initial vertical layout, and used as
        // the threshold in resetUIParams.
        previewButtonsHeight = getViewHeight(mBtnsWrapper);
    }

    public void scale(boolean zoom) {
        if(zoom) {
            zoomIn();
        }else {
            zoomOut();
        }
    }

    /**
     * The buttons are removed and re-added in order. Vertical order is close, rotate clockwise,
     * rotate counterclockwise, zoom; horizontal order is the reverse, so close sits at the far end
     * of both.
     */
    private void changeButtonsLayout(boolean isVertical) {
        if(this.isVertical != isVertical) {
            this.isVertical = isVertical;

            //设置方向
            mBtnsWrapper.setOrientation(isVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

            //将所有view清除后按新的顺序再添加
            mBtnsWrapper.removeAllViews();
            if(isVertical){
                mBtnsWrapper.addView(mClose);
                mBtnsWrapper.addView(mRotateClockwise);
                mBtnsWrapper.addView(mRotateCounterclockwise);
                mBtnsWrapper.addView(mZoom);
            }else {
                mBtnsWrapper.addView(mZoom);
                mBtnsWrapper.addView(mRotateCounterclockwise);
                mBtnsWrapper.addView(mRotateClockwise);
                mBtnsWrapper.addView(mClose);
            }
        }
    }

    /**
     * Applies params before the player exists. A width of 0 means the caller gave no geometry, so
     * the default initWidth x initHeight at the origin is used, and params.width stays 0 until
     * onPrepared sets it.
     */
    private void updateUI() {
        //是否可以关闭
        if(params.closeable) {
            mClose.setVisibility(VISIBLE);
        }else {
            mClose.setVisibility(GONE);
        }

        //初始状态，隐藏控制view
        showButtons(false);

        //是否可以移动、旋转、缩放
        if(params.movable) {
            mRotateClockwise.setVisibility(VISIBLE);
            mRotateCounterclockwise.setVisibility(VISIBLE);
            mZoom.setVisibility(VISIBLE);
        }else {
            mRotateClockwise.setVisibility(GONE);
            mRotateCounterclockwise.setVisibility(GONE);
            mZoom.setVisibility(GONE);
        }

        //设置位置信息
        FrameLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if(params.width == 0) {
            //设置默认比例
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.width = params.initWidth;
            layoutParams.height = params.initHeight;
        }else {
            layoutParams.leftMargin = (int)params.left;
            layoutParams.topMargin = (int)params.top;
            layoutParams.width = (int)params.width;
            layoutParams.height = (int)params.height;
        }
        setLayoutParams(layoutParams);

        //非可移动区域的视频，单独设置clickListener
        if(params.movable) {
            mVolume.setOnTouchListener(onTouchListener);
        }else {
            mVolume.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMute();
                }
            });
        }
    }

    /**
     * Fits the view inside the wrapper, keeps its ratio and centers it. For example, 400x200 in a
     * 1000x800 wrapper gives cameraHeight 500, so the view becomes 1000x500 at top 150. params is
     * not updated, so zoomOut can restore it.
     */
    private void zoomIn() {
        //设置位置信息
        FrameLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();

        //容器尺寸
        float wrapperWidth = params.wrapperWidth;
        float wrapperHeight = params.wrapperHeight;

        //放大至wrapperWidth时的高度,假如此时cameraHeight<wrapperHeight，则按照wrapperWidth的尺寸放大，否则按wrapperHeight放大
        float cameraHeight = params.height * wrapperWidth / params.width;

        if(cameraHeight < wrapperHeight) {
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = (int) ((wrapperHeight - cameraHeight) / 2f);
            layoutParams.width = (int)wrapperWidth;
            layoutParams.height = (int)cameraHeight;
            changeViewport((int) wrapperWidth, (int) cameraHeight, totalDegree);
        }else {
            //放大至wrapperHeight时的宽度
            float cameraWidth = params.width * wrapperHeight / params.height;
            layoutParams.leftMargin = (int) ((wrapperWidth - cameraWidth) / 2f);
            layoutParams.topMargin = 0;
            layoutParams.width = (int)cameraWidth;
            layoutParams.height = (int)wrapperHeight;
            changeViewport((int) cameraWidth, (int) wrapperHeight, totalDegree);
        }

        setLayoutParams(layoutParams);

        mZoom.setImageResource(R.drawable.camera_zoom_in);
    }

    /**
     * Restores the geometry kept in params by the last resetUIParams.
     */
    private void zoomOut() {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();

        layoutParams.leftMargin = (int) params.left;
        layoutParams.topMargin = (int) params.top;
        layoutParams.width = (int) params.width;
        layoutParams.height = (int) params.height;

        setLayoutParams(layoutParams);
        changeViewport((int) params.width, (int) params.height, totalDegree);

        mZoom.setImageResource(R.drawable.camera_zoom_out);
    }


    /**
     * Returns minutes and seconds padded to two digits; minutes can run past two digits. For
     * example, 75000 gives c = 75, which becomes "01:15".
     */
    private String formatTime(int msec) {
        int c = msec / 1000;
        String h = String.valueOf(c / 60);
        if(h.length() == 1) {
            h = "0" + h;
        }
        String m = String.valueOf(c % 60);
        if(m.length() == 1) {
            m = "0" + m;
        }

        return h + ":" + m;
    }

    /**
     * Last move position and press-down position, both in this view's own coordinates and used by
     * moveTo.
     */
    private float mLastTouchX;
    private float mLastTouchY;

    private float mLastDownX;
    private float mLastDownY;

    //0:左上  1:右上  2:右下(可缩放)  3:左下  -1:其他位置
    private int inCorner = -1;

    /**
     * Any touch shows the controls. Returning true on every path keeps MOVE and UP events coming,
     * and fixed views consume touches without moving.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        showButtons(true);

        if(!params.movable){
            return true;
        }

        //重置定时器
        onOperateListener.onOperate();

        final float x = e.getX(0);
        final float y = e.getY(0);

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = x;
                mLastTouchY = y;

                mLastDownX = x;
                mLastDownY = y;

                // The corner is fixed for the whole gesture, so a drag that starts at the
                // bottom-right corner stays a resize even after the finger leaves it.
                inCorner = inCorner(x, y);
                break;
            case MotionEvent.ACTION_MOVE:

                if(isFullscreen) {
                    break;
                }

                // Delta from the previous event, not from the press point.
                final float dx = x - mLastTouchX;
                final float dy = y - mLastTouchY;
                moveTo(dx, dy);
                mLastTouchX = x;
                mLastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                // An up within 300 ms of a press on the volume icon counts as a tap.
                if(System.currentTimeMillis() - volumeClickTimer < 300) {
                    setMute();
                }
                break;
        }

        return true;
    }

    //设置是否为静音
    private void setMute() {

        // Toggles between 0 and nonzero: any nonzero volume mutes, and 0 unmutes.
        int volume = player.getVolume();
        if(volume == 0) {
            mute(false);
        }else {
            mute(true);
        }
    }

    //是否静音
    private void mute(boolean mute) {

        if(mute) {
            player.setVolume(0);
            mVolume.setImageDrawable(getContext().getDrawable(R.drawable.media_mute));
        }else {
            // Unmuting sets the volume to 1000, not to the level it had before muting.
            player.setVolume(1000);
            mVolume.setImageDrawable(getContext().getDrawable(R.drawable.media_volume));
        }

    }

    /**
     * A drag from corner 2 resizes while keeping the video ratio, and any other drag moves the
     * view. The result is clamped inside the wrapper and applied through resetUIParams.
     */
    private void moveTo(float dx, float dy) {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();

        final float maxLeft = params.wrapperWidth - (float) layoutParams.width;
        final float maxTop = params.wrapperHeight - (float) layoutParams.height;

        //原始的
        float newLeft = (float)layoutParams.leftMargin;
        float newTop = (float)layoutParams.topMargin;
        float newWidth = (float)layoutParams.width;
        float newHeight = (float)layoutParams.height;


        // For example, 720/1280 = 0.5625. When the view is turned 90 or 270 degrees, the ratio is
        // inverted below.
        float hwRatio = (float)params.previewHeight / (float)params.previewWidth;//高宽比

        if(inCorner == 2) {
            newWidth += dx;

            int absDegree = Math.abs(totalDegree % 360);
            if(absDegree == 0 || absDegree == 180) {
                // For example, width 400 + 20 gives a height of 420 * 0.5625 = 236, or 420 /
                // 0.5625 = 746 when rotated.
                newHeight = newWidth * hwRatio;
            }else {
                newHeight = newWidth / hwRatio;
            }

            // A resize that grows past the wrapper, or shrinks below minWidth, is dropped whole
            // rather than partly applied.
            if(dx > 0) {
                if(newLeft + newWidth <= params.wrapperWidth && newTop + newHeight <= params.wrapperHeight) {
                    ;
                }else {
                    return;
                }
            }else {
                if(newWidth >= params.minWidth) {
                    ;
                }else {
                    return;
                }
            }

        }else {
            // Adds the step delta plus the finger's offset from the press point. For example, with
            // leftMargin 100, down at x 50, last at 60 and now 65, the new left is 100 + 60 + 5 -
            // 50 = 115.
            newLeft = mLastTouchX + newLeft + dx - mLastDownX;
            newTop = mLastTouchY + newTop + dy - mLastDownY;
        }

        // maxLeft and maxTop come from the size before resizing, so a resize that grew the view
        // may be clamped against the old bounds.
        if (newLeft < 0) {
            newLeft = 0;
        }
        if (newLeft > maxLeft) {
            newLeft = maxLeft;
        }
        if (newTop < 0) {
            newTop = 0;
        }
        if (newTop > maxTop) {
            newTop = maxTop;
        }

        resetUIParams((int)newLeft, (int)newTop, (int)newWidth, (int)newHeight, totalDegree);
    }

    /**
     * Corner zones are squares 130 px on a side, in view coordinates. They are tested in order 0
     * to 3, so on a small view whose zones overlap the lower index wins: a 200x200 view touched at
     * (100,100) returns 0.
     */
    private int inCorner(float x, float y) {
        int distance = 130;//px

        FrameLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        float w = layoutParams.width;
        float h = layoutParams.height;

        if(x < distance && y < distance) {
            return 0;
        }

        if(w - x < distance && y < distance) {
            return 1;
        }

        if(w - x < distance && h - y < distance) {
            return 2;
        }

        if(x < distance && h - y < distance) {
            return 3;
        }

        return -1;
    }

    private int previewButtonsHeight;

    /**
     * Returns the height the buttons want.
     */
    private int getViewHeight(LinearLayout view){
        view.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return view.getMeasuredHeight();
    }


    //按矩阵变换view的位置和尺寸
    public void translate(Matrix matrix) {
        // Maps the top-left and bottom-right corners through the matrix and rebuilds the size from
        // them. For example, a scale of 2 turns (10,20)-(110,70) into (20,40)-(220,140), which is
        // 200x100.
        float left = params.left, top = params.top, width = params.width, height = params.height;
        float right = left + width, bottom = top + height;
        float[] origin = new float[]{left, top, right, bottom};//左、上、右、下
        float[] dist = new float[4];//左、上、右、下
        matrix.mapPoints(dist, origin);

        left = dist[0];
        top = dist[1];
        width = dist[2] - dist[0];
        height = dist[3] - dist[1];

        resetUIParams(left, top, width, height, totalDegree);
    }

    /**
     * Identifies this view in OnStateChangeListener callbacks. It stays null unless setViewTag is
     * called.
     */
    private String viewTag;

    public void setViewTag(String viewTag) {
        this.viewTag = viewTag;
    }

    public String getViewTag() {
        return viewTag;
    }

    /**
     * Despite its name, this one listener receives play and stop events as well as close.
     */
    public void setOnCloseListener(OnStateChangeListener closeListener) {
        this.onStateChangeListener = closeListener;
    }

    public interface OnStateChangeListener {
        void onPlay(String viewTag);
        void onStop(String viewTag);
        void onClose(String viewTag);
    }

}
