/*
 * A full-screen Activity records a video as a series of clips with the camera, then merges them
 * into one MP4 and hands it on to a filter page. Camera preview starts only once both the
 * SurfaceHolder callback has delivered a surface and onResume has opened the camera; startPreview
 * then prepares a TaoMediaRecorder on that camera. Touches on the record button start and stop
 * clips, each written to temp_N.mp4 where N is mVideoIndex. A 25 ms timer feeds elapsed time to
 * ClipManager, which drives the timeline, the time label and the automatic stop at the maximum
 * length. Confirming, or reaching the jump time, merges the clips on a background thread and opens
 * the next page for result 102. If no successful result came back, a local error broadcast is sent
 * on destroy.
 */
package com.taobao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.android.nav.Nav;
import com.taobao.av.logic.media.TaoMediaRecorder;
import com.taobao.av.ui.view.CircularProgressDrawable;
import com.taobao.av.ui.view.NewDialog;
import com.taobao.av.ui.view.SizeChangedNotifier;
import com.taobao.av.ui.view.recordline.ClipManager;
import com.taobao.av.ui.view.recordline.RecorderTimeline;
import com.taobao.av.ui.view.recordline.VideoBean;
import com.taobao.av.util.CameraHelper;
import com.taobao.av.util.FileUtils;
import com.taobao.av.util.MediaFileUtils;
import com.taobao.av.util.PermissionUtils;
import com.taobao.av.util.SystemUtil;
import com.taobao.media.MediaEncoderMgr;
import com.taobao.tao.util.DensityUtil;
import com.taobao.taorecorder.R;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

/**
 * 录制压缩视频
 *
 */
public class TaoRecordVideoActivity extends Activity implements View.OnClickListener,SizeChangedNotifier.Listener {
    /**
     * Set only when the next page returns RESULT_OK; onDestroy reads it to decide whether to send
     * the error broadcast.
     */
    private boolean mSuccessBroadcast = false;
    /**
     * Read from the "quality" extra and passed unchanged to TaoMediaRecorder.setQuality.
     */
    private int _quality = 1; //当前视频质量，默认为1

    /**
     * Carried to the next page as "pub_title_key" and refreshed from it when that page is
     * cancelled, so a title survives a round trip.
     */
    private String mPubTitle;
    private boolean _isNeedUpload = false;

    private SurfaceView mCameraPreview;
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    private TaoMediaRecorder mTaoMediaRecorder;
    private ImageView iv_Recorderbg, iv_Recorder;
    private RecorderTimeline mRecorderTimeline;
    private TextView tv_recordtime;
    private Animation alpahAnimation, scaleAnimation;
    private ImageView iv_ok, iv_light, iv_camerarotate, iv_back;
    private View iv_notice_recordlimit;//暂时没有用到
    private CheckBox btn_delete_last_clip;

    private AudioManager mAudioManager;

    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    /**
     * Final limit in ms after onCreate clamps it and adds DeltaTime; it also decides short versus
     * long mode through setVideoType.
     */
    private int _maxDuration = 60000;
    private final int DeltaTime = 100;//最终时长为用户设置时长+100ms
    /**
     * Used twice: as the limit when the extra is zero or negative, and as the threshold that
     * setVideoType compares against.
     */
    private final int MinToMaxDuration = 9000;//未设置有效时长时的默认值，也是长段录制的下限
    private final int MinMAXDuration = 8000;//允许可设置的最小值8s
    private final int MaxMAXDuration = 180000 ;//允许可设置的最大值180s
    private final int Type_ShortVideo = 0;
    private final int Type_LongVideo = 1;
    /**
     * Short mode records only while the button is held; long mode also lets a tap start a clip and
     * a second tap stop it.
     */
    private int mVideoType = Type_ShortVideo;
    private boolean isVideoRecording = false;
    /**
     * 0 selects the back camera and 1 the front; rotateCamera flips it and showIcon hides the
     * flash button when it is 1.
     */
    private int cameraPosition = 0;
    /**
     * Target passed to CameraHelper.choosePreviewSize, and the reference size onSizeChanged
     * divides the view size by.
     */
    private final int TargetPreviewSize = 480;
    /**
     * Replaced by setupPreviewSize with the chosen preview size before initMediaRecorder uses it
     * as the video size.
     */
    private int mPreviewWidth = 640;
    private int mPreviewHeight = 480;
    private final float Alpha_Disable = 0.5F;
    private final float Alpha_Enable = 1F;

    //progress dialog
    private CircularProgressDrawable mProgressDrawable;
    private ImageView mProgressView;
    private TextView mProgressTextView;
    private View mProgressDialogView;

    private ClipManager mClipManager;
    /**
     * True between surfaceCreated and surfaceDestroyed; startPreview refuses to run without it.
     */
    private boolean mSurfaceAcquired = false;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback()
    {
        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {
            // Whichever of surfaceCreated and onResume comes second starts the preview, since
            // startPreview needs both a camera and a surface.
            mSurfaceAcquired = true;
            startPreview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
        {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {
            // The camera is released with the surface, so the flash icon is reset to off to match
            // the new camera.
            mSurfaceAcquired = false;
            if(iv_light!=null) {
                iv_light.setImageResource(R.drawable.taorecorder_flashlight_close);
            }
            stopPreview();
        }
    };
    /**
     * Number of clip files written so far; clip N goes to temp_N.mp4, the merge reads temp_0 up to
     * temp_(mVideoIndex-1), and deleting a clip decrements it so the next clip reuses that name.
     */
    private int mVideoIndex = 0;
    /**
     * True from a finger-down that may start a clip until the matching up or cancel; an up without
     * it does nothing but reset.
     */
    private boolean isUserPress = false;
    private boolean isLongPress = false;
    /**
     * Posted 250 ms after a finger-down; if the finger is still down by then, the hold becomes a
     * long press and recording starts.
     */
    private Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isVideoRecording && mTaoMediaRecorder.canStartRecord()) {
                isLongPress = true;
                startRecord();
            }
        }
    };
    private Handler mSafeHandler;

    //开始录制时候的触摸监听
    private final View.OnTouchListener Recorder_OnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Short mode: holding past 250 ms records until release, and a quick tap does nothing.
            // Long mode: a quick tap starts recording on release, and the next finger-down stops
            // it.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (!isUserPress) {
                        // Stopping here leaves isUserPress false, so the matching ACTION_UP only
                        // clears the flags and cannot start a new clip right away.
                        if (isVideoRecording && Type_LongVideo == mVideoType) {
                            stopRecord();
                            break;
                        } else {
                            isUserPress = true;
                        }
                    }

                    mSafeHandler.postDelayed(mLongPressRunnable, 250);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (isUserPress) {
                        mSafeHandler.removeCallbacks(mLongPressRunnable);
                        // A long press ends its clip on release; a short tap only starts a clip in
                        // long mode, where the clip then runs until the next tap.
                        if (isLongPress) {
                            if (isVideoRecording) {
                                stopRecord();
                            }
                        } else {
                            if (!isVideoRecording && mTaoMediaRecorder.canStartRecord() && Type_LongVideo == mVideoType) {
                                startRecord();
                            }
                        }
                    }
                    isUserPress = false;
                    isLongPress = false;
                    break;
            }
            // Consumes every event, so the view keeps receiving the up and cancel events for the
            // gesture.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taorecorder_activity_recorder);

        // Each extra is clamped before DeltaTime is added: 0 gives 9000+100=9100 (long mode), 5000
        // gives 8000+100=8100 (short mode, below 9000), 60000 gives 60100, and 200000 gives
        // 180000+100=180100.
        try {
            Bundle bundle = getIntent().getExtras();
            if(bundle!=null){
                _quality = bundle.getInt("quality",1);
                _maxDuration = bundle.getInt("maxDuration",60000);
                if(_maxDuration<=0){
                    _maxDuration = MinToMaxDuration;
                }else if(_maxDuration < MinMAXDuration){
                    _maxDuration = MinMAXDuration;
                }else if(_maxDuration > MaxMAXDuration){
                    _maxDuration = MaxMAXDuration;
                }
                _maxDuration = _maxDuration + DeltaTime;
                Log.d("recorder_dev", "_quality:"+_quality);
                Log.d("recorder_dev", "_maxDuration:"+_maxDuration);
            }
        }catch(Exception e){
        }

        // Exits before any view or camera set-up, so on unsupported devices onResume and the other
        // callbacks never run against initialised fields.
        if(checkIsUnSupportVersion()){
            Toast.makeText(this, getString(R.string.taorecorder_notsupport), Toast.LENGTH_SHORT).show();
            finish();
			return;
        }

        setVideoType();
        mSafeHandler = new Handler();

        //预览窗口的变化监听
        SizeChangedNotifier cameraFrameLayout = (SizeChangedNotifier) findViewById(R.id.camera_frame);
        cameraFrameLayout.setOnSizeChangedListener(this);
        //创建Camera预览窗口
        mCameraPreview = (SurfaceView) findViewById(R.id.camera_view);
        mSurfaceHolder = mCameraPreview.getHolder();
        mSurfaceHolder.addCallback(surfaceCallback);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mAudioManager = (AudioManager)getApplication().getSystemService(Context.AUDIO_SERVICE);
        requestAudioFocus();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_light = (ImageView) findViewById(R.id.iv_light);
        iv_light.setOnClickListener(this);
        iv_camerarotate = (ImageView) findViewById(R.id.iv_camerarotate);
        iv_camerarotate.setOnClickListener(this);

        mClipManager = new ClipManager();
        // The clip manager receives the limit with the extra 100 ms and a 3000 ms minimum, which
        // controls when the confirm button becomes usable.
        mClipManager.setMaxDuration(_maxDuration);
        mClipManager.setMinDuration(3000);
        mRecorderTimeline = new RecorderTimeline(findViewById(R.id.record_timeline),mClipManager);

        //回删按钮
        btn_delete_last_clip = (CheckBox) findViewById(R.id.btn_delete_last_clip);
        btn_delete_last_clip.setOnClickListener(this);
        btn_delete_last_clip.setAlpha(Alpha_Disable);

        iv_Recorderbg = (ImageView) findViewById(R.id.iv_Recorderbg);
        iv_Recorderbg.setOnTouchListener(Recorder_OnTouchListener);
        iv_Recorder = (ImageView) findViewById(R.id.iv_Recorder);

        iv_ok = (ImageView) findViewById(R.id.iv_ok);
        iv_ok.setOnClickListener(this);
        iv_ok.setAlpha(Alpha_Disable);

        alpahAnimation = AnimationUtils.loadAnimation(this, R.anim.taorecorder_alpha_reverse);
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.taorecorder_scale_reverse);

        //进度条
        initProgressDialog();

        //录制时长
        tv_recordtime = (TextView) findViewById(R.id.tv_recordtime);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        findViewById(R.id.rl_recorder_controller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击时取消上段视频的选中状态
                btn_delete_last_clip.setChecked(false);
            }
        });
        //6.0 权限
        PermissionUtils.checkPermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns true unless the CPU is ARMv7, the device is neither on the special list nor low-end,
     * and the SD card is available; any failed check blocks recording.
     */
    private boolean checkIsUnSupportVersion(){
        return !(SystemUtil.isArmV7CpuType()&&!SystemUtil.isSpecialMobileType()&&!SystemUtil.isLowPhone(this))||!MediaFileUtils.checkSDCardAvailable();
    }

    private boolean isSupportFocusModeChange(){
        return !SystemUtil.isMobileInFocusModeBlackList();
    }

    /**
     * Depends on the already clamped _maxDuration; with the 100 ms added, only an extra of exactly
     * 8000 ms gives short mode, since 8100 is below 9000.
     */
    private void setVideoType() {
        if (_maxDuration >= MinToMaxDuration) {
            mVideoType = Type_LongVideo;
        } else {
            mVideoType = Type_ShortVideo;

        }
    }

    private void startPreview(){
        // Runs only when both onResume has opened a camera and a surface exists; if attaching the
        // display or starting the preview throws, the method returns without preparing the
        // recorder.
        if(mCamera!=null&&mSurfaceAcquired){
            try{
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.startPreview();
            }catch(Exception e){
                return;
            }

            Camera.Parameters cameraParams = mCamera.getParameters();
            // Starts one autofocus pass only when the camera reports auto focus mode, with no
            // completion callback.
            if(Camera.Parameters.FOCUS_MODE_AUTO.equals(cameraParams.getFocusMode())) {
                mCamera.autoFocus(null);
            }
            startCollect();
        }
    }

    /**
     * Must run after the camera is previewing: the recorder is bound to this camera and oriented
     * for cameraPosition before prepare, so it runs again after each camera reopen.
     */
    private void startCollect() {
        initMediaRecorder();
        mTaoMediaRecorder.prepareCamera(mCamera);
        mTaoMediaRecorder.setOrientationHintByCameraPostion(this, mCamera, cameraPosition);
        try {
            mTaoMediaRecorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMediaRecorder(){
        // The recorder is built once and reused across camera changes; later changes to
        // mPreviewWidth and mPreviewHeight do not reach an existing recorder.
        if(mTaoMediaRecorder == null) {
            mTaoMediaRecorder = new TaoMediaRecorder(this);
            mTaoMediaRecorder.setVideoSource(1);//MediaRecorder.VideoSource.CAMERA
            mTaoMediaRecorder.setAudioSource(0);//MediaRecorder.AudioSource.DEFAULT
            mTaoMediaRecorder.setOutputFormat(2);//MPEG_4
            mTaoMediaRecorder.setAudioEncoder(0);//DEFAULT
            mTaoMediaRecorder.setVideoEncoder(2);//H264
            mTaoMediaRecorder.setVideoSize(mPreviewWidth, mPreviewHeight);
            mTaoMediaRecorder.setQuality(_quality);
        }
    }

    private void openCameraError(){
        Toast.makeText(this, getString(R.string.taorecorder_camera_permission_deny), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void initCamera()
    {
        // CameraHelper.openCamera returning null is treated as a denied camera permission and
        // closes the Activity.
        mCamera = CameraHelper.openCamera(cameraPosition);
        if(mCamera==null) {
            openCameraError();
        }else {
            Camera.Parameters parameters = mCamera.getParameters();
            setupPreviewSize(parameters);
            // The focus area uses the Camera API's coordinate space, which runs from -1000 to
            // 1000, so this rectangle is a small central region.
            CameraHelper.setFocusArea(parameters, new Rect(-100, -100, 100, 100));
            CameraHelper.setPreviewFrameRate(parameters, 20);
            if (isSupportFocusModeChange()) {
                CameraHelper.setFocusMode(parameters);
            }
            CameraHelper.setCameraDisplayOrientation(this, cameraPosition, mCamera);
            mCamera.setParameters(parameters);
        }
    }

    private void setupPreviewSize(Camera.Parameters camera_params)
    {
        Camera.Size valid_size = null;
        // use preview size if recording size is not set
        if(valid_size == null) {
            // Takes the first size CameraHelper offers for the 480 target, or the camera's current
            // preview size if none is offered, and stores it for the recorder's video size.
            Camera.Size[] size_list = CameraHelper.choosePreviewSize(camera_params, TargetPreviewSize, TargetPreviewSize);
            if(size_list.length == 0)
                valid_size = camera_params.getPreviewSize();
            else
                valid_size = size_list[0];
        }
        mPreviewWidth = valid_size.width;
        mPreviewHeight = valid_size.height;
        camera_params.setPreviewSize(valid_size.width, valid_size.height);
    }

    private void stopPreview(){
        // Stops the recorder before releasing the camera, and clears the recording flag so callers
        // see the state as stopped.
        if(mTaoMediaRecorder!=null){

            mTaoMediaRecorder.stop();
            isVideoRecording = false;
        }
        if(mCamera!=null){
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.lock();
            mCamera.release();
            mCamera = null;
        }
    }

    private String getLastOutputFile() {
        return ("temp_"+mVideoIndex+".mp4");
    }
    
    /**
     * Polls every 25 ms. Until the recorder reports it is recording, startTime stays 0 and nothing
     * is counted, so start-up delay is left out of the clip length; the loop ends when ClipManager
     * reports the maximum reached.
     */
    private Runnable _runnableTimer = new Runnable() {
        @Override
        public void run() {

            if(mTaoMediaRecorder != null){
                if(startTime == 0 && !mTaoMediaRecorder.isRecording()){
                    mSafeHandler.postDelayed(this, 25);
                    return;
                }

                if(startTime == 0){
                    startTime = System.currentTimeMillis();
                }
                // The elapsed time of the current clip only; ClipManager adds it to earlier clips
                // for the total shown by setRecordTime.
                mClipManager.onRecordFrame(System.currentTimeMillis() - startTime);
                setRecordTime();
                if(mClipManager.isMinDurationReached()){
                    iv_ok.setVisibility(View.VISIBLE);
                }

                if (mClipManager.isMaxDurationReached()){
                    onMaxDurationReached();
                }else {
                    mSafeHandler.postDelayed(this, 25);
                }
            }

        }
    };
    private boolean isFirstStartRecord = true;
    private long startTime = 0;

    /**
     * When ClipManager says the jump time is already reached, no new clip is made and the existing
     * clips are merged and passed on.
     */
    private void startRecord() {
        //开始录制回删按钮设置为可见
        btn_delete_last_clip.setVisibility(View.VISIBLE);
        resetRecorderState();
        mRecorderTimeline.stopAnim();
        if (mClipManager.isReachJumpTime()) {
            //自动生成分段文件并递进到处理页
            toTaoPlayRecordVideoActivity();
            isVideoRecording = false;
        } else {
            VideoBean vb = new VideoBean();
            // The path given to ClipManager must match what setOutputFile gets below, since both
            // use getLastOutputFile with the current mVideoIndex.
            vb.videoFile = mTaoMediaRecorder.getFileDir() + File.separator + getLastOutputFile();
            mClipManager.onRecordStarted(vb);

            // Resetting to 0 makes the timer wait for the recorder to actually start before timing
            // this clip.
            startTime = 0;
            if (mSafeHandler != null){
                mSafeHandler.post(_runnableTimer);
            }

            mRecorderTimeline.stopAnim();
            // 长段录制时切换背景
            if (mVideoType == Type_LongVideo && !isLongPress) {
                iv_Recorder.setBackgroundResource(R.drawable.taorecorder_recorder_play);
                iv_Recorderbg.setBackgroundResource(R.drawable.taorecorder_ovalbg_stroke_pause);
            }
            iv_Recorderbg.startAnimation(scaleAnimation);
            iv_Recorder.startAnimation(alpahAnimation);

            mTaoMediaRecorder.setOutputFile(getLastOutputFile());
            mTaoMediaRecorder.start();
            isVideoRecording = true;
        }
    }

    /**
     * Also reached from onMaxDurationReached and onPause; the recorder is stopped after the UI and
     * timer are updated, then the file index moves on.
     */
    private void stopRecord() {
        showIcon();
        //录制完才可以使能删除按钮

        btn_delete_last_clip.setEnabled(true);

        mClipManager.onRecordPaused();

        if (mSafeHandler != null){
            mSafeHandler.removeCallbacks(_runnableTimer);
        }
        //如果录制进度条可见，则切换为开始动画
        if(iv_Recorder.isShown()&&!mClipManager.isMaxDurationReached())
            mRecorderTimeline.startAnim();
        else
            mRecorderTimeline.stopAnim();
        //暂扭恢复
        if (mVideoType == Type_LongVideo&&!isLongPress) {
            iv_Recorder.setBackgroundResource(R.drawable.taorecorder_recorder_stop);
            iv_Recorderbg.setBackgroundResource(R.drawable.taorecorder_ovalbg_stroke);
        }


        iv_Recorderbg.clearAnimation();
        iv_Recorder.clearAnimation();

        // Incremented before any deletion so that delete_last_clip, which decrements it, rolls
        // back exactly the clip just stopped.
        mVideoIndex++;
        mTaoMediaRecorder.stop();

        // When ClipManager reports the last clip as too short under its rule, the clip is removed,
        // which also takes back its file index and updates the buttons.
        if (mClipManager.isLastClipMinTime()) {
            delete_last_clip();
        }

        btn_delete_last_clip.setEnabled(mClipManager.isUnEmpty());

        isVideoRecording = false;
        //满足最大时长时间自动跳转
        if(mClipManager.isReachJumpTime()){
            toTaoPlayRecordVideoActivity();
        }
    }

    private void onMaxDurationReached(){
        isVideoRecording = false;
        stopRecord();
    }

    /**
     * Example: 12345 ms gives 12345/1000=12 and (12345/100)%10=3, shown as "12.3 秒". Values
     * outside 0 to below _maxDuration leave the label as it was.
     */
    private void setRecordTime(){

        int totaltime = mClipManager.getDuration();
        if(totaltime >= 0&&totaltime < _maxDuration) {
            // The Formatter appends to mFormatBuilder, so clearing it first stops each call from
            // adding to the previous text.
            mFormatBuilder.setLength(0);
            //保留1位小数
            String stime = mFormatter.format("%d.%d 秒", (totaltime / 1000),(totaltime / 100) % 10).toString();
            tv_recordtime.setText(stime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is reopened on every resume because onPause releases it; the timeline
        // animation resumes only if recording can continue.
        if(!mClipManager.isMaxDurationReached())
            mRecorderTimeline.startAnim();
        initCamera();
        startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A clip in progress is closed properly before the camera and recorder are released.
        if(isVideoRecording) {
            stopRecord();
        }
        mRecorderTimeline.stopAnim();
        iv_Recorderbg.clearAnimation();
        iv_Recorder.clearAnimation();

        stopPreview();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate acquired and drops pending handler callbacks, including the timer
        // and the long-press runnable.
        abandonAudioFocus();

        if(alpahAnimation!=null){
            alpahAnimation.cancel();
            alpahAnimation.reset();
            alpahAnimation = null;
        }

        if(scaleAnimation!=null){
            scaleAnimation.cancel();
            scaleAnimation.reset();
            scaleAnimation = null;
        }

        if(mRecorderTimeline!=null)
            mRecorderTimeline.destory();

        if(mSafeHandler!=null){
            mSafeHandler.removeCallbacksAndMessages(null);
            mSafeHandler = null;
        }

        //如果没有成功广播，那么在退出时进行失败广播
        if(!mSuccessBroadcast){
            sendErrorBroadcast();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // While recording, the back, flash, camera switch, delete and confirm buttons all do
        // nothing.
        if (isVideoRecording) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            pressback();
        } else if (id == R.id.iv_light) {
            changeLight();
        } else if (id == R.id.iv_camerarotate) {
            rotateCamera();
        } else if (id == R.id.btn_delete_last_clip) {
            click_delete_last_clip();
        } else if (id == R.id.iv_ok) {
            // The confirm button may be visible but still only acts once ClipManager reports the
            // minimum length.
            if(mClipManager.isMinDurationReached()) {
                toTaoPlayRecordVideoActivity();
            }
        }
    }

    private void changeLight() {

        Camera.Parameters parameters = mCamera.getParameters();

        // Toggles the flash from the camera's current state rather than the icon, and writes the
        // parameters back so the change takes effect.
        if (CameraHelper.getFlashlightOn(parameters)) {
            CameraHelper.setFlashlightMode(parameters, false);
            iv_light.setImageResource(R.drawable.taorecorder_flashlight_close);
        } else {
            CameraHelper.setFlashlightMode(parameters, true);
            iv_light.setImageResource(R.drawable.taorecorder_flashlight_open);
        }
        mCamera.setParameters(parameters);

    }

    private void rotateCamera() {

        //释放当前摄像头后重新initCamera
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        // Looks for a camera facing the other way; if there is none the loop ends and the current
        // camera stays open.
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraPosition == 0) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // The old camera is released before initCamera opens the other one, then
                    // startPreview attaches it to the surface and re-prepares the recorder.
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                    cameraPosition = 1;
                    initCamera();
                    startPreview();
                    // The front camera is treated as having no flash, so the flash button is
                    // hidden.
                    iv_light.setVisibility(View.INVISIBLE);
                    break;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                    cameraPosition = 0;
                    initCamera();
                    startPreview();
                    iv_light.setImageResource(R.drawable.taorecorder_flashlight_close);
                    iv_light.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    private void click_delete_last_clip() {
        // First tap checks the box and marks the last clip selected on the timeline; a second tap,
        // which unchecks it, deletes the clip.
        if (btn_delete_last_clip.isChecked()) {
            mRecorderTimeline.stopAnim();
            mClipManager.setLastClipSelected(true);

        } else {
            delete_last_clip();
        }

    }

    /**
     * Removes the last clip from ClipManager and reuses its file index, then refreshes the button,
     * timeline, confirm button and time label from the new total.
     */
    private void delete_last_clip() {
        //删除最后一个录制文件
        mClipManager.removeLastClip();
        mVideoIndex--;
        // With no clips left the delete button is hidden and the record button goes back to its
        // start look.
        if (mVideoIndex <= 0) {
            btn_delete_last_clip.setVisibility(View.GONE);
            iv_Recorderbg.setBackgroundResource(R.drawable.taorecorder_ovalbg_stroke);
            iv_Recorder.setBackgroundResource(R.drawable.taorecorder_record_ovalbg);
        }

        // Recording stays blocked only while the remaining clips still fill the maximum length.
        if(mClipManager.isMaxDurationReached()) {
            iv_Recorder.setEnabled(false);
            iv_Recorder.setAlpha(Alpha_Disable);
            iv_Recorderbg.setAlpha(Alpha_Disable);
        }else {
            iv_Recorder.setEnabled(true);
            iv_Recorder.setAlpha(Alpha_Enable);
            iv_Recorderbg.setAlpha(Alpha_Enable);
        }
        mRecorderTimeline.stopAnim();
        mRecorderTimeline.startAnim();

        if(mClipManager.isMinDurationReached())
            iv_ok.setVisibility(View.VISIBLE);
        else
            iv_ok.setVisibility(View.GONE);

        btn_delete_last_clip.setEnabled(mClipManager.isUnEmpty());
        if(mClipManager.isEmpty())
            btn_delete_last_clip.setAlpha(Alpha_Disable);
        else
            btn_delete_last_clip.setAlpha(Alpha_Enable);

        setRecordTime();
    }

    /**
     * Merging runs on a new thread while a progress overlay is shown; the result is handled back
     * on the main thread through mSafeHandler.
     */
    private void toTaoPlayRecordVideoActivity() {
        showIcon();
        showProgressDialog();
        new Thread(new Runnable(){
            @Override
            public void run() {
                // Assumes clips exist as temp_0.mp4 to temp_(mVideoIndex-1).mp4 in the recorder's
                // folder; with mVideoIndex 3 the inputs are temp_0, temp_1 and temp_2.
                String[] input = new String[mVideoIndex];
                for (int i = 0; i < mVideoIndex; i++) {
                    input[i] = mTaoMediaRecorder.getFileDir() + File.separator + "temp_" + i + ".mp4";
                }

                final String tempVideoPath = mTaoMediaRecorder.getFileDir() + File.separator + "temp_output.mp4";
                // Any earlier merged file is deleted first so this merge writes a fresh
                // temp_output.mp4.
                FileUtils.deleteFile(tempVideoPath);
                MediaEncoderMgr.mergeMp4Files(input, tempVideoPath);

                mSafeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        Bundle bundle = new Bundle();
                        bundle.putCharSequence("tempVideoPath", tempVideoPath);
                        bundle.putString("pub_title_key",mPubTitle);
                        //传递query
                        try {
                            // Forwards the query of the Intent that opened this page; when there
                            // is no data URI the exception is caught and the extra is left out.
                            String query = getIntent().getData().getEncodedQuery();
                            bundle.putString("pub_query",query);
                        } catch (Exception e) {
                        }
                        // Request code 102 ties the result back to onActivityResult.
                        Nav.from(TaoRecordVideoActivity.this).forResult(102).withExtras(bundle).toUri("http://svideo.example/av/filter.html");
                    }
                });
            }
        }).start();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(102 == requestCode){
            // RESULT_OK marks success so onDestroy skips the error broadcast, then closes the
            // recorder; a cancel keeps the clips and takes back any edited title.
            if(RESULT_OK== resultCode){
                mSuccessBroadcast = true;
                finish();
            }else if(RESULT_CANCELED == resultCode&&data!=null){
                Bundle bundle = data.getExtras();
                if(bundle!=null) {
                    mPubTitle = bundle.getString("pub_title_key");
                }
            }
        }
    }

    private void pressback() {
        //录制中不弹出退出框
        if (isVideoRecording)return;
        // With no clips the page closes at once; otherwise a dialog asks first, and its confirm
        // action deletes the recorder's temp files before finishing.
        if (mClipManager.isEmpty()) {
            finish();
        } else {
            final NewDialog newDialog = new NewDialog(this);
            newDialog.setLeftMsg(getString(R.string.taorecorder_dlg_record_quit_confirm));
            newDialog.setRightMsg(getString(R.string.taorecorder_dlg_record_quit_cancel));
            newDialog.setMsg(getString(R.string.taorecorder_dlg_record_quit_message));
            newDialog.setRightMsgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newDialog.dismiss();
                }
            });
            newDialog.setLeftMsgListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newDialog.dismiss();
                    FileUtils.clearTempFiles( mTaoMediaRecorder.getFileDir());
                    finish();
                }
            });
            newDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        // The back key is always consumed: ignored while the merge overlay is shown, otherwise
        // handled by pressback.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(mProgressDialogView==null||!mProgressDialogView.isShown())
                pressback();
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void requestAudioFocus(){
        // Requests music-stream focus once in onCreate and gives it up in onDestroy.
        mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void abandonAudioFocus(){
        if(mAudioManager != null)
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
    }

    private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onSizeChanged(View view, int w, int h, int oldw, int oldh) {
        // Example: a 1080x1440 frame gives scales 2.25 and 3.0; the rotated 480x640 surface then
        // becomes 480*2.25=1080 by 640*3.0=1920, so the preview can spill past the frame.
        final float scale_x = w/(float)TargetPreviewSize;
        final float scale_y = h/(float)TargetPreviewSize;

        // A zero width or height makes the matching scale zero, and the layout is left untouched.
        if(scale_x == 0 || scale_y == 0){
            return;
        }

        int rotation = 90;
        int preview_width = 640;
        int preivew_height = 480;

        int surface_width = 0;
        int surface_height = 0;

        // For 90 and 270 degrees the width and height are swapped, because the camera's landscape
        // frame is shown in portrait.
        switch (rotation) {
            case 90:
            case 270:
                surface_width = preivew_height;
                surface_height = preview_width;
                break;
            default:
                surface_width = preview_width;
                surface_height = preivew_height;
                break;
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mCameraPreview.getLayoutParams();
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.width = (int)(surface_width*scale_x);
        lp.height = (int)(surface_height*scale_y);
        lp.setMargins(0, 0, 0, 0);
        mCameraPreview.setLayoutParams(lp);
    }

    private void sendErrorBroadcast(){
        // Sent through LocalBroadcastManager, so only receivers in this app process that
        // registered for this action get it.
        Intent intent = new Intent("com.taobao.taorecorder.action.error_action");
        //错误码定义为2002
        intent.putExtra("errorCode", "2002");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void initProgressDialog(){
        mProgressDialogView = findViewById(R.id.view_dialog);
        // A 2 dp ring is converted to pixels for the circular drawable, which only animates
        // between showProgressDialog and dismissProgressDialog.
        int ringWidth = DensityUtil.dip2px(this,2.0F);
        mProgressDrawable = new CircularProgressDrawable(Color.WHITE,ringWidth);
        mProgressView = (ImageView)findViewById(R.id.taorecorder_uik_circularProgress);
        mProgressTextView = (TextView)findViewById(R.id.taorecorder_uik_progressText);
        mProgressView.setImageDrawable(mProgressDrawable);
        mProgressTextView.setText(getString(R.string.taorecorder_doing));
    }

    private void showProgressDialog(){
        // The isShown checks stop the drawable from being started twice or stopped when the
        // overlay is already gone.
        if(mProgressDialogView!=null&&!mProgressDialogView.isShown()){
            mProgressDrawable.start();
            mProgressDialogView.setVisibility(View.VISIBLE);
        }
    }

    private void dismissProgressDialog(){
        if(mProgressDialogView!=null&&mProgressDialogView.isShown()){
            mProgressDialogView.setVisibility(View.GONE);
            mProgressDrawable.stop();
        }
    }

    /**
     * Hides navigation and camera controls while a clip records and dims the delete and confirm
     * buttons.
     */
    private void hideIcon(){
        iv_back.setVisibility(View.INVISIBLE);
        iv_light.setVisibility(View.INVISIBLE);
        iv_camerarotate.setVisibility(View.INVISIBLE);

        btn_delete_last_clip.setAlpha(Alpha_Disable);
        iv_ok.setAlpha(Alpha_Disable);
    }

    /**
     * Called when a clip stops or a merge starts; the confirm button brightens only once the
     * minimum length is reached, and the flash button appears only for the back camera.
     */
    private void showIcon(){
        iv_back.setVisibility(View.VISIBLE);
        iv_camerarotate.setVisibility(View.VISIBLE);

        btn_delete_last_clip.setAlpha(Alpha_Enable);
        if(mClipManager.isMinDurationReached())
            iv_ok.setAlpha(Alpha_Enable);
        else
            iv_ok.setAlpha(Alpha_Disable);

        if(cameraPosition==0)
            iv_light.setVisibility(View.VISIBLE);
        else
            iv_light.setVisibility(View.INVISIBLE);
    }

    /**
     * Clears any delete selection before a new clip, and keeps the delete button disabled until
     * stopRecord enables it again.
     */
    private void resetRecorderState(){
        hideIcon();
        btn_delete_last_clip.setChecked(false);
        btn_delete_last_clip.setEnabled(false);

        mClipManager.setLastClipSelected(false);
    }
}
