/*
 * Previews a recorded video whose path, size, duration, cover frame and upload details arrive as
 * extras of the launching intent, and lets the user send it or go back. onCreate reads those
 * extras, shows a thumbnail and the size, and registers a surface callback. The MediaPlayer is
 * built and started only once that surface exists, and it is released when the surface is
 * destroyed or the activity ends. Tapping the centre area toggles play and pause. The confirm
 * button stops playback, marks the result as successful and, when the configured type is 1,
 * broadcasts the upload request before finishing.
 */
package com.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.im.av.logic.manage.IMCommitManager;
import com.taobao.av.logic.manage.TBAVRecorderManager;
import com.taobao.av.ui.view.NewDialog;
import com.taobao.taorecorder.R;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 视频发布页面(不编辑视频)
 */
public class IMPlayRecordVideoActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "IMPlayRecordVideo";
    private ImageView iv_back, iv_playbutton, mImgCover;
    private TextView tv_previewok;
    private TBAVRecorderManager mRecorderManager;
    /**
     * Set when the player reports an error. After that, play toggles and sending are refused with
     * a toast, and the fade animation no longer hides the play button.
     */
    private boolean isErrorVideo = false;
    private Animation anim_playbutton;
    public boolean  mUploading  = false; // 是否提交上传中
    private Handler mSafeHandler;
    /**
     * Only publish() sets this. finish() reads it to pick the result code, so leaving any other
     * way reports cancelled.
     */
    private boolean         mPubSuccess;
    private Bitmap          mCoverBitmap;
    private boolean         isSaving   = false;

    private SurfaceHolder   mSurfaceHolder;
    private MediaPlayer     mMediaPlayer;
    private NewDialog       mNewDialog;

    private View rl_center;
    private SurfaceView sv_video;
    private TextView size_video;

    private JSONObject      mResultObj;
    private String          mTempVideoPath, mTempFramePicPath,mUploadID,mUploadTarget;
    private int             mVideoDuration, mVideoSize, mFramePicWidth, mFramePicHeight;

    /**
     * Copied from Config.CURRENT_TYPE when the activity is constructed. Type 1 enables the upload
     * broadcast and one button style, type 0 picks the other style, and any other value gets
     * neither.
     */
    private int          mType         = Config.CURRENT_TYPE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aliwx_sv_recorder_activity_playvideo);
        sv_video = (SurfaceView) findViewById(R.id.sv_video);
        mSurfaceHolder = sv_video.getHolder();
        mSurfaceHolder.addCallback(surfaceCallback);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        rl_center = findViewById(R.id.rl_center);
        rl_center.setOnClickListener(this);

        mSafeHandler = new Handler();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_playbutton = (ImageView) findViewById(R.id.iv_playbutton);
        iv_playbutton.setVisibility(View.GONE);

        size_video = (TextView) findViewById(R.id.size_video);

        mImgCover = (ImageView) findViewById(R.id.img_cover);

        // Any failure while reading extras, including a missing bundle, is swallowed and leaves
        // the fields at their defaults. A missing video path then ends in the finish() below.
        try {
            Bundle bundle = getIntent().getExtras();
            mTempVideoPath = bundle.getString("videoPath");
            mTempFramePicPath = bundle.getString("framePicPath");
            mVideoDuration = bundle.getInt("videoDuration");
            mVideoSize = bundle.getInt("videoSize");
            mFramePicWidth = bundle.getInt("framePicWidth");
            mFramePicHeight = bundle.getInt("framePicHeight");
            mUploadID =  bundle.getString("uploadID");
            mUploadTarget = bundle.getString("uploadTarget");
        } catch (Exception e) {
        }

        // Without a path the rest of the setup is skipped, so the confirm button never gets a
        // click listener.
        if (TextUtils.isEmpty(mTempVideoPath)) {
            finish();
        } else {
            // The displayed size comes straight from the videoSize extra, not from the file on
            // disk.
            size_video.setText(Util.bytes2KOrM(mVideoSize, 1, 1));
            // The thumbnail is taken from the video file itself, not from framePicPath. It covers
            // the surface until playback starts and is recycled in onDestroy.
            mCoverBitmap = ThumbnailUtils.createVideoThumbnail(mTempVideoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            mImgCover.setImageBitmap(mCoverBitmap);

            tv_previewok = (TextView) findViewById(R.id.tv_previewok);
            tv_previewok.setOnClickListener(this);

            changeStyle();
        }
    }

    /**
     * Padding is read before setBackgroundResource and put back afterwards, because setting a
     * background drawable can replace the view's padding with the drawable's own.
     */
    private void changeStyle() {
        if (mType == 1) {
            int paddingLeft = tv_previewok.getPaddingLeft();
            int paddingTop = tv_previewok.getPaddingTop();
            int paddingRight = tv_previewok.getPaddingRight();
            int paddingBottom = tv_previewok.getPaddingBottom();
            tv_previewok.setBackgroundResource(R.drawable.aliwx_sv_st_button);
            tv_previewok.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else if (mType == 0) {
            int paddingLeft = tv_previewok.getPaddingLeft();
            int paddingTop = tv_previewok.getPaddingTop();
            int paddingRight = tv_previewok.getPaddingRight();
            int paddingBottom = tv_previewok.getPaddingBottom();
            tv_previewok.setBackgroundResource(R.drawable.aliwx_sv_blue_button);
            tv_previewok.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * Runs on every surfaceCreated, so a fresh player is built each time the surface comes back.
     * The fade animation is loaded only on the first call and reused.
     */
    private void initVideo() {
        // 设置播放器
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public  boolean onError(MediaPlayer mp, int what, int extra) {
                finishVideo();
                stopVideo();
                isErrorVideo = true;
                Toast.makeText(IMPlayRecordVideoActivity.this, getString(R.string.taorecorder_videoerror), 0).show();
                return false;
            }
        });
        // Restarting from 0 on completion makes the preview loop until it is paused or stopped.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mMediaPlayer.seekTo(0);
                mMediaPlayer.start();
            }
        });
        // The display must be attached before prepare(). mSurfaceHolder here is the live holder
        // just stored by surfaceCreated.
        mMediaPlayer.setDisplay(mSurfaceHolder);
        // prepare() runs synchronously on the UI thread. Any failure is only printed, which leaves
        // the player unprepared.
        try {
            mMediaPlayer.setDataSource(mTempVideoPath);
            mMediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 设置动画
        if (anim_playbutton == null) {
            anim_playbutton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.taorecorder_alpha_hide);
            anim_playbutton.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After an error the play button stays visible instead of fading out.
                    if (!isErrorVideo) {
                        iv_playbutton.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /** 播放视频 */
    public void startVideo() {
        // Needs a non-null player. Callers provide one either right after initVideo in
        // surfaceCreated or after the null check in onClick.
        mMediaPlayer.start();
        iv_playbutton.setVisibility(View.GONE);
        mImgCover.setVisibility(View.GONE);
        iv_playbutton.startAnimation(anim_playbutton);

    }

    /** 暂停视频 */
    public void pauseVideo() {
        if (mMediaPlayer != null && iv_playbutton != null) {
            mMediaPlayer.pause();
            iv_playbutton.setVisibility(View.VISIBLE);
        }

    }

    /** 播放结束 */
    public void finishVideo() {
        mImgCover.setVisibility(View.VISIBLE);
        iv_playbutton.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the player and nulls it, so the null checks in onClick and pauseVideo then treat
     * playback as unavailable. A second call leaves the player untouched.
     */
    private void stopVideo() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (iv_playbutton != null) {
            iv_playbutton.setVisibility(View.VISIBLE);
        }
    }

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is saved before initVideo because initVideo attaches mSurfaceHolder as
            // the display.
            mSurfaceHolder = holder;
            initVideo();
            startVideo();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The surface goes away when the screen is hidden, so the player is released. A tap on
            // the centre area before the surface returns shows the error toast, because
            // mMediaPlayer is then null.
            mSurfaceHolder = null;
            stopVideo();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        IMCommitManager.pageAppear(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IMCommitManager.pageDisappear(this);
    }

    @Override
    protected void onDestroy() {
        stopVideo();

        if (mRecorderManager != null) {
            mRecorderManager.destroy();
        }

        // The cover is recycled only after stopVideo has run, and only if it was created and not
        // already recycled.
        if (mCoverBitmap != null && !mCoverBitmap.isRecycled()) {
            mCoverBitmap.recycle();
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_previewok) {
            // The click is recorded before the error check, so refused send attempts are counted
            // too.
            IMCommitManager.commitClick(IMCommitManager.getActivityPageName(this), "Video_Send");
            if (isErrorVideo) {
                Toast.makeText(this, getString(R.string.taorecorder_videoerror), 0).show();
                return;
            }
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                pauseVideo();
            }

            publish();
        } else if (id == R.id.rl_center) {
            if (isErrorVideo || mMediaPlayer == null) {
                Toast.makeText(this, getString(R.string.taorecorder_videoerror), 0).show();
            } else {
                if (mMediaPlayer.isPlaying()) {
                    pauseVideo();
                } else {
                    startVideo();
                }
            }
        }
    }

    @Override
    public void finish() {
        // The launching intent is returned as the result data, so the caller gets its own extras
        // back.
        if (mPubSuccess) {
            setResult(Activity.RESULT_OK, getIntent());
        } else {
            setResult(Activity.RESULT_CANCELED, getIntent());
        }

        super.finish();
    }

    /** 发布视频 */
    private void publish() {
        // The success flag is set before finish() so the caller sees RESULT_OK. For type 0 nothing
        // is uploaded, and the caller only receives that result.
        stopVideo();
        mPubSuccess = true;
        if(mType == 1){
            uploadVideoAndFramePic();
        }
        finish();
    }

    /**
     * Builds one intent with every upload extra, with progress and status at 0. A clone is taken
     * before anything changes the action, so the later global broadcast keeps the upload action.
     * The clone is sent locally as a result notice first.
     */
    private void uploadVideoAndFramePic() {
        Intent intent = new Intent("com.alibaba.mobileim.uploadvideo");
        intent.putExtra("videoPath", mTempVideoPath);
        intent.putExtra("framePicPath", mTempFramePicPath);
        intent.putExtra("uploadTarget", mUploadTarget);
        intent.putExtra("videoDuration", mVideoDuration);
        intent.putExtra("videoSize", mVideoSize);
        intent.putExtra("framePicWidth", mFramePicWidth);
        intent.putExtra("framePicHeight", mFramePicHeight);
        intent.putExtra("uploadID", mUploadID);
        intent.putExtra("uploadProgress", 0);
        intent.putExtra("uploadStatus", 0);
        Intent intentResult = (Intent)intent.clone();
        fileIOReturnResult(this, intentResult, 10);

        if (Config.isDebug()) {
            Log.d(TAG + "@sv", "send ST_UPLOAD_ACTION Broadcast" + (intent.getExtras() != null ? intent.getExtras().toString() : "extras null"));
        }
        sendBroadcast(intent);
    }

    /**
     * Changes the given intent in place: its action is replaced and the progress argument is
     * written into uploadStatus, while uploadProgress keeps the 0 set by the caller. For example,
     * the caller's 10 arrives as uploadStatus 10. Delivery goes only to receivers in this process
     * through LocalBroadcastManager.
     */
    private void fileIOReturnResult(Context context, Intent intent, int progress) {
        intent.setAction("com.alibaba.mobileim.uploadvideoresult");
        intent.putExtra("uploadStatus", progress);
        if (Config.isDebug()) {
            Log.d(TAG + "@sv", "send ST_UPLOAD_RESULT_ACTION Broadcast" + (intent.getExtras() != null ? intent.getExtras().toString() : "extras null"));
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
