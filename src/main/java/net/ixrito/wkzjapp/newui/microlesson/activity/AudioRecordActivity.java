/*
 * Records audio into an MP3 file in the external cache directory and plays it back. It then either
 * uploads the file and publishes it against a task, or returns its path and length to the caller.
 * curState is set only through switchState and decides what the action icon does: from
 * STATE_RECORD_START a tap asks for permissions, then starts the recorder and a once-per-second
 * timer; from STATE_RECORDING it stops both and hands the file to the player. The player's
 * controller carries close, delete and complete. Complete either runs the upload chain (signature,
 * upload, save, publish) or sets the result and finishes. The file, the time counter and the timer
 * are shared by all these paths.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.VoiceBean;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.MicroLessonVoiceUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;
import net.ixrito.wkzjapp.widegt.media.AudioPlayController;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AudioRecordActivity extends BaseActivity {

    /**
     * Read from the "tag_item_id" extra. When it is empty, completing returns the recording to the
     * caller instead of uploading it.
     */
    private String taskid;
    @Bind(R.id.iv_action)
    ImageView iv_action;                                        //右边的图标
    @Bind(R.id.tv_time)
    AppCompatTextView tv_time;                                  //录音时间
    @Bind(R.id.tv_tips)
    AppCompatTextView tv_tips;                                  //tips
    @Bind(R.id.rl_record)
    RelativeLayout rl_record;                                   //录音布局
    @Bind(R.id.player)
    NiceVideoPlayer player;                                     //播放器

    private Timer timer;                                       //计时器
    private TimerTask timerTask;                               //定时任务
    /**
     * This is both the timer period and the amount added to time on each tick.
     */
    private static final int GAP_TIME = 1000;                  //间隔时间1s
    /**
     * Elapsed milliseconds, grown by GAP_TIME per tick. switchState(STATE_PLAY) passes it to the
     * controller as the total length.
     */
    private long time = 0;                                     //记录时间
    /**
     * Upload progress callbacks post through this main-looper handler, so the dialog is updated on
     * the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final int STATE_RECORD_START = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_PLAY = 2;
    private static final int STATE_PAUSE = 3;
    private static final int STATE_PLAYING = 4;

    /**
     * click reacts only to STATE_RECORD_START and STATE_RECORDING; in any other state a tap on the
     * action icon does nothing.
     */
    private int curState = STATE_RECORD_START;
    private MP3Recorder mRecorder;                               //录音
    private File file;                                          //录音文件

    private UpLoadProgressDialog upLoadProgressDialog;                //加载提示框
    private AudioPlayController audioPlayController;                 //播放控制器
    private MicroLessonVoiceUpload microLessonVoiceUpload;


    /**
     * The extra key must match the one read in getIntentData.
     */
    public static Intent getLaunchIntent(Context context, String taskid) {
        Intent intent = new Intent(context, AudioRecordActivity.class);
        intent.putExtra("tag_item_id",taskid);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_act_audio_record;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        getIntentData();
        // initPlayer must run before any switchState(STATE_PLAY), because that case reads
        // audioPlayController.
        initPlayer();
        switchState(STATE_RECORD_START);
    }

    private void initPlayer() {
        audioPlayController = new AudioPlayController(this);
        audioPlayController.setOnElementClickListener(new AudioPlayController.OnElementClickListener() {
            @Override
            public void onClose(View view) {
                ensureExit();
            }

            @Override
            public void onDelete(View view) {
                ensureDelete();
            }

            @Override
            public void onComplete(View view) {
                // Playback is paused first, so the sound stops before the upload dialog appears or
                // the activity finishes.
                pauseVideo();
                if (!TextUtils.isEmpty(taskid)) {
                    initUploadProgress().show();
                    upload();
                }else {
                    // On this path the file is not deleted; the caller receives its path and
                    // length. If no file exists, nothing happens and the screen stays open.
                    if (file != null){
                        int allTime = NiceUtil.formatTimeTwo(time);
                        Intent intent = new Intent();
                        intent.putExtra("audioPath",file.getPath());
                        intent.putExtra("allTime",allTime);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            }
        });
        player.setController(audioPlayController);
    }

    private void getIntentData() {
        taskid = getIntent().getStringExtra("tag_item_id");
    }

    private void upload() {
        // With no file nothing is uploaded, and the dialog that was just shown stays on screen.
        if (file != null) {
            IOkUpload voiceOkUpload = getVoiceOkUpload();
            voiceOkUpload.upload(this, file, FileType.MICRO_LESSON_DETAIL_VOICE);
        }
    }

    /**
     * The uploader is created once and reused, so upload, retry and cancel all act on the same
     * instance and its listener is registered only once.
     */
    private IOkUpload getVoiceOkUpload() {
        if (microLessonVoiceUpload == null) {
            microLessonVoiceUpload = new MicroLessonVoiceUpload();
            microLessonVoiceUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
                @Override
                public void onGetSignature() {
                    setUploadProgressTips(getString(R.string.upload_get_signature));
                }

                @Override
                public void onUploading() {
                    setUploadProgressTips(getString(R.string.upload_uploading));
                }

                @Override
                public void onProgress(long bytesWritten, long contentLength, final float progress, long networkSpeed) {
                    final String downloadLength = Formatter.formatFileSize(getApplicationContext(), bytesWritten);
                    final String totalLength = Formatter.formatFileSize(getApplicationContext(), contentLength);
                    final String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // progress is a fraction. Rounding progress × 10000 and dividing by
                            // 100 keeps two decimals of a percentage: 0.12345 gives 1235 / 100 =
                            // 12.35, shown as "12.35%" and passed on as the int 12.
                            upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength,
                                    netSpeed + "/S",
                                    Math.round(progress * 10000.0F) * 1.0F / 100.0F + "%",
                                    (int) (Math.round(progress * 10000.0F) * 1.0F / 100.0F));
                        }
                    });
                }

                @Override
                public void onSaveFile() {
                    setUploadProgressTips(getString(R.string.upload_save_file));
                }

                @Override
                public void onSingleFinished(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
                    // The save callback is cast to SaveFile. When it is null, nothing is published
                    // and the dialog stays on the save tip.
                    SaveFile saveFile = (SaveFile) iSaveSuccessCallback;
                    VoiceBean voiceBean = new VoiceBean();
                    if (saveFile != null) {
                        voiceBean.setUri(saveFile.getPath());
                        voiceBean.setFileid(saveFile.getFileid());
                        voiceBean.setDuration(saveFile.getDuration());
                        submitAnswer(voiceBean);
                    }
                }

                @Override
                public void onUploaFail(Exception e) {
                    // The exception message is appended to the failure tip. The retry button then
                    // calls upload again through the same uploader.
                    setUploadProgressTips(getString(R.string.upload_fail) + e.getMessage());
                    upLoadProgressDialog.showRetry(true);
                }
            });
        }
        return microLessonVoiceUpload;
    }

    /**
     * Publishes the saved voice against taskid by posting a Gson-built JSON body of the form
     * {"taskid": ..., "audio": voiceBean}.
     */
    private void submitAnswer(VoiceBean voiceBean) {
        setUploadProgressTips(getString(R.string.upload_success_and_is_publishing));
        Map<String, Object> maps = new HashMap<>();
        maps.put("taskid", taskid);
        maps.put("audio", voiceBean);
        //使用json的方式提交
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(maps));
        Api.getDefault(1000).publishMicroLesson(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(AudioRecordActivity.this, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Dismissing the dialog also fires its dismiss listener, which cancels the
                        // uploader; by this point the upload has already finished.
                        dismissUploadProgressDialog();
                        ToastUitl.showShort(getString(R.string.answer_success));
                        // Posts a ReleaseEven under this key through mRxManager for any subscriber
                        // of that key.
                        mRxManager.post("publish_tiny_class_to_micro_lesson_success", new ReleaseEven());
                        destroyPlayer();
                        // The temporary file is deleted only after publishing succeeds.
                        deleteTempFile();
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // On failure the dialog closes but the file is kept, so tapping complete
                        // again restarts the whole upload.
                        dismissUploadProgressDialog();
                    }
                });
    }

    private void dismissUploadProgressDialog() {
        if (upLoadProgressDialog != null)
            upLoadProgressDialog.dismiss();
    }

    /**
     * The dialog and its listeners are built once. Each later call only resets the previous
     * progress before the dialog is shown again.
     */
    private UpLoadProgressDialog initUploadProgress() {
        if (upLoadProgressDialog != null) {
            resetUploadProgress();
            return upLoadProgressDialog;
        }

        upLoadProgressDialog = new UpLoadProgressDialog(this);
        // Any dismissal of the dialog, whether by the user or after publishing, cancels the
        // uploader.
        upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                cacelUpload();
            }
        });
        upLoadProgressDialog.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry button is hidden again before the new attempt, so a second failure can
                // show it afresh.
                upLoadProgressDialog.showRetry(false);
                upload();
            }
        });
        resetUploadProgress();
        return upLoadProgressDialog;
    }

    private void resetUploadProgress() {
        upLoadProgressDialog.reset();
    }

    private void cacelUpload() {
        getVoiceOkUpload().cancel();
    }


    private void setUploadProgressTips(String format) {
        // Tips can arrive before the dialog has ever been built, so they are dropped until it
        // exists.
        if (upLoadProgressDialog != null)
            upLoadProgressDialog.setTips(format);
    }

    private void switchState(int state) {
        curState = state;
        switch (curState) {
            case STATE_RECORD_START:
                // A new recording always counts from 00:00, because returning to this state zeroes
                // time.
                resetTime();
                rl_record.setVisibility(View.VISIBLE);
                player.setVisibility(View.GONE);
                iv_action.setImageResource(R.drawable.microlesson_audio_record_start);
                tv_tips.setText(getString(R.string.click_to_record_audio));
                break;
            case STATE_RECORDING:
                rl_record.setVisibility(View.VISIBLE);
                player.setVisibility(View.GONE);
                iv_action.setImageResource(R.drawable.microlesson_audio_record_end);
                tv_tips.setText(getString(R.string.click_to_completer_record_audio));
                break;
            case STATE_PLAY:
                // The recorded length is handed to the controller before the player becomes
                // visible.
                audioPlayController.setAllTime(time);
                rl_record.setVisibility(View.GONE);
                player.setVisibility(View.VISIBLE);
                break;
            case STATE_PAUSE:
                rl_record.setVisibility(View.GONE);
                player.setVisibility(View.VISIBLE);
                break;
            case STATE_PLAYING:
                break;
            default:
                break;
        }
    }

    private void resetTime() {
        time = 0;
        tv_time.setText("00:00");
    }

    @OnClick({R.id.iv_close,R.id.iv_action})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_close:
                ensureExit();
                break;

            case R.id.iv_action:
                if (curState == STATE_RECORD_START) {
                    checkPermmssion();
                }else if (curState == STATE_RECORDING){
                    switchState(STATE_PLAY);
                    stopRecord();
                    setUpPlayUrl();
                }
                break;

            default:
                break;
        }

    }

    private void setUpPlayUrl() {
        player.setUp(file.getPath(), null);
        // The player's own click handler starts playback once the file has been set up.
        player.performClick();//动作后  可以播放
    }

    private void checkPermmssion() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single combined Boolean, which is true only when all three
        // permissions are granted.
        rxPermissions.request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            // Order matters: initTimer must create timerTask before startRecord
                            // schedules it.
                            switchState(STATE_RECORDING);
                            initTimer();
                            checkRecord();
                        }else {
                            ToastUitl.showShort(R.string.permission_denied);
                        }
                    }
                });
    }

    private void initTimer() {
        // Both objects are nulled by destroyTimer and rebuilt here. A cancelled java.util.Timer
        // cannot schedule again, and a TimerTask can be scheduled only once.
        if (timer == null){
            timer = new Timer();
        }
        if (timerTask == null){
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer ticks run on the timer's own thread; each tick is moved to the UI
                    // thread, so time and tv_time are only touched there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A tick is skipped once tv_time has been cleared by unbinding.
                            if (tv_time != null){
                                time += GAP_TIME;
                                tv_time.setText(TimeUtil.formatTime(time));
                            }
                        }
                    });
                }
            };
        }

    }

    private void stopRecord() {
        destroyTimer();
        if (mRecorder != null){
            mRecorder.stop();
        }
    }

    private void cancelTimer(){
        if (timer != null)
        timer.cancel();
    }

    public void destroyTimer() {
        cancelTimer();
        timer = null;
        timerTask = null;
    }

    private void checkRecord() {
        // The previous recording is removed before a new file, named by the current millisecond,
        // replaces the reference. A failure to create the file is only logged, and recording is
        // still attempted.
        deleteTempFile();
        file = new File(getExternalCacheDir() + "/" + System.currentTimeMillis() + ".mp3");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startRecord(file);
    }

    private void startRecord(File file) {
        mRecorder = new MP3Recorder(file);
        try {
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            // When the recorder fails to start, the file is deleted, the recorder is stopped if it
            // is running, and the timer is never scheduled.
            Toast.makeText(this, "录音出现异常", Toast.LENGTH_SHORT).show();
            resolveError();
            return;
        }
        // The first tick fires at once, with delay 0. Stopping after 2.5 s therefore leaves ticks
        // at 0, 1 and 2 s, so time is 3000.
        timer.schedule(timerTask, 0, GAP_TIME);
    }

    private void resolveError() {
        deleteTempFile();
        if (mRecorder != null && mRecorder.isRecording()){
            mRecorder.stop();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 disables the closing transition animation.
        overridePendingTransition(0,0);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation dialog as the close icon.
        ensureExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer and recorder are stopped when the activity is destroyed without going through
        // the exit dialog; the file is left on disk here.
        destroyTimer();
        if (mRecorder != null && mRecorder.isRecording()){
            mRecorder.stop();
        }
    }

    private void destroyPlayer() {
        // Releases the player held by NiceVideoPlayerManager, so playback stops before the file is
        // deleted.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    private void ensureExit() {
        MaterialDialogUtils.warn(this, getString(R.string.cancle_audio_record), getString(R.string.ensure_to_cancel_audio_record), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                // The recorder is stopped only while recording; in playback states it was already
                // stopped when recording ended.
                if (curState == STATE_RECORDING) {
                    stopRecord();
                }
                destroyPlayer();
                deleteTempFile();
                finish();
            }
        });
    }

    private void ensureDelete() {
        MaterialDialogUtils.warn(this, getString(R.string.delete), getString(R.string.ensure_to_delete_this_audio), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                // Deleting keeps the activity open and returns to STATE_RECORD_START, which also
                // zeroes time for the next take.
                destroyPlayer();
                deleteTempFile();
                switchState(STATE_RECORD_START);
            }
        });
    }

    private void pauseVideo() {
        // pause is called only while the player is actually running, not when it is paused, in
        // error or completed.
        if (player != null && !player.isPaused() && !player.isError() && !player.isCompleted()){
            player.pause();
        }
    }

    private void deleteTempFile() {
        // Only the file on disk is removed; the file reference is kept and is replaced by the next
        // recording.
        if (file != null && file.exists()) {
            file.delete();
        }
    }


}
