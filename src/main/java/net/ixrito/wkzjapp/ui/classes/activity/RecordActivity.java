/*
 * Full-screen screen that loads images passed in the Intent onto a Wkb drawing canvas and lets the
 * user draw on it with tool buttons. It records the canvas through Recorder to an mp4 in the cache
 * directory and returns that file to the caller as a single VideoMedia. The record button moves
 * through INIT, RECORDING and PAUSE via recordStatusChange. Each time recording starts or resumes,
 * a background thread polls Recorder's duration and hands formatted times to a main-thread
 * Handler, which shows them on the button. Wkb is bound and initialised in a post from initView
 * once the wrapper has been laid out. Back presses during recording pause first and ask for
 * confirmation.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bilibili.boxing.model.entity.impl.VideoMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.UUID;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.utils.StoragePathUtils;
import net.ixrito.wkzjapp.widegt.ImageIcon;
import net.ixrito.wkzjapp.widegt.RecordButton;

import wkb.core2.export.Recorder;
import wkb.core2.export.Wkb;

public class RecordActivity extends AppCompatActivity {

    /**
     * Request code sent with the RECORD_AUDIO request and matched in onRequestPermissionsResult.
     * Results with any other code go to super.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    @Bind(R.id.wkbwrapper)
    FrameLayout mWkbWrapper;


    @Bind(R.id.record_pen)
    ImageIcon mPen;

    @Bind(R.id.record_eraser)
    ImageIcon mEraser;

    @Bind(R.id.record_color)
    ImageIcon mColor;

    @Bind(R.id.record_selection)
    ImageIcon mSelection;

    @Bind(R.id.record_move)
    ImageIcon mMove;

    @Bind(R.id.record_reset)
    ImageIcon mReset;

    @Bind(R.id.record_button)
    RecordButton mRecordButton;
    @Bind(R.id.record_save)
    Button mSave;

    /**
     * Taken from the "imagePath" extra and may be null when the extra is absent.
     */
    private ArrayList<MediaPic> imgList;
    private Recorder mRecorder;
    private PopupWindow mColorSettingsWindow;
    private Handler recordMessageHandle;
    private Runnable updateRecordTimerRunnable;
    /**
     * videoId is a fresh random UUID on every startRecord. videoPath stays null if the cache path
     * was empty, and onSave checks for that.
     */
    private String videoId, videoPath;
    /**
     * Set to true as soon as the button leaves INIT, even while the permission request is still
     * pending. For that reason onSave also requires videoPath.
     */
    private boolean hasRecorded = false;
    private Context mContext;
    /**
     * Passed to Wkb.bind before Wkb.init.
     */
    private final String WKBID = "6";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_record);
        // Runs after setContentView so the views exist; RecordActivity$$ViewBinder fills the @Bind
        // fields.
        ButterKnife.bind(this);
        mContext = getBaseContext();


        // The Handler is created on the UI thread here, so handleMessage runs on that thread and
        // may touch mRecordButton. The timer thread only sends messages to it.
        recordMessageHandle = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle b = msg.getData();
                boolean running = b.getBoolean("running");
                String timer = b.getString("timer");
                // The final "running" false message leaves the last time shown on the button
                // unchanged.
                if (running) {
                    mRecordButton.setTimer(timer);
                }
                return false;
            }
        });

        // Runs on a new Thread for every start or resume. It loops only while Recorder reports
        // recording and the button status is RECORDING. Pausing changes the button to PAUSE, so
        // the loop ends within about 700 ms. The same Bundle is reused for every message.
        updateRecordTimerRunnable = new Runnable() {
            @Override
            public void run() {
                Bundle b = new Bundle();
                while (mRecorder.isRecording() && mRecordButton.getStatus() == RecordButton.RecordStatus.RECORDING) {
                    Message msg = recordMessageHandle.obtainMessage();
                    b.putBoolean("running", true);
                    long duration = mRecorder.getDuration();
                    b.putString("timer", formatTime(duration));
                    msg.setData(b);
                    recordMessageHandle.sendMessage(msg);
                    try {
                        // With this poll interval the time on the button can lag the recorder's
                        // real duration by up to about 700 ms.
                        Thread.sleep(700);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
                // Sent once after the loop ends, whatever caused it to end.
                Message msg = recordMessageHandle.obtainMessage();
                b.putBoolean("running", false);
                msg.setData(b);
                recordMessageHandle.sendMessage(msg);
            }
        };
        initView();
    }

    public void initView() {
        imgList = getIntent().getParcelableArrayListExtra("imagePath");
        mRecorder = new Recorder();

        // Posting delays the work until after layout, so getWidth and getHeight of mWkbWrapper are
        // nonzero. The Runnable runs on the UI thread.
        mWkbWrapper.post(new Runnable() {
            @Override
            public void run() {
                Display display = getWindowManager().getDefaultDisplay();
                Point realSize = new Point();
                // getRealSize gives the full physical display size, including system decoration
                // areas.
                display.getRealSize(realSize);
                Wkb.bind(WKBID);
                Wkb.init(mWkbWrapper.getContext(), mWkbWrapper, realSize.x, realSize.y, mWkbWrapper.getWidth(), mWkbWrapper.getHeight(), mWkbWrapper.getWidth(), mWkbWrapper.getHeight(), null);

                // Images are stacked down from the top-left corner. y advances by each bitmap's
                // height, capped at the canvas container height. For example, with a container of
                // 1000 and bitmaps 400 and 1500 high, the second image starts at y 400 and a third
                // would start at y 1400.
                int x = 0, y = 0;
                if (imgList != null && imgList.size() > 0) {
                    for (MediaPic mediaPic : imgList) {

                        Bitmap bitmap = decodeUriAsBitmap(mContext, Uri.parse("file://" + mediaPic.getUri()));
                        if (bitmap != null) {
                            Wkb.addImage(bitmap, x, y);
                            y += bitmap.getHeight() > Wkb.getCanvasContainerHeight() ? Wkb.getCanvasContainerHeight() : bitmap.getHeight();
                        }
                    }
                }

                // Clears any selection left by the added images, then passes the fixed object code
                // 300001, the same code that reset() keeps.
                Wkb.cancelSelection();
                Wkb.setObjectEditable(300001, false);
            }
        });

    }


    @OnClick(R.id.record_button)
    public void recordButtonListener() {
        RecordButton.RecordStatus recordStatus = mRecordButton.getStatus();
        recordStatusChange(recordStatus);
    }


    /**
     * INIT starts recording, RECORDING pauses and PAUSE resumes. In the INIT case record() may
     * only ask for permission, yet the button still switches to RECORDING. The timer thread then
     * leaves its loop at once, because Recorder is not yet recording. onKeyDown also calls this
     * method with a fixed status to pause or resume.
     */
    private void recordStatusChange(RecordButton.RecordStatus recordStatus) {
        switch (recordStatus) {
            case INIT:
                record();
                mRecordButton.changeStatus(RecordButton.RecordStatus.RECORDING);
                new Thread(updateRecordTimerRunnable).start();
                hasRecorded = true;
                break;
            case RECORDING:
                pause(true);
                mRecordButton.changeStatus(RecordButton.RecordStatus.PAUSE);
                break;
            case PAUSE:
                pause(false);
                mRecordButton.changeStatus(RecordButton.RecordStatus.RECORDING);
                // A new timer thread is needed here because the previous one ended when the status
                // left RECORDING.
                new Thread(updateRecordTimerRunnable).start();
                break;
            default:
                break;
        }

    }


    /**
     * 开始录制，需要时先申请录音权限
     */
    private void record() {
        // Permission is requested at runtime only from API 23 on; older versions grant it at
        // install. When a request is needed, startRecord runs later from
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            } else {
                startRecord();
            }
        } else {
            startRecord();
        }
    }

    private void startRecord() {
        videoId = UUID.randomUUID().toString();
        // With an empty cache path the method only shows a toast, and videoPath keeps its previous
        // value.
        if (TextUtils.isEmpty(StoragePathUtils.getCachePath(this))) {
            ToastUitl.showShort("外置存储未挂载!");
        } else {
            videoPath = StoragePathUtils.getCachePath(this) + File.separator + videoId + ".mp4";
            mRecorder.start(Wkb.getCanvasBaseContainer(), videoPath, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // An empty grantResults array counts as denied. Denial leaves the button in RECORDING
            // without a recording running.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecord();
            } else {
                ToastUitl.showShort("没有录音权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * 暂停或继续录音
     *
     * @param b true 暂停，false 继续
     */

    private void pause(boolean b) {
        // Pausing happens only while recording and not yet paused, and resuming only while paused.
        // A repeated call in the same direction therefore does nothing.
        if (b && mRecorder.isRecording() && !mRecorder.isPause())
            mRecorder.pause(true);
        if (!b && mRecorder.isPause())
            mRecorder.pause(false);
    }

    @OnClick(R.id.record_pen)
    public void pen() {
        // Each tool clears all icon highlights and closes the palette, marks its own icon, and
        // then passes its fixed action code to Wkb.setCurActionType.
        unchecked();
        mPen.checked(true);
        Wkb.setCurActionType(100002);
    }

    @OnClick(R.id.record_eraser)
    public void eraser() {
        unchecked();
        mEraser.checked(true);
        Wkb.setCurActionType(900001);
    }

    @OnClick(R.id.record_color)
    public void color() {
        // Toggles the palette: it closes it if it is showing, otherwise shows it.
        if (mColorSettingsWindow != null && mColorSettingsWindow.isShowing()) {
            mColorSettingsWindow.dismiss();
        } else {
            showPaintSettings();
        }
    }

    @OnClick(R.id.record_selection)
    public void selection() {
        unchecked();
        mSelection.checked(true);
        Wkb.setCurActionType(400002);
    }

    @OnClick(R.id.record_move)
    public void move() {
        unchecked();
        mMove.checked(true);
        Wkb.setCurActionType(400001);
    }

    @OnClick(R.id.record_reset)
    public void reset() {
        // Passes the same fixed code 300001 that initView made non-editable.
        Wkb.onlyReservedAction(300001);
    }


    @OnClick(R.id.record_save)
    public void onSave() {
        // Both checks are needed: hasRecorded turns true on the first press, but videoPath is set
        // only once startRecord actually began a file.
        if (!hasRecorded || videoPath == null) {
            ToastUitl.showShort("还没有录制 !");
        } else {
            // Unpauses before stopping, the same order the back-key confirm uses.
            if (mRecorder.isPause())
                mRecorder.pause(false);
            if (mRecorder.isRecording())
                mRecorder.stop();
            save();
        }
    }

    /**
     * The result is a one-item list holding a VideoMedia built from videoId and videoPath, under
     * the boxing result key. The activity then finishes with RESULT_OK.
     */
    private void save() {
        Intent intent = new Intent();
        ArrayList<VideoMedia> mediaList = new ArrayList<VideoMedia>();
        VideoMedia media = new VideoMedia.Builder(videoId, videoPath).build();
        mediaList.add(media);
        intent.putParcelableArrayListExtra("com.bilibili.boxing.Boxing.result", mediaList);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Resets every tool icon, colour included, and dismisses an open palette so it does not stay
     * over the newly chosen tool.
     */
    private void unchecked() {
        mPen.checked(false);
        mEraser.checked(false);
        mColor.checked(false);
        mSelection.checked(false);
        mMove.checked(false);
        if (mColorSettingsWindow != null && mColorSettingsWindow.isShowing()) {
            mColorSettingsWindow.dismiss();
        }

    }

    /**
     * Only finishes the activity. It does not stop the recorder and sets no result.
     */
    private void close() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key on key-down and returns true, so the event goes no further along
        // this path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mRecorder.isRecording()) {
                // A running recording is paused through the state machine, which sets the button
                // to PAUSE and ends the timer thread before the dialog appears. A recording that
                // is already paused is left as it is.
                if (!mRecorder.isPause())
                    recordStatusChange(RecordButton.RecordStatus.RECORDING);
                new SweetAlertDialog(RecordActivity.this)
                        .setTitleText("正在录制中, 确定退出录制?")
                        .setConfirmText("退出")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Confirming unpauses, stops and finishes without setResult, so
                                // the recorded file is not handed back.
                                mRecorder.pause(false);
                                mRecorder.stop();
                                sweetAlertDialog.dismiss();
                                close();
                            }
                        })
                        .setCancelText("取消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // Cancelling always resumes through the PAUSE case, even when the
                                // user had paused before pressing back.
                                recordStatusChange(RecordButton.RecordStatus.PAUSE);

                            }
                        }).show();
            } else {
                // Outside of recording, back simply closes the activity.
                close();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onBackPressed() {
        close();
    }


    /**
     * The popup is built once, the first time it is needed, and reused. Later calls only show it
     * again below mColor, offset by -10 and 10.
     */
    public void showPaintSettings() {
        if (mColorSettingsWindow == null) {
            View mColorSetting = getLayoutInflater().inflate(R.layout.popup_brush, null);
            ViewGroup mColorsViewGroup = (ViewGroup) mColorSetting.findViewById(R.id.tabr_colors);
            bindColorsEvent(mColorsViewGroup);


            mColorSettingsWindow = new PopupWindow(mColorSetting, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.gray));
            mColorSettingsWindow.setBackgroundDrawable(dw);
            mColorSettingsWindow.setAnimationStyle(R.style.popwindow_anim_style);
            mColorSettingsWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
        mColorSettingsWindow.showAsDropDown(mColor, -10, 10);
    }

    /**
     * Every child must be a TextView whose background is a ColorDrawable, otherwise a
     * ClassCastException is thrown. Tapping a child sets its background colour as the Wkb pen
     * colour and closes the popup.
     */
    private void bindColorsEvent(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) viewGroup.getChildAt(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ColorDrawable colorDrawable = (ColorDrawable) view.getBackground();
                    Wkb.setPenColor(colorDrawable.getColor());
                    mColorSettingsWindow.dismiss();
                }
            });
        }
    }

    /**
     * Returns null when context or uri is null, when the file cannot be opened, or when
     * decodeStream cannot decode the data.
     */
    private Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        if (context != null && uri != null) {
            try {
                bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Formats a duration in milliseconds as elapsed time. Using GMT prevents the local time-zone
     * offset from being added. For example, 3,723,000 ms gives "01:02:03". HH wraps after 24
     * hours.
     */
    private String formatTime(long ms) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String hms = formatter.format(ms);
        return hms;
    }
}
