/*
 * Hosts a screen that records a whiteboard session to an MP4 file. Images passed in the launch
 * Intent are loaded off the main thread and placed on the board once the board view has its size.
 * A bottom operation bar sends tool, page, color and insert commands to the static Wkb board API.
 * The record button cycles a Recorder through start, pause and resume, and a worker thread posts
 * the elapsed time back to the UI through a Handler. On the first visit a chained series of
 * overlay guides is shown, and saving returns a MediaLocalVideo describing the file as the
 * activity result.
 */
package net.ixrito.wkzjapp.newui.base.record.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blog.www.guideview.DugGuide;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zyyoona7.lib.EasyPopup;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppManager;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.record.RecordButton2;
import net.ixrito.wkzjapp.basewidegt.record.RecordOperationBar;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.record.component.RecordFourComponent;
import net.ixrito.wkzjapp.newui.base.record.component.RecordIKnowComponent;
import net.ixrito.wkzjapp.newui.base.record.component.RecordOneComponent;
import net.ixrito.wkzjapp.newui.base.record.component.RecordThreeComponent;
import net.ixrito.wkzjapp.newui.base.record.component.RecordTwoComponent;
import net.ixrito.wkzjapp.utils.ChooseMediaUtils;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.utils.StoragePathUtils;
import net.ixrito.wkzjapp.widegt.popwindow.RecordColorPopWindow;
import net.ixrito.wkzjapp.widegt.popwindow.RecordMorePopWindow;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import wkb.core2.export.Recorder;
import wkb.core2.export.Wkb;

/**
 * Recording state is split between the Recorder (isRecording, isPause) and the RecordButton2
 * status, and the timer loop and the click dispatch read both, so they must be kept in step.
 */
public class RecordActivity extends BaseActivity {
    private static final String TAG = "RecordActivity";
    @Bind(R.id.wkbWrapper)
    FrameLayout mWkbWrapper;
    @Bind(R.id.space_view)
    View space_view;
    @Bind(R.id.rob)
    RecordOperationBar rob;


    /**
     * Becomes true on the first successful start and is never reset afterwards; it gates saving
     * and blocks resource (PDF) insertion once a recording exists.
     */
    private boolean hasRecorded;
    /**
     * Created in initView; close, onSave and the timer thread all query it, so it must exist
     * before any bar click is handled.
     */
    private Recorder mRecorder;
    /**
     * Built in startRecord as record directory plus separator plus videoId plus ".mp4"; save
     * reuses it for path, uri and thumbnail.
     */
    private String videoPath;
    private String videoId;
    private RecordButton2 mRecordButton;
    private int guideIndex = 0;
    /**
     * Read from the "tag_list" extra and may be null when the Intent carries none, which
     * obtainImgAndInsert treats as nothing to insert.
     */
    private List<MediaPic> mediaPics;

    /**
     * The guides and the dug guide are kept as fields because a later guide's listener dismisses
     * an earlier one, which is how the chain tears itself down.
     */
    private Guide guideOne;
    private Guide guideIKnow;
    private Guide guideTwo;
    private Guide guideThree;
    private Guide guideFour;
    private DugGuide dugGuide;


    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList or the cast throws;
     * getIntentData reads it back under the same "tag_list" key.
     */
    public static Intent getLaunchIntent(Context context, List<MediaPic> mediaPics) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putParcelableArrayListExtra("tag_list", (ArrayList<? extends Parcelable>) mediaPics);
        return intent;
    }

    /**
     * Runs before the layout is set, which matters because requestWindowFeature is only accepted
     * before content is added to the window.
     */
    @Override
    protected void doBeforeSetcontentView() {
        initTheme();
        AppManager.getAppManager().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        full();
    }

    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_act_record;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * initRob must run before rob.getRecordButton is used, and the Recorder and Intent data are
     * set up before the posted board setup reads them.
     */
    @Override
    public void initView() {
        initRob();
        mRecordButton = rob.getRecordButton();
        mRecorder = new Recorder();
        getIntentData();

        // Posting defers board setup until the wrapper has been laid out, so getWidth and
        // getHeight return real sizes instead of 0.
        mWkbWrapper.post(new Runnable() {
            @Override
            public void run() {
                KLog.i(TAG, "initView");
                // getRealSize includes system decoration areas, so the screen size passed to
                // Wkb.init can exceed the usable window size.
                Display display = getWindowManager().getDefaultDisplay();
                Point outSize = new Point();
                display.getRealSize(outSize);
                // The board is bound to WKBID before init, and pen and canvas settings are applied
                // only after init.
                Wkb.bind(WKBID);
                Wkb.init(mWkbWrapper.getContext(), mWkbWrapper, outSize.x, outSize.y, mWkbWrapper.getWidth(), mWkbWrapper.getHeight(), mWkbWrapper.getWidth(), mWkbWrapper.getHeight(), wkbEventHandler);
                Wkb.scalable(true);
                Wkb.movable(true);
                Wkb.setPenWidth(3);
                Wkb.setCanvasAspectratio(1, false);
                // Syncs the bar's color swatch with whatever pen color the board starts with.
                rob.setColor(Wkb.getPenColor());
                // A stored value of 0 (the default when unset) means the guide has not been
                // completed; showGuideViewFour stores 1 when the last guide closes.
                int showGuide = AppApplication.get("guide.view.record", 0);
                if(showGuide==0)
                    showGuideViewOne();
                obtainImgAndInsert();
            }
        });
    }

    private void getIntentData() {
        mediaPics = getIntent().getParcelableArrayListExtra("tag_list");
    }

    /**
     * Board identifier passed to Wkb.bind.
     */
    private final String WKBID = "5";

    /**
     * Created during field initialization on the thread that builds the activity, so callbacks
     * from the board engine arrive on that looper. Returning false leaves the message unconsumed
     * for the Handler's own handleMessage.
     */
    private Handler wkbEventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle b = msg.getData();
            int msgType = b.getInt("wkb.core.handler.msgType");
            int actionType = b.getInt("wkb.core.handler.actionType");
            switch (msgType) {
                case 10010:
                    // Only the listed action under message type 10010 triggers a UI change: the
                    // bar marks the selection tool as checked so it matches the board's current
                    // mode.
                    switch (actionType) {
                        case 400002: //滑到了选择模式
                            rob.check(R.id.iv_selection);
                            break;
                    }
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Each entry becomes a File, and all entries are placed on the board only after the whole
     * stream completes.
     */
    private void obtainImgAndInsert() {
        if (mediaPics == null || mediaPics.size() == 0)
            return;
        // Runs on the io scheduler because Glide's get() blocks until the download finishes.
        Observable.from(mediaPics).map(new Func1<MediaPic, File>() {
            @Override
            public File call(MediaPic mediaPic) {
                File file=null;
                KLog.i(TAG, "" + mediaPic.getUri());
                // Entries of type "01" with a non-empty uri are downloaded through Glide at
                // original size. Any other entry uses its local path, and an entry with neither
                // yields null.
                if (mediaPic != null && !TextUtils.isEmpty(mediaPic.getUri()) && "01".equals(mediaPic.getType())) {
                    // A failed or interrupted download is logged and leaves file null, so that
                    // image is skipped and the rest of the stream continues.
                    try {
                        file = Glide.with(RecordActivity.this)
                                .load(mediaPic.getUri())
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();
                    } catch (InterruptedException e) {
                        KLog.i(TAG,"InterruptedException");
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        KLog.i(TAG,"ExecutionException");
                        e.printStackTrace();
                    }
                }else{
                    if(!TextUtils.isEmpty(mediaPic.getPath())){
                        file= new File(mediaPic.getPath());
                    }
                }
                return file;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
            // index tracks the emission slot. Since map preserves order, files[i] corresponds to
            // mediaPics.get(i).
            int index = 0;
            File[] files=new File[mediaPics.size()];
            // Images are staggered so they do not stack exactly. For example, i = 2 is placed at
            // (200, 100) and i = 0 at (0, 0).
            @Override
            public void onCompleted() {
                KLog.i(TAG,"onCompleted");
                for(int i=0;i<files.length;i++){
                    if(files[i]!=null) {
                        Uri uri=Uri.fromFile(files[i]);
                        Wkb.addImage(uri,i*100,i*50);
                    }
                }
            }

            // An error ends the stream without onCompleted, so none of the images are added to the
            // board.
            @Override
            public void onError(Throwable throwable) {
                KLog.i(TAG,throwable.getMessage());
            }

            @Override
            public void onNext(File file) {
                KLog.i(TAG,"onNext");
                files[index]=file;
                index++;
            }
        });
    }

    /**
     * Shows a transparent overlay whose button closes itself. Its dismiss listener then closes the
     * guide matching guideIndex, which drives the whole guide chain forward.
     */
    private void showIKnowGuideView() {
        GuideBuilder builder = new GuideBuilder();
        // The equal and opposite status-bar paddings shift the highlight vertically by the status
        // bar height while keeping its height unchanged; every guide here uses the same pair.
        builder.setTargetView(space_view)
                .setAlpha(0)
                .setHighTargetCorner(10)
                .setHighTargetPaddingTop(-DisplayUtil.getStatusBarHeight(this))
                .setHighTargetPaddingBottom(DisplayUtil.getStatusBarHeight(this))
                .setOverlayTarget(false)
                .setOutsideTouchable(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                KLog.i(TAG, "onDismiss" + guideIndex);
                // The mapping follows the order of the chain. Step 1 closes guideOne, step 2
                // closes guideTwo (which cascades through guideThree and dugGuide), and step 3
                // closes guideFour.
                switch (guideIndex) {
                    case 1:
                        guideOne.dismiss();
                        break;
                    case 2:
                        guideTwo.dismiss();
                        break;
                    case 3:
                        guideFour.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.addComponent(new RecordIKnowComponent(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideIKnow.dismiss();
            }
        }));
        guideIKnow = builder.createGuide();
        guideIKnow.setShouldCheckLocInWindow(true);
        guideIKnow.show(this);
    }


    public void showGuideViewOne() {


        GuideBuilder builder = new GuideBuilder();
        final View view = rob.findViewById(R.id.iv_record);
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(10)
                .setHighTargetPaddingTop(-DisplayUtil.getStatusBarHeight(this))
                .setHighTargetPaddingBottom(DisplayUtil.getStatusBarHeight(this))
                .setOverlayTarget(false)
                .setOutsideTouchable(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                guideIndex++;
                showIKnowGuideView();
            }

            @Override
            public void onDismiss() {
                showTwoThreeDugGuide();

            }
        });

        int loc[]=new int[2];
        view.getLocationInWindow(loc);
        KLog.i(TAG,"x="+loc[0]+"y="+loc[1]+"width="+view.getMeasuredHeight());
        // The component is offset left by half the target's measured width; for an 80 px wide
        // button that is -40, with 80 passed as the width.
        builder.addComponent(new RecordOneComponent(-view.getMeasuredWidth()/2,view.getMeasuredWidth()));
        guideOne = builder.createGuide();
        guideOne.setShouldCheckLocInWindow(true);
        guideOne.show(this);
    }

    /**
     * A transparent guide stacked on the dug guide. Showing it chains straight into guideThree,
     * and dismissing it closes guideThree.
     */
    private void showGuideViewTwo() {

        GuideBuilder builder = new GuideBuilder();
        final View view = rob.findViewById(R.id.iv_brush_solid_pen);
        builder.setTargetView(view)
                .setAlpha(0)
                .setHighTargetCorner(10)
                .setHighTargetPaddingTop(-DisplayUtil.getStatusBarHeight(this))
                .setHighTargetPaddingBottom(DisplayUtil.getStatusBarHeight(this))
                .setOverlayTarget(false)
                .setOutsideTouchable(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

                showGuideViewThree();
            }

            @Override
            public void onDismiss() {
                guideThree.dismiss();
            }
        });

        int loc[]=new int[2];
        view.getLocationInWindow(loc);
        KLog.i(TAG,"x="+loc[0]+"y="+loc[1]+"width="+view.getMeasuredHeight());
        // Half the pen button's measured width is passed as the component offset; for example, 60
        // px gives 30.
        builder.addComponent(new RecordTwoComponent(view.getMeasuredWidth()/2));
        guideTwo = builder.createGuide();
        guideTwo.setShouldCheckLocInWindow(true);
        guideTwo.show(this);

    }

    private void showGuideViewThree() {

        GuideBuilder builder = new GuideBuilder();
        final View view = rob.findViewById(R.id.iv_wkb_more);
        View preView=rob.findViewById(R.id.iv_brush_solid_pen);
        builder.setTargetView(view)
                .setAlpha(0)
                .setHighTargetCorner(10)
                .setHighTargetPaddingTop(-DisplayUtil.getStatusBarHeight(this))
                .setHighTargetPaddingBottom(DisplayUtil.getStatusBarHeight(this))
                .setOverlayTarget(false)
                .setOutsideTouchable(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

                guideIndex++;
                showIKnowGuideView();
            }

            @Override
            public void onDismiss() {

                dugGuide.dismiss();
            }
        });
        int loc[]=new int[2];
        view.getLocationInWindow(loc);
        int loc1[]=new int[2];
        preView.getLocationInWindow(loc1);
        // The first argument is half of the horizontal distance between the two buttons' left
        // edges minus both widths and the px210 dimension. For example, more at x = 600, pen at x
        // = 200, both 60 px wide, and the dimension at 100 px gives (600 − 200 − 60 − 60 − 100) /
        // 2 = 90.
        builder.addComponent(new RecordThreeComponent((loc[0]-loc1[0]-view.getMeasuredWidth()-preView.getMeasuredWidth()-getResources().getDimensionPixelSize(R.dimen.px210))/2,view.getMeasuredWidth()/2));
        guideThree = builder.createGuide();
        guideThree.setShouldCheckLocInWindow(true);
        guideThree.show(this);

    }
    /**
     * Dims the screen once while cutting out both the pen and the more button, then stacks guides
     * two and three on top. When it is finally dismissed, the save-button guide follows.
     */
    private void showTwoThreeDugGuide() {
        GuideBuilder builder=new GuideBuilder();
        final View iv_brush_solid_pen = rob.findViewById(R.id.iv_brush_solid_pen);
        final View iv_wkb_more=rob.findViewById(R.id.iv_wkb_more);
        List<View> list = new ArrayList<>();
        list.add(iv_brush_solid_pen);
        list.add(iv_wkb_more);
        builder.setTargetViewList(list)
                .setAlpha(150)
                .setHighTargetCorner(10)
                .setHighTargetPaddingTop(-DisplayUtil.getStatusBarHeight(this))
                .setHighTargetPaddingBottom(DisplayUtil.getStatusBarHeight(this))
                .setOverlayTarget(false)
                .setOutsideTouchable(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                showGuideViewTwo();
            }

            @Override
            public void onDismiss() {
                showGuideViewFour();
            }
        });
        dugGuide=builder.createDugGuide();
        dugGuide.setShouldCheckLocInWindow(true);
        dugGuide.show(this);

    }
    /**
     * Final guide, highlighting the save button with a little extra horizontal padding. Showing it
     * sets guideIndex to 3, and only its dismissal records the guide as completed.
     */
    private void showGuideViewFour() {

        GuideBuilder builder = new GuideBuilder();
        final View view = rob.findViewById(R.id.tv_save);
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(10)
                .setHighTargetPaddingTop(-DisplayUtil.getStatusBarHeight(this))
                .setHighTargetPaddingBottom(DisplayUtil.getStatusBarHeight(this))
                .setHighTargetPaddingLeft(5)
                .setHighTargetPaddingRight(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

                guideIndex++;
                showIKnowGuideView();
            }

            @Override
            public void onDismiss() {

                // Persisting 1 here means a guide chain interrupted before this point is shown
                // again on the next visit.
                AppApplication.set("guide.view.record",1);
            }
        });

        builder.addComponent(new RecordFourComponent());
        guideFour = builder.createGuide();
        guideFour.setShouldCheckLocInWindow(true);
        guideFour.show(this);

    }

    /**
     * All bar buttons share one listener that dispatches on the view id.
     */
    private void initRob() {
        rob.setOnOptionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_back:
                        close();
                        break;
                    case R.id.tv_save:
                        onSave();
                        break;
                    case R.id.iv_record:
                        // The button's current status decides whether a click starts, pauses or
                        // resumes recording.
                        RecordButton2.RecordStatus recordStatus = mRecordButton.getStatus();
                        recordStatusChange(recordStatus);
                        break;
                    case R.id.iv_undo:
                        Wkb.preStep();
                        break;
                    case R.id.iv_redo:
                        Wkb.nextStep();
                        break;
                    case R.id.iv_brush_solid_pen:
                        // Tool buttons first mark themselves checked in the bar, then switch the
                        // board's action type. The pen restores width 3, matching the value set in
                        // initView, and the eraser uses width 1.
                        rob.check(R.id.iv_brush_solid_pen);
                        Wkb.setCurActionType(100002);
                        Wkb.setPenWidth(3);
                        break;
                    case R.id.iv_eraser:
                        rob.check(R.id.iv_eraser);
                        Wkb.setCurActionType(900001);
                        Wkb.setPenWidth(1);
                        break;
                    case R.id.ll_color:
                        showColor(v);
                        break;
                    case R.id.iv_selection:
                        rob.check(R.id.iv_selection);
                        Wkb.setCurActionType(400002);
                        break;
                    case R.id.iv_scroll:
                        rob.check(R.id.iv_scroll);
                        Wkb.setCurActionType(3000004);
                        break;
                    case R.id.iv_wkb_more:
                        showMore(v);
                        break;
                    case R.id.iv_page_pre:
                        Wkb.prePage();
                        // Page navigation refreshes the bar's page display after each move.
                        updatePageInfo();
                        break;
                    case R.id.iv_page_next:
                        Wkb.nextPage();
                        updatePageInfo();
                        break;
                }
            }
        });
    }

    private void updatePageInfo() {
        int page = Wkb.getPageIndex();
        int total = Wkb.getTotalPages();
        // Board page indexes start at 0, so the index is shifted for display; index 0 of 3 pages
        // is passed as 1 and 3.
        rob.updatePageInfo(page + 1, total);
    }

    private void close() {
        // Both branches finish the activity after confirmation. A running or paused recording is
        // stopped first, with its own warning text.
        if (mRecorder.isRecording() || mRecorder.isPause()) {
            MaterialDialogUtils.warnNoTitle(this, getString(R.string.cancel_record), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    // Same order as in onSave: a paused recorder is resumed before stop is called.
                    if (mRecorder.isPause()) {
                        mRecorder.pause(false);
                    }
                    if (mRecorder.isRecording()) {
                        mRecorder.stop();
                    }
                    finish();
                }
            });
        } else {
            MaterialDialogUtils.warnNoTitle(this, getString(R.string.exit_record), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    finish();
                }
            });
        }

    }

    /**
     * The chosen color is applied both to the bar's swatch and to the board pen, and then the
     * popup closes itself.
     */
    private void showColor(View v) {
        final RecordColorPopWindow recordColorPopWindow = new RecordColorPopWindow(this);
        recordColorPopWindow.setOnItemClickListener(new RecordColorPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(int color) {
                rob.updateColor(color);
                Wkb.setPenColor(color);
                recordColorPopWindow.dismiss();
            }
        });
        EasyPopup fkwDialog = recordColorPopWindow.createPopup();
        // Positions the dropdown left of the anchor by the px235 dimension less 25 dp, and 5 px
        // up.
        fkwDialog.showAsDropDown(v, -getResources().getDimensionPixelSize(R.dimen.px235) + DisplayUtil.dip2px(25), -5);
    }

    /**
     * Item positions 0 to 5 map to gallery image, camera image, board camera, resource insert, an
     * action-type switch and background color. The popup is dismissed after any of them.
     */
    private void showMore(View v) {
        final RecordMorePopWindow recordMorePopWindow = new RecordMorePopWindow(this);
        recordMorePopWindow.setOnItemClickListener(new RecordMorePopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        insertImage();
                        break;
                    case 1:
                        cameraInsert();
                        break;
                    case 2:
                        checkCameraPermission();
                        break;
                    case 3:
                        // Resource insertion is refused once any recording has started in this
                        // activity.
                        if (!hasRecorded) {
                            chooseResourceInsert();
                        } else {
                            ToastUitl.showShort(getString(R.string.cant_insert_pdf_while_recording));
                        }
                        break;
                    case 4:
                        Wkb.setCurActionType(300003);
                        break;
                    case 5:
                        // The background picker is anchored to the bar's more button rather than
                        // to the clicked popup item.
                        showBackground(rob.getMoreButton());
                        break;
                }
                recordMorePopWindow.dismiss();
            }
        });
        EasyPopup fkwDialog = recordMorePopWindow.createPopup();
        fkwDialog.showAsDropDown(v, -getResources().getDimensionPixelSize(R.dimen.px235) + DisplayUtil.dip2px(20), -5);
    }

    /**
     * Opens the board's camera only after the CAMERA permission is granted; any exception from the
     * board call is only printed.
     */
    private void checkCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            try {
                                Wkb.showCamera(false, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUitl.showShort(getString(R.string.permission_denied));
                        }
                    }
                });
    }

    /**
     * Reuses the color popup, but applies the chosen color to the board background instead of the
     * pen.
     */
    private void showBackground(View v) {
        final RecordColorPopWindow recordColorPopWindow = new RecordColorPopWindow(this);
        recordColorPopWindow.setOnItemClickListener(new RecordColorPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(int color) {
                Wkb.setBackgroundColor(color);
                recordColorPopWindow.dismiss();
            }
        });
        EasyPopup fkwDialog = recordColorPopWindow.createPopup();
        fkwDialog.showAsDropDown(v, -getResources().getDimensionPixelSize(R.dimen.px235) + DisplayUtil.dip2px(20), -5);
    }

    /**
     * The chosen resource comes back through onActivityResult with request code 10009 and a
     * "tag_path" extra.
     */
    private void chooseResourceInsert() {
        JumpManager.getInstance().toChooseResInsert(this);
    }

    /**
     * Exceptions from the import are printed and otherwise ignored, leaving the board unchanged.
     */
    private void importPdf(File file) {
        try {
            Wkb.importPdf(file, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The gallery and camera selectors both return under PictureConfig.CHOOSE_REQUEST, which
     * onActivityResult handles.
     */
    private void insertImage() {
        ChooseMediaUtils.startNormalImgSelector(this);

    }


    private void cameraInsert() {
        ChooseMediaUtils.startCameraImgSelector(this);
    }


    /**
     * Anything other than a successful picture-selector result returns early. Inside that branch,
     * only a successful 10009 result is handled, by importing the returned file as a PDF.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != RESULT_OK) {
            if (requestCode == 10009 && resultCode == RESULT_OK) {
                String resPath = data.getStringExtra("tag_path");
                importPdf(new File(resPath));
            }
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (data != null) {
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used. Its compressed file is preferred when
                    // compression ran; otherwise the cropped file is used.
                    LocalMedia localMedia = result.get(0);
                    if (localMedia.isCompressed()) {
                        importImage(Uri.fromFile(new File(localMedia.getCompressPath())));
                    } else {
                        importImage(Uri.fromFile(new File(localMedia.getCutPath())));
                    }
                }
                break;
        }

    }

    /**
     * Adds the image with the board's default placement, unlike the staggered offsets used for the
     * launch images.
     */
    private void importImage(Uri uri) {
        Wkb.addImage(uri);
    }

    /**
     * INIT leads to a permission request before recording starts. PAUSE resumes and launches a new
     * timer thread, because the previous thread's loop ended when the status left RECORDING.
     */
    private void recordStatusChange(RecordButton2.RecordStatus recordStatus) {
        switch (recordStatus) {
            case INIT:
                record();
                break;
            case RECORDING:
                pause(true);
                mRecordButton.changeStatus(RecordButton2.RecordStatus.PAUSE);
                break;
            case PAUSE:
                pause(false);
                mRecordButton.changeStatus(RecordButton2.RecordStatus.RECORDING);
                new Thread(updateRecordTimerRunnable).start();
                break;
        }
    }


    /**
     * Audio and both storage permissions are requested together, and recording starts only when
     * all are granted.
     */
    private void record() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            startRecord();
                        } else {
                            ToastUitl.showShort(getString(R.string.permission_denied));
                        }
                    }
                });
    }

    /**
     * A fresh UUID names each recording, so repeated starts never reuse a file name.
     */
    private void startRecord() {
        videoId = UUID.randomUUID().toString();
        // An empty record directory means no usable storage, and nothing is started.
        if (TextUtils.isEmpty(StoragePathUtils.getRecordVideoPath(this))) {
            ToastUitl.showShort(getString(R.string.sdcard_not_amount));
        } else {
            videoPath = StoragePathUtils.getRecordVideoPath(RecordActivity.this) + File.separator + videoId + ".mp4";
            // The Recorder captures the board's base container and writes to videoPath; only after
            // this call do the button status, timer thread and hasRecorded flag change.
            mRecorder.start(Wkb.getCanvasBaseContainer(), videoPath, null);
            mRecordButton.changeStatus(RecordButton2.RecordStatus.RECORDING);
            new Thread(updateRecordTimerRunnable).start();
            hasRecorded = true;
        }
    }

    /**
     * The guards make the calls idempotent: pausing only happens while recording and not already
     * paused, and resuming only happens when paused.
     */
    private void pause(boolean pause) {
        if (pause && mRecorder.isRecording() && !mRecorder.isPause()) {
            mRecorder.pause(true);
        }
        if (!pause && mRecorder.isPause()) {
            mRecorder.pause(false);
        }
    }

    /**
     * Receives timer updates from the worker thread on the activity's looper, where views may be
     * touched; the final message with running false leaves the button text unchanged.
     */
    private Handler recordMessageHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle b = msg.getData();
            boolean running = b.getBoolean("running");
            String timer = b.getString("timer");
            if (running) {
                mRecordButton.setTimer(timer);
            }
            return false;
        }
    });

    // Posts the elapsed recording time to the UI while recording is running
    private Runnable updateRecordTimerRunnable = new Runnable() {
        // Runs on its own thread and loops only while the recorder is recording and the button
        // shows RECORDING. Pausing or stopping ends the loop, which then sends one last message.
        @Override
        public void run() {
            Bundle b = new Bundle();
            long duration;
            String timer;
            while (mRecorder.isRecording() && mRecordButton.getStatus() == RecordButton2.RecordStatus.RECORDING) {
                Message msg = recordMessageHandle.obtainMessage();
                b.putBoolean("running", true);
                duration = mRecorder.getDuration();
                timer = formatTime(duration);
                b.putString("timer", timer);
                msg.setData(b);
                recordMessageHandle.sendMessage(msg);
                try {
                    // The 700 ms sleep sets how often the display refreshes; an interrupt is
                    // printed and the loop continues.
                    Thread.sleep(700);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }

            Message msg = recordMessageHandle.obtainMessage();
            b.putBoolean("running", false);
            msg.setData(b);
            recordMessageHandle.sendMessage(msg);
        }

    };


    /**
     * Save is refused until a recording has been started. Otherwise the recorder is finalized
     * under storage permission before the result is returned.
     */
    public void onSave() {
        if (!hasRecorded) {
            ToastUitl.showShort(getString(R.string.record_not_start));
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) {
                            if (granted) {
                                // Resuming before stop mirrors close(), so stop always runs on a
                                // non-paused recorder.
                                if (mRecorder.isPause()) {
                                    mRecorder.pause(false);
                                }

                                if (mRecorder.isRecording()) {
                                    mRecorder.stop();
                                }
                                save();
                            } else {
                                ToastUitl.showShort(getString(R.string.permission_denied));
                            }
                        }
                    });
        }

    }

    /**
     * Back presses go through the same confirmation as the back button, so a running recording is
     * never left unstopped by an immediate exit.
     */
    @Override
    public void onBackPressed() {
        close();
    }

    /**
     * Returns the recording to the caller under "mediaresult" with type "05", using the file path
     * for path, uri and thumbnail, then closes the screen.
     */
    private void save() {
        Intent intent = new Intent();
        MediaLocalVideo mediaLocalVideo = new MediaLocalVideo();
        mediaLocalVideo.setPath(videoPath);
        mediaLocalVideo.setUri(videoPath);
        mediaLocalVideo.setVideoId(videoId);
        mediaLocalVideo.setThumbsmall(videoPath);
        mediaLocalVideo.setType("05");
        intent.putExtra("mediaresult", mediaLocalVideo);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * The GMT zone makes the millisecond count format as a plain duration: 75000 ms gives
     * "00:01:15". HH is hour of day, so durations of 24 hours or more wrap; 90000000 ms gives
     * "01:00:00".
     */
    private String formatTime(long ms) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(ms);
    }

    /**
     * Only logs; the Recorder and any timer thread are not touched here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.i(TAG,"onDestroy");
    }
}
