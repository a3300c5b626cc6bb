/*
 * Shows one homework task to a student and sends the student's answers. initView reads the task
 * preview from the intent and builds adapters over lists; getData's response refills those lists
 * in place with the teacher's images, audios, resources, micro-lessons and questions, and restores
 * earlier submitted images and recordings. Question answers live in two maps keyed by resource id,
 * which are kept in a greenDAO TaskCompletion row per user and task and reloaded by checkCache.
 * Submitting is a chain of callbacks: media of questtype "03" answers upload first, commitHomeWork
 * turns the answers into request objects, then the added images and recordings upload one by one,
 * and commit posts everything.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basebean.db.DaoSession;
import net.ixrito.wkzjapp.basebean.db.TaskCompletion;
import net.ixrito.wkzjapp.basebean.db.TaskCompletionDao;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.AnswerForGson;
import net.ixrito.wkzjapp.bean.AudioInfo;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.CommitBaseHomeWorkForGson;
import net.ixrito.wkzjapp.bean.CommitHomeWorkAnswerQuestionRequestGson;
import net.ixrito.wkzjapp.bean.HomeWorkDataBean;
import net.ixrito.wkzjapp.bean.HomeWorkDetailInfo;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.bean.ImageInfo;
import net.ixrito.wkzjapp.bean.MyVideoInfo;
import net.ixrito.wkzjapp.bean.NewCommitHomeWorkRequest;
import net.ixrito.wkzjapp.bean.RequestHomeWorkDataBean;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.VideoStatusBean;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaPicOrVoice;
import net.ixrito.wkzjapp.bean.media.NewLocalPicMedia;
import net.ixrito.wkzjapp.bean.media.NewLocalVoiceMedia;
import net.ixrito.wkzjapp.manager.GreenDaoManager;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.dialog.NormalWarnDialogManager;
import net.ixrito.wkzjapp.manager.dialog.OnWarnClickListener;
import net.ixrito.wkzjapp.manager.upload.HomeWorkVoiceUpload;
import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.NewHomeWorkImgUpload;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListener;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListenerImpl;
import net.ixrito.wkzjapp.manager.upload.UploadManager;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.newui.base.choosemedia.adapter.CreateMediaWorkAdapter;
import net.ixrito.wkzjapp.newui.microlesson.activity.AudioRecordActivity;
import net.ixrito.wkzjapp.ui.classes.activity.DoHomeWorkActivity;
import net.ixrito.wkzjapp.ui.classes.activity.ReSeeHomeWorkActivity;
import net.ixrito.wkzjapp.ui.classes.helper.HomeworkHelper;
import net.ixrito.wkzjapp.utils.ChooseMediaUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;
import net.ixrito.wkzjapp.widegt.media.CommonAudioPlayController;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The view fields are bound by ButterKnife from act_new_do_home_work. Each list below is given to
 * an adapter once and then cleared and refilled, so the adapters keep drawing the same list
 * objects.
 */
public class NewDoHomeWorkActivity extends BaseActivity {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr_image)
    XRecyclerView xrImage;
    @Bind(R.id.homework_audio)
    TagFlowLayout homeWorkAudio;
    @Bind(R.id.homework_add_audio)
    TagFlowLayout homeWorkAddAudio;
    @Bind(R.id.xr_question)
    XRecyclerView xrQuestion;
    @Bind(R.id.home_work_detail_item)
    RelativeLayout homeWorkDetailItem;
    @Bind(R.id.tv_audio_title)
    AppCompatTextView tvAudioTitle;
    @Bind(R.id.homework_res)
    TagFlowLayout homeworkRes;
    @Bind(R.id.homework_weike)
    TagFlowLayout homeworkWeike;
    @Bind(R.id.tv_question_title)
    AppCompatTextView tvQuestionTitle;
    @Bind(R.id.tv_ter_name)
    AppCompatTextView tv_ter_name;
    @Bind(R.id.tv_date)
    AppCompatTextView tv_date;
    @Bind(R.id.ll_commit_file)
    LinearLayout ll_commit_file;
    @Bind(R.id.tv_work_photo)
    AppCompatTextView tv_work_photo;
    @Bind(R.id.tv_work_voice)
    AppCompatTextView tv_work_voice;
    @Bind(R.id.tv_submit_work)
    TextView tvSubmitWork;
    @Bind(R.id.xr_add_img)
    XRecyclerView xrAddImg;
    /**
     * Task id from the preview; sent with every request here and, with the user id, the key of the
     * cached TaskCompletion row.
     */
    private int taskid;
    /**
     * Class id from the intent (0 when absent), sent with the final commit and passed on to
     * DoHomeWorkActivity.
     */
    private int clsid;
    private String title;
    /**
     * Playback controllers for the teacher's audio tags, cached by list position so a redrawn tag
     * gets back the controller it had.
     */
    private SparseArray<CommonAudioPlayController> controllerSparseArray = new SparseArray<>();
    /**
     * Same caching as controllerSparseArray, for the student's added recordings drawn by
     * addAudioAdapter.
     */
    private SparseArray<CommonAudioPlayController> addControllerSparseArray = new SparseArray<>();
    private CreateMediaWorkAdapter createMediaWorkAdapter;
    private CreateMediaWorkAdapter addMediaWorkAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Images from the homework detail, shown read-only in xrImage and refilled by getData.
     */
    private ArrayList<IMedia> mediaList;
    /**
     * Images the student added or submitted before; created in addDoPic, which must run before
     * getData's response adds to it.
     */
    private ArrayList<IMedia> mediaAddList;
    @Bind(R.id.ll_do_add_pic)
    LinearLayout llDoAddPic;
    @Bind(R.id.ll_do_add_audio)
    LinearLayout llDoAddAudio;
    @Bind(R.id.ll_audio_root)
    LinearLayout llAudioRoot;
    @Bind(R.id.ll_question_root)
    LinearLayout llQuestionRoot;
    @Bind(R.id.ll_res_root)
    LinearLayout llResRoot;
    @Bind(R.id.ll_wk_root)
    LinearLayout llWkRoot;
    @Bind(R.id.ll_work_header)
    LinearLayout ll_work_header;
    @Bind(R.id.tv_work_depict)
    AppCompatTextView tvWorkDepict;
    @Bind(R.id.tv_res_title)
    AppCompatTextView tvResTitle;
    @Bind(R.id.tv_wk_title)
    AppCompatTextView tvWkTitle;
    @Bind(R.id.ll_submit_work)
    LinearLayout ll_submit_work;
    @Bind(R.id.nd_scroll)
    NestedScrollView ndScroll;
    @Bind(R.id.view_line)
    View view_line;


    private List<IHomeWork> homeWorkResList = new ArrayList<>();
    private List<AudioInfo> mediaAudioList = new ArrayList<>();
    private List<IMedia> mediaAddAudioList = new ArrayList<>();
    private List<MyVideoInfo> homeWorkWKList = new ArrayList<>();
    /**
     * Questions shown in the grid: either the server's list or the list restored by checkCache,
     * which replaces this field with a newly parsed list.
     */
    private ArrayList<BaseHomeWork> homeWorkQuestionList = new ArrayList<>();
    /**
     * Upload queue built on each submit press, images first and then recordings; upLoadIndex walks
     * it.
     */
    private ArrayList<IMedia> mediaOrPicList = new ArrayList<>();
    private UpLoadProgressDialog upLoadProgressDialog;
    private HomeWorkDetailInfo homeWorkDetailInfo;
    private TagAdapter submitAudioAdapter;
    private TagAdapter addAudioAdapter;
    private HomeworkPreview homeworkPreview;
    private TagAdapter submitResAdapter;
    private TagAdapter submitWKAdapter;
    private CommonRecycleViewAdapter submitQuestionAdapter;
    /**
     * Number of questions that must have an entry in commitHomeWorkRequestHashMap before
     * submitting is allowed; taken from the server list or from the cache row.
     */
    private int quesNum;
    /**
     * Position in mediaOrPicList of the file being uploaded; reset to 0 when the general upload
     * dialog is dismissed.
     */
    private int upLoadIndex = 0;
    private NewHomeWorkImgUpload newHomeWorkImgUpload;
    private HomeWorkVoiceUpload homeWorkVoiceUpload;
    /**
     * Where the screen was opened from; getIntentData switches on it, so it must be present.
     */
    private String from_where;
    /**
     * True only when opened from "main_frg" or "class_home_work"; every cache read in getData and
     * onResume is gated on it.
     */
    private boolean isTaskIdGet = false;
    /**
     * Answers ready for commit, keyed by question resource id; seeded from the server data for
     * status "06" or restored from the cache.
     */
    private Map<Integer, CommitBaseHomeWorkForGson> commitHomeWorkRequestHashMap;
    /**
     * Media answers of questtype "03" questions keyed by resource id; the question upload walks
     * its entries by position through getMedias and getCurrentKeys.
     */
    private Map<Integer, AnswerForGson> mediaAnswerMap;
    /**
     * Request objects built by commitHomeWork and sent by commit; cleared after either failure so
     * a second attempt does not add duplicates.
     */
    List<CommitHomeWorkAnswerQuestionRequestGson> commitHomeWorkRequest = new ArrayList<>();
    private DaoSession daoSession;
    private int index;
    /**
     * Listener installed once on the shared UploadManager by getUploadInstance.
     */
    private OnUpLoadListener onUpLoadListener;
    private int questionIndex = 0;// 遍历指定题目
    private int questionMediaIndex = 0;//遍历题目的第几个文件上传
    private int skipTinyClsCount = 0;//跳过上传的小微课

    @Override
    public int getLayoutId() {
        return R.layout.act_new_do_home_work;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        full();
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        // Order matters: getIntentData sets homeworkPreview, taskid and title, which initHeader,
        // addDoPic and getData read, and every adapter must exist before getData's asynchronous
        // response fills the lists.
        getIntentData();
        initHeader();
        initxrImage();
        displayLastSubmitAudio();
        displayLastSubmitRes();
        displayLastSubmitWK();
        displayLastSubmitQuestion();
        addDoPic();
        addDoAudio();
        getData();
    }

    private void full() {
        // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible, for example
        // during playback or a long upload.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        clsid = intent.getIntExtra("clsid", 0);
        from_where = intent.getStringExtra("from_where");
        // A switch on a null String throws NullPointerException, so callers must pass
        // "from_where"; any other value leaves homeworkPreview null and isTaskIdGet false.
        switch (from_where) {
            case "main_frg":
            case "class_home_work":
                homeworkPreview = intent.getParcelableExtra("homeworkPreview");
                clsid = intent.getIntExtra("clsid", 0);
                String class_name = intent.getStringExtra("class_name");
                if (homeworkPreview != null) {
                    // The class name from the intent is copied onto the preview object.
                    homeworkPreview.setClassname(class_name);
                }
                isTaskIdGet = true;
                break;
        }
        // Without a preview, title stays null and taskid stays 0, and the detail request is then
        // sent for task 0.
        if (homeworkPreview != null) {
            title = homeworkPreview.getTitle();
            taskid = homeworkPreview.getTaskid();
        }
    }

    private void initHeader() {
        tb.setTitleText(title);
        // Back in the title bar goes through onBackPressed, so the unsaved-content check in
        // showOnFinishDialog applies there too.
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initxrImage() {
        mediaList = new ArrayList<>();
        createMediaWorkAdapter = new CreateMediaWorkAdapter(mediaList, this, true);
        createMediaWorkAdapter.setOnItemClickListener(new CreateMediaWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping opens the media viewer with the whole list and the tapped index; delete
                // does nothing, since these images belong to the task.
                JumpManager.getInstance().toSeeMedia(NewDoHomeWorkActivity.this, mediaList, position);
            }

            @Override
            public void onItemDelete(View view, int position) {

            }
        });
        // Three columns; nested scrolling is off so the grid moves with ndScroll instead of
        // scrolling on its own.
        gridLayoutManager = new GridLayoutManager(this, 3);
        xrImage.setLayoutManager(gridLayoutManager);
        xrImage.setNestedScrollingEnabled(false);
        xrImage.setIAdapter(createMediaWorkAdapter);
    }

    private void displayLastSubmitAudio() {
        // Each teacher audio is drawn by a NiceVideoPlayer set to player type 111, with the cached
        // controller for its position.
        submitAudioAdapter = new TagAdapter<AudioInfo>(mediaAudioList) {

            @Override
            public View getView(FlowLayout parent, final int position, AudioInfo audioInfo) {
                View itemView = LayoutInflater.from(NewDoHomeWorkActivity.this).inflate(R.layout.assign_item_audio, parent, false);
                final NiceVideoPlayer video_player = (NiceVideoPlayer) itemView.findViewById(R.id.player);
                // The length arrives as text, is parsed as a float and truncated: "12.8" becomes
                // 12 seconds. A non-numeric length throws NumberFormatException here.
                float length = Float.parseFloat(audioInfo.getLength());
                int inLength = (int) length;
                final CommonAudioPlayController controller = (CommonAudioPlayController) getController(position, inLength);
                controller.setDeleteHide(false);
                video_player.setController(controller);
                video_player.setPlayerType(111);
                // An empty URL leaves the player with no source; otherwise it is set up with the
                // headers from getHeaderMap.
                if (!TextUtils.isEmpty(audioInfo.getUrl())) {
                    video_player.setUp(audioInfo.getUrl(), getHeaderMap());
                }

                return itemView;
            }
        };
        homeWorkAudio.setAdapter(submitAudioAdapter);
    }

    /**
     * Reuses the controller cached at this position, or creates and caches a new one. A reused
     * controller is first removed from its old parent, because a View can have only one parent and
     * adding it to the new player would throw IllegalStateException. The shown time is set in both
     * branches.
     */
    private NiceVideoPlayerController getController(int position, int length) {
        CommonAudioPlayController controller;
        if (controllerSparseArray.get(position) != null) {
            controller = controllerSparseArray.get(position);
            ViewGroup viewParent = (ViewGroup) controller.getParent();
            if (viewParent != null) {
                viewParent.removeView(controller);
            }
            controller.setAudioTime(length);
        } else {
            controller = new CommonAudioPlayController(this);
            controller.setAudioTime(length);
            controllerSparseArray.put(position, controller);
        }
        return controller;
    }

    /**
     * Same as getController but backed by addControllerSparseArray, so teacher audios and student
     * recordings never share a controller.
     */
    private NiceVideoPlayerController getAudioController(int position, int length) {
        CommonAudioPlayController controller;
        if (addControllerSparseArray.get(position) != null) {
            controller = addControllerSparseArray.get(position);
            ViewGroup viewParent = (ViewGroup) controller.getParent();
            if (viewParent != null) {
                viewParent.removeView(controller);
            }
            controller.setAudioTime(length);
        } else {
            controller = new CommonAudioPlayController(this);
            controller.setAudioTime(length);
            addControllerSparseArray.put(position, controller);
        }
        return controller;
    }

    /**
     * Pairs the two string-array resources by index into request headers for playback. Returns
     * null when there are no keys; the value array must be at least as long as the key array, or
     * the loop throws ArrayIndexOutOfBoundsException.
     */
    private Map<String, String> getHeaderMap() {
        Map<String, String> headerMap = null;
        String[] headerKeys = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] headerValue = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        if (headerKeys != null && headerKeys.length > 0) {
            headerMap = new HashMap<>();
            for (int i = 0; i < headerKeys.length; i++) {
                headerMap.put(headerKeys[i], headerValue[i]);
            }
        }
        return headerMap;
    }

    private void displayLastSubmitRes() {
        // Items are cast to Resource, so homeWorkResList may hold only Resource entries; getData
        // fills it from getResources.
        submitResAdapter = new TagAdapter<IHomeWork>(homeWorkResList) {

            @Override
            public View getView(FlowLayout parent, int position, IHomeWork iHomeWork) {
                final Resource resource = (Resource) iHomeWork;
                View itemView = LayoutInflater.from(NewDoHomeWorkActivity.this).inflate(R.layout.assign_item_resource, parent, false);
                AppCompatImageView iv_icon = (AppCompatImageView) itemView.findViewById(R.id.iv_icon);
                AppCompatTextView tv_title = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
                AppCompatImageView iv_clear = (AppCompatImageView) itemView.findViewById(R.id.iv_clear);
                final LinearLayout ll_res_root = (LinearLayout) itemView.findViewById(R.id.ll_res_root);
                LinearLayout ll_video_status = (LinearLayout) itemView.findViewById(R.id.ll_video_status);

                // The clear button and video-status panel of the shared resource layout are hidden
                // for plain resources.
                iv_clear.setVisibility(View.GONE);
                ll_video_status.setVisibility(View.GONE);
                tv_title.setText(resource.getTitle());
                // The icon is chosen by extension prefix: "docx" matches "doc", "pptx" matches
                // "ppt", "mp3" gets the audio icon, and any other extension, empty included, falls
                // back to the PDF icon. A null extension throws.
                if (resource.getExtension().startsWith("doc")) {
                    iv_icon.setImageResource(R.drawable.classfile_word);
                } else if (resource.getExtension().startsWith("ppt")) {
                    iv_icon.setImageResource(R.drawable.classfile_ppt);
                } else if (resource.getExtension().startsWith("mp3")) {
                    iv_icon.setImageResource(R.drawable.classfile_mp3);
                } else {
                    iv_icon.setImageResource(R.drawable.classfile_pdf);
                }
                ll_res_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toResDetail(resource);
                    }
                });
                return itemView;
            }
        };
        homeworkRes.setAdapter(submitResAdapter);
    }

    /**
     * Opening a resource first asks for storage write permission through RxPermissions; when
     * granted, the resource and the homework id go to ItemClickManager, otherwise the refusal
     * toast is shown.
     */
    private void toResDetail(final Resource resource) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ItemClickManager.getInstance().seeResourceDetail(NewDoHomeWorkActivity.this, resource, homeworkPreview.getHwid());
                        } else {
                            ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                        }
                    }
                });
    }

    private void displayLastSubmitWK() {
        // Micro-lesson rows reuse the resource layout and add a viewing-status panel driven by
        // each video's status string.
        submitWKAdapter = new TagAdapter<MyVideoInfo>(homeWorkWKList) {

            @Override
            public View getView(FlowLayout parent, int position, final MyVideoInfo myVideoInfo) {
                View itemView = LayoutInflater.from(NewDoHomeWorkActivity.this).inflate(R.layout.assign_item_resource, parent, false);
                AppCompatTextView tv_title = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
                AppCompatImageView iv_clear = (AppCompatImageView) itemView.findViewById(R.id.iv_clear);
                iv_clear.setVisibility(View.GONE);
                final LinearLayout ll_res_root = (LinearLayout) itemView.findViewById(R.id.ll_res_root);
                LinearLayout ll_video_status = (LinearLayout) itemView.findViewById(R.id.ll_video_status);
                AppCompatTextView tv_video_status = (AppCompatTextView) itemView.findViewById(R.id.tv_video_status);
                AppCompatTextView tv_video_time = (AppCompatTextView) itemView.findViewById(R.id.tv_video_time);
                AppCompatTextView tv_watch_time = (AppCompatTextView) itemView.findViewById(R.id.tv_watch_time);
                AppCompatTextView tv_progress = (AppCompatTextView) itemView.findViewById(R.id.tv_progress);

                tv_title.setText(myVideoInfo.getTitle());
                String status = myVideoInfo.getStatus();
                int maxPlayTime = myVideoInfo.getMaxPlayTime();
                int videolength = myVideoInfo.getVideolength();
                String lastStartTime = myVideoInfo.getLastStartTime();
                int totalPlayTime = myVideoInfo.getTotalPlayTime();

                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(1);
                // Progress is maxPlayTime over videolength as a percentage with at most one
                // decimal: 45 of 120 gives "37.5%".
                String progress = numberFormat.format((float) maxPlayTime / (float) videolength * 100) + "%";

                // "01" hides the panel; "05" labels the lesson not finished (未看完) with last start
                // time, watch time and progress; "10" labels it finished (已看完) and shows 100%. Any
                // other status leaves the panel as inflated.
                switch (status) {
                    case "01":
                        ll_video_status.setVisibility(View.GONE);
                        break;
                    case "05":
                        ll_video_status.setVisibility(View.VISIBLE);
                        tv_video_status.setText("未看完");
                        tv_video_status.setBackgroundResource(R.drawable.no_sit_through);
                        tv_video_status.setTextColor(getResources().getColor(R.color.app_base_color));
                        if (!TextUtils.isEmpty(lastStartTime)) {
                            tv_video_time.setVisibility(View.VISIBLE);
                            tv_video_time.setText(TimeUtil.formatDate(myVideoInfo.getLastStartTime()));

                        } else {
                            tv_video_time.setVisibility(View.GONE);
                        }
                        // A total watch time of 0 hides the watch-time label instead of showing
                        // zero.
                        if (totalPlayTime == 0) {
                            tv_watch_time.setVisibility(View.GONE);
                        } else {
                            tv_watch_time.setVisibility(View.VISIBLE);
                            // The value is wrapped in an HTML font tag and rendered with
                            // Html.fromHtml so only the number is colored.
                            tv_watch_time.setText(Html.fromHtml("观看<font color='#10A0FA'>" + TimeUtil.getTimeData(totalPlayTime) + "</font>"));
                        }
                        tv_progress.setText(Html.fromHtml("进度<font color='#10A0FA'>" + progress + "</font>"));
                        break;
                    case "10":
                        ll_video_status.setVisibility(View.VISIBLE);
                        tv_video_status.setText("已看完");
                        tv_video_status.setBackgroundResource(R.drawable.jx_icon);
                        tv_video_status.setTextColor(getResources().getColor(R.color.color_666666));
                        tv_progress.setText(Html.fromHtml("进度<font color='#10A0FA'>" + 100 + "%</font>"));
                        if (totalPlayTime == 0) {
                            tv_watch_time.setVisibility(View.GONE);
                        } else {
                            tv_watch_time.setVisibility(View.VISIBLE);
                            tv_watch_time.setText(Html.fromHtml("观看<font color='#10A0FA'>" + TimeUtil.getTimeData(totalPlayTime) + "</font>"));
                        }
                        break;
                }
                // Tapping plays the lesson full screen for this task; a result with request code
                // 10009 later makes onActivityResult call getVideoStatus for the lesson.
                ll_res_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toPortraitFullScreenVideoPlayActivity(NewDoHomeWorkActivity.this, myVideoInfo, taskid);
                    }
                });
                return itemView;
            }
        };
        homeworkWeike.setAdapter(submitWKAdapter);
    }

    /**
     * Asks the server for one micro-lesson's latest viewing state and copies status, last and max
     * play time, last start time and total play time onto every entry with the same itemid, then
     * redraws the tags. A null payload changes nothing.
     */
    private void getVideoStatus(final int itemid) {
        Map<String, Object> map = new HashMap<>();
        map.put("taskid", taskid);
        map.put("itemid", itemid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getVideoStatus(body).compose(RxSchedulers.<BaseRespose<VideoStatusBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<VideoStatusBean>>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose<VideoStatusBean> listBaseRespose) {
                        VideoStatusBean data = listBaseRespose.getData();
                        if (data != null) {
                            if (homeWorkWKList.size() > 0) {
                                for (MyVideoInfo myVideoInfo : homeWorkWKList) {
                                    if (itemid == myVideoInfo.getItemid()) {
                                        myVideoInfo.setStatus(data.getStatus());
                                        myVideoInfo.setLastPlayTime(data.getLastPlayTime());
                                        myVideoInfo.setMaxPlayTime(data.getMaxPlayTime());
                                        myVideoInfo.setLastStartTime(data.getLastStartTime());
                                        myVideoInfo.setTotalPlayTime(data.getTotalPlayTime());
                                    }
                                }
                            }
                            if (submitWKAdapter != null) {
                                submitWKAdapter.notifyDataChanged();
                            }
                        }

                    }
                });
    }

    private void displayLastSubmitQuestion() {
        // Question cells; each badge depends on the question's type, its status and its questtype.
        submitQuestionAdapter = new CommonRecycleViewAdapter<BaseHomeWork>(mContext, R.layout.item_homework_detail_assigned, homeWorkQuestionList) {

            @Override
            public void convert(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
                // The number shown is the adapter position minus one, while the click passes
                // position minus two as list index: the cell at adapter position 2 shows "1" and
                // opens list index 0.
                helper.setText(R.id.tv_index, "" + (helper.getAdapterPosition() - 1));

                // Each cell is a square, one fifth of the screen width less 100dp: on a 1080px
                // screen where 100dp is 300px, a side is (1080 − 300) / 5 = 156px.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5, (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5);
                layoutParams.setMargins(DisplayUtil.dip2px(0), DisplayUtil.dip2px(10), DisplayUtil.dip2px(20), DisplayUtil.dip2px(10));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                helper.getView(R.id.rl_index).setLayoutParams(layoutParams);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                // Only types "02" and "03" get a status badge; others keep the plain cell with the
                // correct-mark hidden.
                if (!TextUtils.isEmpty(baseHomeWork.getType())) {
                    switch (baseHomeWork.getType()) {
                        case "02":
                        case "03":
                            // A question without a status takes the detail's status;
                            // homeWorkDetailInfo is set by then because the list is only filled
                            // inside getData's response.
                            if (TextUtils.isEmpty(baseHomeWork.getStatus())) {
                                baseHomeWork.setStatus(homeWorkDetailInfo.getStatus());
                            }
                            switch (baseHomeWork.getStatus()) {
                                case "01":
                                    notAssign(helper, baseHomeWork);
                                    break;
                                case "10":
                                    assigned(helper, baseHomeWork);
                                    break;
                                case "06":
                                    reDo(helper, baseHomeWork);
                                    break;
                            }
                            break;
                    }
                }
                helper.getView(R.id.rl_index).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opening uses the preview's status, not the question's own status.
                        JumpToSingleTask(helper.getAdapterPosition() - 2, homeworkPreview.getStatus());

                    }
                });
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        xrQuestion.setLayoutManager(gridLayoutManager);
        xrQuestion.setLoadMoreEnabled(false);
        xrQuestion.setRefreshEnabled(false);
        xrQuestion.setNestedScrollingEnabled(false);
        xrQuestion.setIAdapter(submitQuestionAdapter);
    }

    private void reDo(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
        helper.setImageResource(R.id.tv_is_right, R.drawable.icon_redo);
    }

    /**
     * For questtype 01, 02 and 10 the ring background marks a question with at least one selected
     * answer; for 03 a non-empty text answer switches to the answered background.
     */
    private void notAssign(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        switch (baseHomeWork.getQuesttype()) {
            case "01":
            case "02":
            case "10":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                if (baseHomeWork.getAnswer() != null && baseHomeWork.getAnswer().size() > 0) {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_rin);
                } else {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_no_ring);
                }
                break;
            case "03":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                if (TextUtils.isEmpty(baseHomeWork.getStrAnswer())) {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                } else {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_jie);
                }
                break;
        }
    }

    /**
     * For questtype 01, 02 and 10 a right or wrong icon follows the result code, "01" being right
     * and anything else wrong, except that hwtype "20" with no result keeps the icon hidden. For
     * 03 the audit state is first worked out from the answer media.
     */
    private void assigned(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        switch (baseHomeWork.getQuesttype()) {
            case "01":
            case "02":
            case "10":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_hong).setVisibility(View.GONE);
                helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_no_ring);
                if (homeworkPreview != null && "20".equals(homeworkPreview.getHwtype())
                        && TextUtils.isEmpty(baseHomeWork.getResult())) {//客观题
                    helper.setVisible(R.id.tv_is_right, false);
                } else {
                    if ("01".equals(baseHomeWork.getResult())) {
                        helper.setVisible(R.id.tv_is_right, true);
                        helper.setImageResource(R.id.tv_is_right, R.drawable.icon_right_dui);
                    } else {
                        helper.setVisible(R.id.tv_is_right, true);
                        helper.setImageResource(R.id.tv_is_right, R.drawable.icon_wrong);
                    }
                }
                break;
            case "03":
                List<Media> answerdata = baseHomeWork.getAnswerdata();

                // The audit status becomes "10" as soon as any media has "10", otherwise "01": for
                // media ["01", "10"] the loop sets "01" then "10" and stops; for ["01"], an empty
                // list or null it ends at "01".
                if (answerdata != null && answerdata.size() > 0) {
                    for (Media media : answerdata) {
                        if ("10".equals(media.getAuditstatus())) {
                            baseHomeWork.setAuditstatus("10");
                            break;
                        } else {
                            baseHomeWork.setAuditstatus("01");
                        }
                    }
                } else {
                    baseHomeWork.setAuditstatus("01");
                }
                switch (baseHomeWork.getAuditstatus()) {
                    case "10":
                        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_hong).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                        helper.setImageResource(R.id.tv_is_hong, R.drawable.red_yet_icon);
                        break;
                    case "01":
                        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_hong).setVisibility(View.GONE);
                        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                        // Under preview status "06" the not-corrected mark stays hidden.
                        if ("06".equals(homeworkPreview.getStatus())) {
                            helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                            helper.setImageResource(R.id.tv_is_right, R.drawable.question_not_correct);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Picks the screen from the preview status: "01" and "06" open DoHomeWorkActivity with index,
     * question count and class id; "10" opens ReSeeHomeWorkActivity with task id and index; other
     * statuses or a null preview do nothing. The question list travels through HomeworkHelper's
     * shared instance rather than the intent, and onDestroy clears it there.
     */
    private void JumpToSingleTask(int index, String status) {
        int tag = -1;
        KLog.i("eee", new Gson().toJson(homeWorkQuestionList));
        if (homeworkPreview != null) {
            switch (status) {
                case "01":
                    tag = 0;
                    break;
                case "06":
                    tag = 1;
                    break;
                case "10":
                    tag = 2;
                    break;
            }
            switch (tag) {
                case 0:
                case 1:
                    HomeworkHelper.instance().setHomeworList(homeWorkQuestionList);
                    Intent i = new Intent(this, DoHomeWorkActivity.class);
                    i.putExtra("homeworkPreview", homeworkPreview);
                    i.putExtra("taskid", homeworkPreview.getTaskid());
                    i.putExtra("index", index);
                    i.putExtra("questnum", quesNum);
                    i.putExtra("clsid", clsid);
                    startActivity(i);
                    break;
                case 2:
                    HomeworkHelper.instance().setHomeworList(homeWorkQuestionList);
                    i = new Intent(this, ReSeeHomeWorkActivity.class);
                    i.putExtra("taskid", homeworkPreview.getTaskid());
                    i.putExtra("index", index);
                    startActivity(i);
                    break;
            }
        }
    }

    /**
     * Loads the task detail; called once, from initView. The response fills every list, decides
     * whether questions and answers come from the cache, seeds and stores the answer maps for
     * returned homework ("06"), restores earlier submitted media, and sets which sections and
     * submit controls are visible.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("taskid", taskid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getNewHomeWorkDetail(body).compose(RxSchedulers.<BaseRespose<HomeWorkDetailInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<HomeWorkDetailInfo>>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose<HomeWorkDetailInfo> listBaseRespose) {
                        homeWorkDetailInfo = listBaseRespose.getData();
                        if (homeWorkDetailInfo != null) {
                            ndScroll.setVisibility(View.VISIBLE);

                            List<AudioInfo> audios = homeWorkDetailInfo.getAudios();
                            List<ImageInfo> images = homeWorkDetailInfo.getImages();
                            List<Resource> resources = homeWorkDetailInfo.getResources();
                            List<MyVideoInfo> videos = homeWorkDetailInfo.getVideos();
                            List<BaseHomeWork> questions = homeWorkDetailInfo.getQuestions();
                            String description = homeWorkDetailInfo.getDescription();

                            // Teacher name and end time come from the intent's preview, not from
                            // the detail.
                            tv_ter_name.setText("布置老师：" + homeworkPreview.getTeachername());
                            tv_date.setText(TimeUtil.getStringByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatMDHM1) + "截止");
                            // The header is hidden only when there is neither a description nor
                            // any image.
                            if (TextUtils.isEmpty(description) && (images == null || images.size() == 0)) {
                                ll_work_header.setVisibility(View.GONE);
                            } else {
                                ll_work_header.setVisibility(View.VISIBLE);
                            }

                            tvWorkDepict.setText(description);

                            // Cleared and refilled rather than replaced because the adapters hold
                            // these list objects.
                            mediaList.clear();
                            if (images != null) {
                                mediaList.addAll(images);
                            }
                            createMediaWorkAdapter.notifyDataSetChanged();

                            mediaAudioList.clear();
                            if (audios != null) {
                                mediaAudioList.addAll(audios);
                            }
                            submitAudioAdapter.notifyDataChanged();

                            homeWorkResList.clear();
                            if (resources != null) {
                                homeWorkResList.addAll(resources);
                            }
                            submitResAdapter.notifyDataChanged();

                            homeWorkWKList.clear();
                            if (videos != null) {
                                homeWorkWKList.addAll(videos);
                            }
                            submitWKAdapter.notifyDataChanged();


                            // Cleared before checkCache, so a cache hit fully replaces the list
                            // and a miss leaves it empty for the server questions below.
                            homeWorkQuestionList.clear();
                            //缓存
                            if (isTaskIdGet) {
                                checkCache();
                            }
                            // Server questions are used only when no cached list was restored; on
                            // a cache hit quesNum and both answer maps come from the cache row
                            // instead.
                            if (homeWorkQuestionList.size() == 0) {
                                if (questions != null) {
                                    homeWorkQuestionList.addAll(questions);
                                }
                                quesNum = homeWorkQuestionList.size();
                                homeWorkDetailInfo.setQuestnum(homeWorkQuestionList.size());
                                submitQuestionAdapter.notifyDataSetChanged();

                                // For returned homework the previous answers are converted into
                                // the same shape as the cached maps, so the student starts from
                                // them, and then written to the database.
                                if ("06".equals(homeWorkDetailInfo.getStatus())) {
                                    if (mediaAnswerMap == null) {
                                        mediaAnswerMap = new HashMap<>();
                                    }

                                    if (commitHomeWorkRequestHashMap == null) {
                                        commitHomeWorkRequestHashMap = new HashMap<>();
                                    }
                                    Gson gson = new Gson();
                                    if (homeWorkQuestionList.size() > 0) {

                                        //加入缓存
                                        for (int i = 0; i < homeWorkQuestionList.size(); i++) {
                                            BaseHomeWork baseHomeWork = homeWorkQuestionList.get(i);
                                            if (baseHomeWork != null) {
                                                List<Media> answerdata = baseHomeWork.getAnswerdata();
                                                if ("03".equals(baseHomeWork.getQuesttype())) {
                                                    // Only questtype "03" answers go into
                                                    // mediaAnswerMap; addMedia appends to an existing
                                                    // entry when a resource id repeats.
                                                    addMedia(answerdata, i);
                                                }
                                                CommitBaseHomeWorkForGson commitBaseHomeWorkForGson = new CommitBaseHomeWorkForGson();
                                                AnswerForGson answerForGson = new AnswerForGson();
                                                answerForGson.setData(baseHomeWork.getAnswerdata());
                                                answerForGson.setText(baseHomeWork.getText());
                                                commitBaseHomeWorkForGson.setAnswerdata(answerForGson);
                                                // Selected options are joined with commas: ["A",
                                                // "C"] becomes "A,C". An empty or null list leaves
                                                // the answer unset rather than "".
                                                List<String> answerLis = baseHomeWork.getAnswer();
                                                StringBuilder builder = new StringBuilder();
                                                for (int j = 0; answerLis != null && j < answerLis.size(); j++) {
                                                    builder.append(answerLis.get(j));
                                                    if (j != answerLis.size() - 1) {
                                                        builder.append(",");
                                                    }
                                                }

                                                if (!TextUtils.isEmpty(builder.toString())) {
                                                    commitBaseHomeWorkForGson.setAnswer(builder.toString());
                                                }
                                                commitBaseHomeWorkForGson.setItemid(baseHomeWork.getItemid());
                                                commitBaseHomeWorkForGson.setQuesttype(baseHomeWork.getQuesttype());
                                                commitBaseHomeWorkForGson.setResultid(baseHomeWork.getResultid());
                                                commitBaseHomeWorkForGson.setType(baseHomeWork.getType());

                                                // Keyed by resource id; a second question with the
                                                // same resid replaces the earlier entry.
                                                commitHomeWorkRequestHashMap.put(baseHomeWork.getResid(), commitBaseHomeWorkForGson);
                                            }

                                        }
                                        String json = gson.toJson(homeWorkQuestionList);
                                        String addAnswer = gson.toJson(commitHomeWorkRequestHashMap);
                                        String mediaAnswer = gson.toJson(mediaAnswerMap);
                                        KLog.d(json);
                                        KLog.d(addAnswer);
                                        KLog.d(mediaAnswer);

                                        // Finds the row for this user and task; an existing row
                                        // gets the three JSON strings, otherwise a new row with a
                                        // null id is inserted together with quesNum.
                                        TaskCompletion taskCompletion = GreenDaoManager.getInstance().getDaoSession().getTaskCompletionDao().queryBuilder()
                                                .where(TaskCompletionDao.Properties.Userid.eq(AppApplication.getLoginUserBean().getUserid()),
                                                        TaskCompletionDao.Properties.Taskid.eq(taskid)).build().unique();
                                        if (taskCompletion != null) {
                                            taskCompletion.setTaskjson(json);
                                            taskCompletion.setAnswerjson(addAnswer);
                                            taskCompletion.setMediaAnswerJson(mediaAnswer);
                                            GreenDaoManager.getInstance().getDaoSession().getTaskCompletionDao().update(taskCompletion);
                                        } else {
                                            TaskCompletion taskCompletion1 = new TaskCompletion(null, AppApplication.getLoginUserBean().getUserid(), taskid, quesNum, json, addAnswer, mediaAnswer);
                                            GreenDaoManager.getInstance().getDaoSession().getTaskCompletionDao().insert(taskCompletion1);
                                        }

                                    }
                                }
                            }
                            if ("06".equals(homeWorkDetailInfo.getStatus())) {

                                String sendBackMessage = homeWorkDetailInfo.getSendBackMessage();
                                showReDoInfo(sendBackMessage);

                            }

                            Date endDateTime = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatYMDHMS);
                            // Submit controls are hidden when the status is "10" or the end time
                            // has passed; an end time that fails to parse counts as not passed.
                            if ("10".equals(homeWorkDetailInfo.getStatus()) || (endDateTime != null && new Date().after(endDateTime))) {
                                ll_submit_work.setVisibility(View.GONE);
                                ll_commit_file.setVisibility(View.GONE);
                                tvSubmitWork.setVisibility(View.GONE);
                                view_line.setVisibility(View.GONE);
                            } else {
                                ll_commit_file.setVisibility(View.VISIBLE);
                                ll_submit_work.setVisibility(View.VISIBLE);
                                // The headings for added photos and voices start hidden and are
                                // shown below only when those lists have entries.
                                tv_work_photo.setVisibility(View.GONE);
                                tv_work_voice.setVisibility(View.GONE);
                                tvSubmitWork.setVisibility(View.VISIBLE);
                                view_line.setVisibility(View.VISIBLE);
                            }
                            // For submitted or returned homework the earlier submission is
                            // restored into the student lists. Images are tagged "01" and audios
                            // "07" so uploadAndSubmit routes them to image and voice upload, where
                            // an existing uri or fileid skips the transfer.
                            if ("10".equals(homeWorkDetailInfo.getStatus())
                                    || "06".equals(homeWorkDetailInfo.getStatus())) {
                                RequestHomeWorkDataBean homeworkData = homeWorkDetailInfo.getHomeworkData();
                                if (homeworkData != null) {
                                    List<MediaPicOrVoice> audios1 = homeworkData.getAudios();
                                    List<MediaPicOrVoice> images1 = homeworkData.getImages();

                                    if (images1 != null && images1.size() > 0) {
                                        for (MediaPicOrVoice mediaPicOrVoice : images1) {
                                            mediaPicOrVoice.setType("01");
                                        }
                                    }
                                    if (audios1 != null && audios1.size() > 0) {
                                        for (MediaPicOrVoice mediaPicOrVoice : audios1) {
                                            mediaPicOrVoice.setType("07");
                                        }
                                    }
                                    if (images1 != null) {
                                        mediaAddList.addAll(images1);
                                    }
                                    if (audios1 != null) {
                                        mediaAddAudioList.addAll(audios1);
                                    }
                                }
                                if (mediaAddList.size() > 0) {
                                    xrAddImg.setVisibility(View.VISIBLE);
                                    tv_work_photo.setVisibility(View.VISIBLE);
                                    // The added-image grid gets setDeleteHide(true) for status
                                    // "10" and false otherwise.
                                    if ("10".equals(homeWorkDetailInfo.getStatus())) {
                                        addMediaWorkAdapter.setDeleteHide(true);
                                    } else {
                                        addMediaWorkAdapter.setDeleteHide(false);
                                    }
                                    addMediaWorkAdapter.notifyDataSetChanged();
                                }
                                if (mediaAddAudioList.size() > 0) {
                                    homeWorkAddAudio.setVisibility(View.VISIBLE);
                                    tv_work_voice.setVisibility(View.VISIBLE);
                                    addAudioAdapter.notifyDataChanged();
                                }
                            }
                            // Each section is shown only when its list has entries.
                            showOrHideSubmitImg();
                            showOrHideSubmitAudios();
                            showOrHideSubmitTinyClass();
                            showOrHideSubmitQuestion();
                            showOrHideSubmitRes();
                        } else {
                            // A null detail hides the whole scroll area and the submit button.
                            ndScroll.setVisibility(View.GONE);
                            tvSubmitWork.setVisibility(View.GONE);

                        }


                    }
                });
    }

    /**
     * Adds the answer media of question i to mediaAnswerMap under its resource id: appended when
     * an entry with data already exists, otherwise stored as a new entry via addNewList.
     */
    private void addMedia(List<Media> mediaAnswerList, int i) {
        AnswerForGson answerForGson = mediaAnswerMap.get(homeWorkQuestionList.get(i).getResid());
        if (answerForGson != null) {
            if (answerForGson.getData() == null) {
                addNewList(mediaAnswerList, i);
            } else {
                answerForGson.getData().addAll(mediaAnswerList);
            }
        } else {
            addNewList(mediaAnswerList, i);
        }
    }

    private void addNewList(List<Media> mediaAnswerList, int i) {
        AnswerForGson answerForGson = new AnswerForGson();
        answerForGson.setData(mediaAnswerList);
        mediaAnswerMap.put(homeWorkQuestionList.get(i).getResid(), answerForGson);
    }

    /**
     * An empty return message only shows a toast; otherwise a warning dialog shows the message
     * under the redo-reason title.
     */
    private void showReDoInfo(String sendBackMessage) {
        if (TextUtils.isEmpty(sendBackMessage)) {
            ToastUitl.showShort(getString(R.string.send_back_msg_null));
        } else {
            NormalWarnDialogManager.getInstance().showIKnowWarn(this, sendBackMessage, getString(R.string.re_new_do_reason));
        }

    }

    /**
     * This and the next four helpers run at the end of getData's response and show a section only
     * when its list has entries.
     */
    private void showOrHideSubmitImg() {
        if (mediaList.size() > 0) {
            xrImage.setVisibility(View.VISIBLE);
        } else {
            xrImage.setVisibility(View.GONE);
        }
    }

    private void showOrHideSubmitAudios() {
        if (mediaAudioList.size() > 0) {
            llAudioRoot.setVisibility(View.VISIBLE);
        } else {
            llAudioRoot.setVisibility(View.GONE);
        }
    }

    private void showOrHideSubmitTinyClass() {
        if (homeWorkWKList.size() > 0) {
            llWkRoot.setVisibility(View.VISIBLE);
        } else {
            llWkRoot.setVisibility(View.GONE);
        }
    }

    private void showOrHideSubmitQuestion() {
        if (homeWorkQuestionList.size() > 0) {
            llQuestionRoot.setVisibility(View.VISIBLE);
        } else {
            llQuestionRoot.setVisibility(View.GONE);
        }
    }

    private void showOrHideSubmitRes() {
        if (homeWorkResList.size() > 0) {
            llResRoot.setVisibility(View.VISIBLE);
        } else {
            llResRoot.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.ll_do_add_pic, R.id.ll_do_add_audio, R.id.tv_submit_work})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_submit_work:

                // Submitting needs internet and storage permissions; a refusal shows a toast and
                // sends nothing.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions
                        .request(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {

                                    // The queue is rebuilt on each press, images first and
                                    // recordings second, so the file numbers in the dialog follow
                                    // that order.
                                    mediaOrPicList.clear();
                                    mediaOrPicList.addAll(mediaAddList);
                                    mediaOrPicList.addAll(mediaAddAudioList);

                                    // Any micro-lesson still in status "01" stops submitting with
                                    // a toast asking to finish watching; "05" and "10" pass.
                                    if (homeWorkWKList.size() > 0) {

                                        for (int i = 0; i < homeWorkWKList.size(); i++) {
                                            MyVideoInfo myVideoInfo = homeWorkWKList.get(i);
                                            String status = myVideoInfo.getStatus();
                                            if ("01".equals(status)) {

                                                ToastUitl.showShort("请看完微课后再提交");
                                                return;
                                            }

                                        }

                                    }
                                    // Without questions only the added media go through
                                    // upLoadMediaOrPic; with questions, question media upload
                                    // first and commitHomeWork then continues into the same media
                                    // upload.
                                    if (homeWorkQuestionList.size() == 0) {
                                        upLoadMediaOrPic();
                                    } else {

                                        upLoadMediaQuestion();
                                    }
                                } else {
                                    ToastUitl.showShort("权限被拒绝，无法提交");
                                }
                            }
                        });

                break;
            case R.id.ll_do_add_pic:
                ahwAddImage();
                break;
            case R.id.ll_do_add_audio:
                ahwAddAudio();
                break;
        }
    }

    private void upLoadMediaQuestion() {
        // Submitting needs at least quesNum answer entries: with 5 questions and 3 answers the
        // toast says 2 remain. Without media answers the request objects are built at once;
        // otherwise the three loop counters restart and the per-question upload chain begins.
        if (commitHomeWorkRequestHashMap != null && commitHomeWorkRequestHashMap.size() >= quesNum) {
            upLoadProgressDialog = new UpLoadProgressDialog(mContext);
            upLoadProgressDialog.show();

            if (mediaAnswerMap == null || mediaAnswerMap.size() == 0) {
                commitHomeWork();
            } else {
                // Dismissing the dialog restarts the counters so a later attempt begins at the
                // first question.
                upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // 遍历指定题目
                        questionIndex = 0;
                        //遍历题目的第几个文件上传
                        questionMediaIndex = 0;
                        //跳过上传的微课
                        skipTinyClsCount = 0;
                    }
                });
                questionIndex = 0;// 遍历指定题目
                questionMediaIndex = 0;//遍历题目的第几个文件上传
                skipTinyClsCount = 0;//跳过上传的微课
                uploadAndCommit();
            }

        } else {
            showShortToast("还有" + (quesNum - (commitHomeWorkRequestHashMap != null ? commitHomeWorkRequestHashMap.size() : 0)) + "题没完成");
        }
    }

    /**
     * One step of the per-question loop: a question with no media goes straight to setAnswerData;
     * otherwise its files upload from questionMediaIndex on.
     */
    private void uploadAndCommit() {
        List<Media> medias = getMedias();
        if (medias == null || medias.size() == 0) {
            setAnswerData();
        } else {
            KLog.d("zheli" + quesNum + "---" + commitHomeWorkRequestHashMap.size());
            upLoadAllMedias();
        }
    }

    /**
     * 上传媒体文件
     */
    private void upLoadAllMedias() {
        upLoadMedias();
    }

    /**
     * Uploads the file at questionMediaIndex of the current question. A file that already has a
     * fileid was uploaded earlier and is skipped. Types "01" and "02" upload by uri, "07" by path;
     * "03" is skipped and counted; any other type stops the chain with no further call.
     */
    private void upLoadMedias() {
        upLoadProgressDialog.reset();
        // The tip shows 1-based numbers with skipped items subtracted: at questionIndex 0,
        // questionMediaIndex 2 and one skipped item it reads question 1, file 2.
        upLoadProgressDialog.setTips("正在上传第" + (questionIndex + 1) + "个解答题的第" + (questionMediaIndex + 1 - skipTinyClsCount) + "个文件...");
        List<Media> medias = getMedias();
        if (medias != null && medias.size() > 0) {
            if (!TextUtils.isEmpty(medias.get(questionMediaIndex).getFileid())) {
                upLoadNextMedia();
                return;
            }
            switch (medias.get(questionMediaIndex).getType()) {
                case "01":
                    getUploadInstance().upload(this, medias.get(questionMediaIndex).getUri(), FileType.IMG, true, -1);
                    break;
                case "07":
                    getUploadInstance().upload(this, medias.get(questionMediaIndex).getPath(), FileType.VOICE, true, -1);
                    break;
                case "02":
                    getUploadInstance().upload(this, medias.get(questionMediaIndex).getUri(), FileType.VIDEO, true, -1);
                    break;
                case "03":
                    skipTinyClsCount++;
                    upLoadNextMedia();
                    break;
            }

        }

    }

    /**
     * Returns the shared UploadManager, installing this activity's listener only once. Progress
     * goes to updateProgress; a failure only shows a toast and the chain does not advance; a saved
     * file writes the server path and file id onto the current media and moves to the next file.
     */
    private UploadManager getUploadInstance() {
        UploadManager instance = UploadManager.getInstance();
        if (onUpLoadListener == null) {
            onUpLoadListener = new OnUpLoadListenerImpl() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, float percent, long netSpeed) {
                    updateProgress(bytesWritten, contentLength, percent, netSpeed);
                }

                @Override
                public void onFailed(IOException e, File file, FileType fileType) {
                    ToastUitl.showShort(file.getPath() + "上传失败");
                }

                @Override
                public void onSaveSuccess(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {

                    // The media is looked up again from the current indices, so questionIndex and
                    // questionMediaIndex must not change while a file is in transit.
                    Media media = getMedias().get(questionMediaIndex);
                    switch (fileType) {
                        case IMG:
                            SaveImg saveImg = (SaveImg) iSaveSuccessCallback;
                            media.setUri(saveImg.getPath());
                            media.setFileid(saveImg.getFileid());
                            media.setWidth(saveImg.getWidth());
                            media.setHeight(saveImg.getHeight());
                            break;
                        case VOICE:
                            SaveFile saveFile = (SaveFile) iSaveSuccessCallback;
                            media.setUri(saveFile.getPath());
                            media.setFileid(saveFile.getFileid());
                            // A saved voice file is tagged "07" again.
                            media.setType("07");
                            break;
                        case VIDEO:
                            SaveFile saveFileVideo = (SaveFile) iSaveSuccessCallback;
                            media.setUri(saveFileVideo.getPath());
                            media.setFileid(saveFileVideo.getFileid());
                            media.setThumbsmall(saveFileVideo.getThumb_small());
                            break;
                    }
                    upLoadProgressDialog.setTips("保存" + "第" + (index + 1) + "个文件成功");
                    upLoadNextMedia();
                }
            };
            instance.setUpLoadListener(onUpLoadListener);
        }
        return instance;
    }

    /**
     * Formats byte counts and speed for the dialog. The percentage keeps two decimals by scaling
     * by 10000: for percent 0.12345, Math.round gives 1235, shown as "12.35%" with integer
     * progress 12.
     */
    private void updateProgress(long bytesWritten, long contentLength, float percent, long netSpeed) {
        String downloadLength = Formatter.formatFileSize(getApplicationContext(), bytesWritten);
        String totalLength = Formatter.formatFileSize(getApplicationContext(), contentLength);
        String speed = Formatter.formatFileSize(getApplicationContext(), netSpeed);
        upLoadProgressDialog.setUpLoadProgress(
                downloadLength + "/" + totalLength,
                speed + "/S",
                (float) Math.round(percent * 10000) * 1.0f / 100 + "%",
                (int) ((float) Math.round(percent * 10000) * 1.0f / 100));
    }

    /**
     * Returns the media list of the question at questionIndex, taken from mediaAnswerMap's values
     * in iteration order. getCurrentKeys reads the key at the same position of the same map; a
     * map's key and value views iterate in the same order, so both refer to one entry.
     * questionIndex must be below the map size or get throws.
     */
    private List<Media> getMedias() {
        List<AnswerForGson> medias = new ArrayList<>(mediaAnswerMap.values());
        String json = new Gson().toJson(medias);
        KLog.d(json);
        if (medias == null || medias.size() == 0 || medias.get(questionIndex) == null) {
            return null;
        } else {
            return medias.get(questionIndex).getData();
        }

    }

    /**
     * Moves to the next file of the current question; past the last one the question's answer is
     * finished in setAnswerData. This runs only while a question's files are being walked, so
     * getMedias returns a list here.
     */
    private void upLoadNextMedia() {
        questionMediaIndex++;
        List<Media> medias = getMedias();
        if (questionMediaIndex < medias.size()) {
            upLoadMedias();
        } else {
            //一道题文件上传完毕，准备下一道
            upLoadOneComplete();
        }
    }

    private void upLoadOneComplete() {

        setAnswerData();
    }

    /**
     * Copies the current question's media answer into its commit entry, then steps to the next
     * question. A missing commit entry gets a new one; an existing entry has its answerdata
     * replaced, and in the last branch a missing text becomes "" and missing data an empty list.
     */
    private void setAnswerData() {
        if (commitHomeWorkRequestHashMap.get(getCurrentKeys()) == null) {

            CommitBaseHomeWorkForGson commitBaseHomeWorkForGson = new CommitBaseHomeWorkForGson();
            if (mediaAnswerMap.get(getCurrentKeys()) == null) {
                AnswerForGson answerForGson = new AnswerForGson();
                answerForGson.setData(new ArrayList<Media>());
                answerForGson.setText("");
                commitBaseHomeWorkForGson.setAnswerdata(mediaAnswerMap.get(getCurrentKeys()));

                commitHomeWorkRequestHashMap.put(getCurrentKeys(), commitBaseHomeWorkForGson);
            } else if (mediaAnswerMap.get(getCurrentKeys()) != null && mediaAnswerMap.get(getCurrentKeys()).getData() != null
                    && TextUtils.isEmpty(mediaAnswerMap.get(getCurrentKeys()).getText())) {
                commitBaseHomeWorkForGson.setAnswerdata(mediaAnswerMap.get(getCurrentKeys()));
                commitHomeWorkRequestHashMap.put(getCurrentKeys(), commitBaseHomeWorkForGson);
            } else {
                AnswerForGson answerForGson = mediaAnswerMap.get(getCurrentKeys());
                if (TextUtils.isEmpty(mediaAnswerMap.get(getCurrentKeys()).getText())) {
                    answerForGson.setText("");
                }
                if (mediaAnswerMap.get(getCurrentKeys()).getData() == null) {
                    answerForGson.setData(new ArrayList<Media>());
                }
                commitBaseHomeWorkForGson.setAnswerdata(mediaAnswerMap.get(getCurrentKeys()));
                commitHomeWorkRequestHashMap.put(getCurrentKeys(), commitBaseHomeWorkForGson);
            }
            KLog.d("type03add");
        } else {

            if (mediaAnswerMap.get(getCurrentKeys()) == null) {
                AnswerForGson answerForGson = new AnswerForGson();
                answerForGson.setData(new ArrayList<Media>());
                answerForGson.setText("");
                commitHomeWorkRequestHashMap.get(getCurrentKeys()).setAnswerdata(answerForGson);
            } else if (mediaAnswerMap.get(getCurrentKeys()) != null && mediaAnswerMap.get(getCurrentKeys()).getData() != null
                    && TextUtils.isEmpty(mediaAnswerMap.get(getCurrentKeys()).getText())) {
                commitHomeWorkRequestHashMap.get(getCurrentKeys()).setAnswerdata(mediaAnswerMap.get(getCurrentKeys()));
            } else {
                AnswerForGson answerForGson = mediaAnswerMap.get(getCurrentKeys());
                answerForGson.setText(TextUtils.isEmpty(mediaAnswerMap.get(getCurrentKeys()).getText()) ? "" : mediaAnswerMap.get(getCurrentKeys()).getText());
                answerForGson.setData(mediaAnswerMap.get(getCurrentKeys()).getData() == null ? new ArrayList<Media>() : mediaAnswerMap.get(getCurrentKeys()).getData());
                commitHomeWorkRequestHashMap.get(getCurrentKeys()).setAnswerdata(answerForGson);
            }
            KLog.d("type04add");
        }
        // File counters restart for the next question: with three entries in mediaAnswerMap,
        // questionIndex goes 1, 2, 3, and at 3 the loop ends in commitHomeWork.
        questionIndex++;
        questionMediaIndex = 0;
        skipTinyClsCount = 0;
        if (questionIndex < mediaAnswerMap.size()) {
            uploadAndCommit();
        } else {
            commitHomeWork();
        }

    }

    /**
     * Key at questionIndex in mediaAnswerMap's iteration order, matching the value read by
     * getMedias.
     */
    private int getCurrentKeys() {
        List<Integer> keys = new ArrayList<>(mediaAnswerMap.keySet());
        return keys.get(questionIndex);
    }

    /**
     * Turns each commit entry into a request object on a new thread and collects the results on
     * the main thread in commitHomeWorkRequest. Only types "02" and "03" are converted: questtype
     * 01, 02 and 10 carry the answer string, questtype 03 carries the answer data. Type "01", any
     * other type, or an unknown questtype gives null, which onNext drops.
     */
    private void commitHomeWork() {

        // The tip is posted through UploadManager's delivery rather than set directly.
        UploadManager.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                upLoadProgressDialog.setTips("正在提交作业");
            }
        });
        Observable.from(commitHomeWorkRequestHashMap.values()).map(new Func1<CommitBaseHomeWorkForGson, CommitHomeWorkAnswerQuestionRequestGson>() {

            @Override
            public CommitHomeWorkAnswerQuestionRequestGson call(CommitBaseHomeWorkForGson commitBaseHomeWork) {
                CommitHomeWorkAnswerQuestionRequestGson commitHomeWorkAnswerQuestionRequestGson = null;
                int tag = -1;
                switch (commitBaseHomeWork.getType()) {
                    case "02":
                    case "03":
                        switch (commitBaseHomeWork.getQuesttype()) {
                            case "02":
                                tag = 1;
                                break;
                            case "10":
                                tag = 2;
                                break;
                            case "01":
                                tag = 0;
                                break;
                            case "03":
                                tag = 3;
                                break;
                        }
                        switch (tag) {
                            case 0:
                            case 1:
                            case 2:
                                commitHomeWorkAnswerQuestionRequestGson = new CommitHomeWorkAnswerQuestionRequestGson();
                                commitHomeWorkAnswerQuestionRequestGson.setAnswer(commitBaseHomeWork.getAnswer());
                                commitHomeWorkAnswerQuestionRequestGson.setQuesttype(commitBaseHomeWork.getQuesttype());
                                commitHomeWorkAnswerQuestionRequestGson.setItemid(commitBaseHomeWork.getItemid());
                                commitHomeWorkAnswerQuestionRequestGson.setType(commitBaseHomeWork.getType());
                                break;
                            case 3:
                                commitHomeWorkAnswerQuestionRequestGson = new CommitHomeWorkAnswerQuestionRequestGson();
                                commitHomeWorkAnswerQuestionRequestGson.setQuesttype(commitBaseHomeWork.getQuesttype());
                                commitHomeWorkAnswerQuestionRequestGson.setItemid(commitBaseHomeWork.getItemid());
                                commitHomeWorkAnswerQuestionRequestGson.setType(commitBaseHomeWork.getType());
                                commitHomeWorkAnswerQuestionRequestGson.setAnswerdata(commitBaseHomeWork.getAnswerdata());
                                break;
                        }
                        break;
                    case "01":

                        break;
                }
                return commitHomeWorkAnswerQuestionRequestGson;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommitHomeWorkAnswerQuestionRequestGson>() {
            @Override
            public void onCompleted() {

                // After all entries are converted, the added images and recordings upload next if
                // there are any; otherwise commit runs at once.
                if (mediaOrPicList != null && mediaOrPicList.size() > 0) {
                    uploadAndSubmit();
                } else {
                    commit();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed conversion drops the partial list, closes the dialog and shows the
                // message, or the exception text when the message is empty.
                commitHomeWorkRequest.clear();
                if (upLoadProgressDialog != null) {
                    upLoadProgressDialog.dismiss();
                }
                showShortToast(TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
            }

            @Override
            public void onNext(CommitHomeWorkAnswerQuestionRequestGson commitHomeWorkAnswerQuestionRequestGson) {
                if (commitHomeWorkAnswerQuestionRequestGson != null) {
                    commitHomeWorkRequest.add(commitHomeWorkAnswerQuestionRequestGson);
                }
            }
        });
    }

    private void ahwAddImage() {
        ChooseMediaUtils.startNormalImgSelector(this);
    }

    private void ahwAddAudio() {
        // Request code 10011 is matched in onActivityResult to receive the recording.
        startActivityForResult(AudioRecordActivity.class, 10011);
    }

    /**
     * Routes results: the picker's request code adds an image, 10011 adds a recording, 10009
     * refreshes one micro-lesson's viewing state. Results other than RESULT_OK, or null data,
     * change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                savePic(data);
            }
        } else if (requestCode == 10011 && resultCode == RESULT_OK) {
            if (data != null) {
                saveVoice(data);
            }
        } else if (requestCode == 10009 && resultCode == RESULT_OK) {
            if (data != null) {
                int itemid = data.getIntExtra("itemid", 0);
                getVideoStatus(itemid);
            }
        }
    }

    /**
     * The recording's path and length ("allTime", 0 when absent) become a local voice item tagged
     * "07", added to the student's recordings and shown.
     */
    private void saveVoice(Intent data) {
        String audioPath = data.getStringExtra("audioPath");
        int allTime = data.getIntExtra("allTime", 0);

        NewLocalVoiceMedia newLocalVoiceMedia = new NewLocalVoiceMedia();
        newLocalVoiceMedia.setPath(audioPath);
        newLocalVoiceMedia.setLength(allTime);
        newLocalVoiceMedia.setType("07");
        mediaAddAudioList.add(newLocalVoiceMedia);
        homeWorkAddAudio.setVisibility(View.VISIBLE);
        tv_work_voice.setVisibility(View.VISIBLE);
        addAudioAdapter.notifyDataChanged();
    }

    /**
     * Only the first picked image is used: its compressed path when compressed, otherwise its crop
     * path, tagged "01" for image upload. An empty result list throws on get(0).
     */
    private void savePic(Intent data) {
        if (data != null) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = localMedias.get(0);
            NewLocalPicMedia newLocalPicMedia = new NewLocalPicMedia();
            if (localMedia.isCompressed()) {
                newLocalPicMedia.setPath(localMedia.getCompressPath());
            } else {
                newLocalPicMedia.setPath(localMedia.getCutPath());
            }
            newLocalPicMedia.setType("01");
            mediaAddList.add(newLocalPicMedia);
            xrAddImg.setVisibility(View.VISIBLE);
            tv_work_photo.setVisibility(View.VISIBLE);
            addMediaWorkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Student recordings; each item plays from its local path when set, otherwise from its server
     * uri.
     */
    private void addDoAudio() {
        addAudioAdapter = new TagAdapter<IMedia>(mediaAddAudioList) {

            @Override
            public View getView(FlowLayout parent, final int position, IMedia homeworkSubmitAudio) {
                View itemView = LayoutInflater.from(NewDoHomeWorkActivity.this).inflate(R.layout.assign_item_audio, parent, false);
                final NiceVideoPlayer video_player = (NiceVideoPlayer) itemView.findViewById(R.id.player);
                CommonAudioPlayController controller = (CommonAudioPlayController) getAudioController(position, homeworkSubmitAudio.getSeconds());
                // Delete is hidden on recordings in status "10" and shown otherwise, as on the
                // image list; setDeleteHide(true) is what shows it.
                if ("10".equals(homeworkPreview.getStatus())) {
                    controller.setDeleteHide(false);
                } else {
                    controller.setDeleteHide(true);
                }
                video_player.setController(controller);
                video_player.setPlayerType(111);

                if (!TextUtils.isEmpty(homeworkSubmitAudio.getPath())) {
                    video_player.setUp(homeworkSubmitAudio.getPath(), getHeaderMap());
                } else if (!TextUtils.isEmpty(homeworkSubmitAudio.getUri())) {
                    video_player.setUp(homeworkSubmitAudio.getUri(), getHeaderMap());
                }
                controller.setOnElementClickListener(new CommonAudioPlayController.OnElementClickListener() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onDelete(View view) {

                        video_player.release();
                        // Removes by the position captured when this view was built;
                        // notifyDataChanged rebuilds every tag, so later deletes see fresh
                        // positions.
                        mediaAddAudioList.remove(position);
                        if (mediaAddAudioList.size() == 0) {

                            // Removing the last recording hides the heading and the list.
                            tv_work_voice.setVisibility(View.GONE);
                            homeWorkAddAudio.setVisibility(View.GONE);
                        }
                        notifyDataChanged();
                    }

                    @Override
                    public void onPrepared() {

                    }
                });
                return itemView;
            }
        };
        homeWorkAddAudio.setAdapter(addAudioAdapter);
    }

    /**
     * Reads homeworkPreview's status, so getIntentData must have set a preview. Deleting an image
     * hides the section when the last one goes.
     */
    private void addDoPic() {
        mediaAddList = new ArrayList<>();
        addMediaWorkAdapter = new CreateMediaWorkAdapter(mediaAddList, this, false, homeworkPreview.getStatus());
        addMediaWorkAdapter.setOnItemClickListener(new CreateMediaWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toReDoMedia(position);
            }

            @Override
            public void onItemDelete(View view, int position) {
                mediaAddList.remove(position);
                if (mediaAddList.size() == 0) {
                    tv_work_photo.setVisibility(View.GONE);
                    xrAddImg.setVisibility(View.GONE);
                }
                addMediaWorkAdapter.notifyDataSetChanged();
            }
        });
        // Reassigns the shared gridLayoutManager field; xrImage keeps the manager it was given in
        // initxrImage.
        gridLayoutManager = new GridLayoutManager(this, 3);
        xrAddImg.setLayoutManager(gridLayoutManager);
        xrAddImg.setNestedScrollingEnabled(false);
        xrAddImg.setIAdapter(addMediaWorkAdapter);
    }

    /**
     * An image with audit status "10" and a non-zero result id opens the correction preview for
     * that result; any other image, or null, opens the plain media viewer.
     */
    private void toReDoMedia(int position) {
        IMedia iMedia = mediaAddList.get(position);
        if (iMedia == null || !"10".equals(iMedia.getAuditstatus()) || iMedia.getResultid() == 0) {
            JumpManager.getInstance().toSeeMedia(this, mediaAddList, position);
        } else {
            JumpManager.getInstance().toPreviewCorrect(mContext, iMedia.getResultid());
        }
    }

    /**
     * With an empty queue commit runs directly and itself refuses an empty submission.
     */
    private void upLoadMediaOrPic() {
        if (mediaOrPicList != null && mediaOrPicList.size() > 0) {
            upLoadProgressDialog = initUploadProgress();
            upLoadProgressDialog.show();
            uploadAndSubmit();
        } else {
            commit();
        }
    }

    /**
     * Reuses the existing dialog after resetting it; only on first creation are the dismiss and
     * retry listeners installed. Dismissing resets upLoadIndex and cancels both uploaders; retry
     * hides the retry button and calls upload for the current item.
     */
    private UpLoadProgressDialog initUploadProgress() {
        UpLoadProgressDialog upLoadProgressDialog;
        if (this.upLoadProgressDialog != null) {
            resetUploadProgress();
            upLoadProgressDialog = this.upLoadProgressDialog;
        } else {
            this.upLoadProgressDialog = new UpLoadProgressDialog(this);
            this.upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    resetUploadIndex();
                    cacelUpload();
                }
            });
            this.upLoadProgressDialog.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewDoHomeWorkActivity.this.upLoadProgressDialog.showRetry(false);
                    upload();
                }
            });
            resetUploadProgress();
            upLoadProgressDialog = this.upLoadProgressDialog;
        }
        return upLoadProgressDialog;
    }

    private void resetUploadIndex() {
        upLoadIndex = 0;
    }

    private void cacelUpload() {
        getVoiceOkUpload().cancel();
        getImgOkUpload().cancel();
    }

    private void resetUploadProgress() {
        upLoadProgressDialog.reset();
    }

    /**
     * Uploads the item at upLoadIndex: type "01" goes to image upload, "07" to voice upload, and
     * any other type is skipped by advancing.
     */
    private void uploadAndSubmit() {
        upLoadProgressDialog.reset();
        upLoadProgressDialog.setTips("正在上传第" + (upLoadIndex + 1) + "个文件...");

        IMedia iMedia = mediaOrPicList.get(upLoadIndex);
        String type = iMedia.getType();
        switch (type) {
            case "01":
                uploadImg();
                break;
            case "07":
                uploadVoice();
                break;
            default:
                ifUploadFinishedToCreate();
                break;
        }
    }


    private void uploadImg() {
        imgUpload();

    }

    private void uploadVoice() {
        upload();
    }

    private void imgUpload() {
        // A picture that already has a uri is on the server and is skipped; otherwise its local
        // path is uploaded.
        if (TextUtils.isEmpty(mediaOrPicList.get(upLoadIndex).getUri())) {
            IOkUpload imgOkUpload = getImgOkUpload();
            imgOkUpload.upload(this, new File(mediaOrPicList.get(upLoadIndex).getPath()), FileType.IMG);
        } else {
            ifUploadFinishedToCreate();
        }
    }

    private void upload() {
        IMedia iMedia = mediaOrPicList.get(upLoadIndex);
        // A recording with a fileid is skipped; otherwise its local path is uploaded. The retry
        // button also lands here.
        if (TextUtils.isEmpty(iMedia.getFileid())) {
            IOkUpload voiceOkUpload = getVoiceOkUpload();
            voiceOkUpload.upload(this, new File(mediaOrPicList.get(upLoadIndex).getPath()), FileType.VOICE);
        } else {
            ifUploadFinishedToCreate();
        }
    }

    /**
     * Advances the queue; past the last index the commit follows: with three items, finishing
     * index 2 makes upLoadIndex 3, which is above 2, so commit runs.
     */
    private void ifUploadFinishedToCreate() {
        upLoadIndex++;
        if (upLoadIndex > mediaOrPicList.size() - 1) {
            commit();
        } else {
            uploadNext();
        }
    }

    private void uploadNext() {
        resetUploadProgress();
        uploadAndSubmit();
    }


    /**
     * Image uploader, created once. Each stage sets a tip; progress is formatted and posted to the
     * main looper; success writes the server path, file id and size onto the queued item and moves
     * on; failure only shows a toast and does not advance.
     */
    private IOkUpload getImgOkUpload() {
        if (newHomeWorkImgUpload != null) {
            return newHomeWorkImgUpload;
        } else {
            newHomeWorkImgUpload = new NewHomeWorkImgUpload();
            newHomeWorkImgUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
                @Override
                public void onGetSignature() {
                    setUploadProgressTips(getString(R.string.upload_get_signature));
                }

                @Override
                public void onUploading() {
                    setUploadProgressTips(getString(R.string.upload_uploading));
                }

                @Override
                public void onProgress(long bytesWritten, long contentLength, float percent, long netSpeed) {
                    String downloadLength = Formatter.formatFileSize(getApplicationContext(), bytesWritten);
                    String totalLength = Formatter.formatFileSize(getApplicationContext(), contentLength);
                    String bestTime = Formatter.formatFileSize(getApplicationContext(), netSpeed);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            upLoadProgressDialog.setUpLoadProgress(
                                    downloadLength + "/" + totalLength,
                                    bestTime + "/S",
                                    (float) Math.round(percent * 10000) * 1.0f / 100 + "%",
                                    (int) ((float) Math.round(percent * 10000) * 1.0f / 100));
                        }
                    });
                }

                @Override
                public void onSaveFile() {
                    setUploadProgressTips(getString(R.string.upload_save_file));
                }

                @Override
                public void onSingleFinished(FileType fileType, ISaveSuccessCallback saver) {
                    SaveImg saveImg = (SaveImg) saver;
                    mediaOrPicList.get(upLoadIndex).setUri(saveImg.getPath());
                    mediaOrPicList.get(upLoadIndex).setFileid(saveImg.getFileid());
                    mediaOrPicList.get(upLoadIndex).setHeight(saveImg.getHeight());
                    mediaOrPicList.get(upLoadIndex).setWidth(saveImg.getWidth());
                    ifUploadFinishedToCreate();
                }

                @Override
                public void onUploaFail(Exception e) {
                    ToastUitl.showShort(getString(R.string.upload_fail) + e.getMessage());
                }
            });
            return newHomeWorkImgUpload;
        }
    }

    /**
     * Handler on the main looper, used by both uploaders to update the dialog from progress
     * callbacks.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Voice uploader, created once like the image one. Success stores path and file id and tags
     * the item "07"; failure shows the error as the tip and turns on the retry button, which calls
     * upload again for the same upLoadIndex.
     */
    private IOkUpload getVoiceOkUpload() {
        if (homeWorkVoiceUpload != null) {
            return homeWorkVoiceUpload;
        } else {
            homeWorkVoiceUpload = new HomeWorkVoiceUpload();
            homeWorkVoiceUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
                @Override
                public void onGetSignature() {
                    setUploadProgressTips(getString(R.string.upload_get_signature));
                }

                @Override
                public void onUploading() {
                    setUploadProgressTips(getString(R.string.upload_uploading));
                }

                @Override
                public void onProgress(long bytesWritten, long contentLength, float percent, long netSpeed) {
                    String downloadLength = Formatter.formatFileSize(getApplicationContext(), bytesWritten);
                    String totalLength = Formatter.formatFileSize(getApplicationContext(), contentLength);
                    String speed = Formatter.formatFileSize(getApplicationContext(), netSpeed);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            upLoadProgressDialog.setUpLoadProgress(
                                    downloadLength + "/" + totalLength,
                                    speed + "/S",
                                    (float) Math.round(percent * 10000) * 1.0f / 100 + "%",
                                    (int) ((float) Math.round(percent * 10000) * 1.0f / 100));
                        }
                    });
                }

                @Override
                public void onSaveFile() {
                    setUploadProgressTips(getString(R.string.upload_save_file));
                }

                @Override
                public void onSingleFinished(FileType fileType, ISaveSuccessCallback saver) {
                    SaveFile saveFile = (SaveFile) saver;
                    mediaOrPicList.get(upLoadIndex).setUri(saveFile.getPath());
                    mediaOrPicList.get(upLoadIndex).setFileid(saveFile.getFileid());
                    mediaOrPicList.get(upLoadIndex).setType("07");
                    ifUploadFinishedToCreate();
                }

                @Override
                public void onUploaFail(Exception e) {
                    setUploadProgressTips(getString(R.string.upload_fail) + e.getMessage());
                    upLoadProgressDialog.showRetry(true);
                }
            });
            return homeWorkVoiceUpload;
        }
    }

    private void setUploadProgressTips(String tips) {
        // When a tip arrives before any dialog exists, it is dropped.
        if (upLoadProgressDialog != null) {
            upLoadProgressDialog.setTips(tips);
        }
    }

    /**
     * Sends the final submission. It refuses when there are no micro-lessons, question answers,
     * recordings or images; otherwise it wraps answers and student media with clsid and taskid and
     * calls the redo endpoint for status "06" and the normal endpoint otherwise.
     */
    private void commit() {

        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        map.put("taskid", taskid);

        if (homeWorkWKList.size() == 0 && commitHomeWorkRequest.size() == 0 && mediaAddAudioList.size() == 0 && mediaAddList.size() == 0) {
            ToastUitl.showShort("请添加作业内容后再提交");
        } else {
            NewCommitHomeWorkRequest newCommitHomeWorkRequest = new NewCommitHomeWorkRequest();
            newCommitHomeWorkRequest.setQuestionData(commitHomeWorkRequest);
            HomeWorkDataBean homeWorkDataBean = new HomeWorkDataBean();
            homeWorkDataBean.setAudios(mediaAddAudioList);
            homeWorkDataBean.setImages(mediaAddList);
            newCommitHomeWorkRequest.setHomeworkData(homeWorkDataBean);
            map.put("data", newCommitHomeWorkRequest);
            // excludeFieldsWithoutExposeAnnotation makes Gson write only fields marked @Expose on
            // the bean classes; a bean field without it is left out of the request.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            String json = gson.toJson(map);
            KLog.d(json);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                    json);
            Observable<BaseRespose> baseResposeObservable = null;
            if ("06".equals(homeworkPreview.getStatus())) {
                baseResposeObservable = Api.getDefault(1000).reDoHomework(body);
            } else {
                baseResposeObservable = Api.getDefault(1000).commitHomeWork(body);
            }
            baseResposeObservable.compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            showShortToast(baseRespose.getMsg());

                            // On success the preview becomes "10", the "commit_homework_success"
                            // event is posted and clearCache reopens the screen. The dialog is
                            // dismissed and this activity finishes whether or not the server
                            // reported success.
                            if (baseRespose.success()) {
                                //status设置为已提交
                                homeworkPreview.setStatus("10");
                                mRxManager.post("commit_homework_success", "");
                                clearCache();
                            }
                            UploadManager.getInstance().getDelivery().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (upLoadProgressDialog != null) {
                                        upLoadProgressDialog.dismiss();
                                    }
                                }
                            });
                            finish();
                        }

                        @Override
                        protected void _onError(String message) {
                            // Clearing lets a second press rebuild the request list from the maps
                            // without duplicates.
                            commitHomeWorkRequest.clear();
                            showShortToast(message);
                        }
                    });
        }


    }

    /**
     * Deletes the cached row matched by task id alone, while the other lookups also match the user
     * id.
     */
    private void deleteDB() {
        TaskCompletion taskCompletion = GreenDaoManager.getInstance().getDaoSession().getTaskCompletionDao().queryBuilder()
                .where(TaskCompletionDao.Properties.Taskid.eq(taskid))
                .build().unique();
        if (taskCompletion != null) {
            GreenDaoManager.getInstance().getDaoSession().delete(taskCompletion);
        }
    }

    /**
     * Drops the cached answers, then reopens this screen as from "class_home_work" with the
     * updated preview, so the new instance shows the submitted state.
     */
    private void clearCache() {
        deleteDB();
        Intent i = new Intent(mContext, NewDoHomeWorkActivity.class);
        i.putExtra("clsid", clsid);
        i.putExtra("from_where", "class_home_work");
        i.putExtra("homeworkPreview", homeworkPreview);
        startActivity(i);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads cached answers each time the screen comes back to the foreground, but only for
        // sources that set isTaskIdGet.
        if (isTaskIdGet) {
            checkCache();
        }
    }

    private void checkCache() {
        // For status "01" and "06", restores the question list, both answer maps and the question
        // count from this user's cache row and gives the list to the adapter; with no row, or for
        // "10", it only redraws. Other statuses do nothing. Malformed JSON in the row makes Gson
        // throw.
        switch (homeworkPreview.getStatus()) {
            case "01":
            case "06":
                TaskCompletion taskCompletion = daoSession.getTaskCompletionDao().queryBuilder()
                        .where(TaskCompletionDao.Properties.Userid.eq(AppApplication.getLoginUserBean().getUserid()),
                                TaskCompletionDao.Properties.Taskid.eq(homeworkPreview.getTaskid())).build().unique();
                if (taskCompletion != null) {
                    String json = taskCompletion.getTaskjson();
                    KLog.d(json);
                    Gson gson = new Gson();
                    // The field is replaced with a new list; replaceAll passes the new contents to
                    // the adapter, which was built on the earlier list object.
                    homeWorkQuestionList = gson.fromJson(json, new TypeToken<List<BaseHomeWork>>() {
                    }.getType());
                    commitHomeWorkRequestHashMap = gson.fromJson(taskCompletion.getAnswerjson(), new TypeToken<Map<Integer, CommitBaseHomeWorkForGson>>() {
                    }.getType());
                    mediaAnswerMap = gson.fromJson(taskCompletion.getMediaAnswerJson(), new TypeToken<Map<Integer, AnswerForGson>>() {
                    }.getType());

                    if (submitQuestionAdapter != null) {
                        submitQuestionAdapter.replaceAll(homeWorkQuestionList);
                    }
                    quesNum = taskCompletion.getQuestnum();

                } else {
                    if (submitQuestionAdapter != null) {
                        submitQuestionAdapter.notifyDataSetChanged();
                    }

                }
                break;
            case "10":
                if (submitQuestionAdapter != null) {
                    submitQuestionAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, and the question list shared through
        // HomeworkHelper is dropped afterwards.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
        HomeworkHelper.instance().destroy();
    }

    @Override
    public void onBackPressed() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        // Only status "01" asks before leaving; every other status leaves at once.
        if ("01".equals(homeworkPreview.getStatus())) {
            showOnFinishDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showOnFinishDialog() {
        // Leaves at once when nothing was collected or added; otherwise asks to confirm leaving
        // with unsubmitted content (有未提交的作业内容).
        if (commitHomeWorkRequest.size() == 0 && mediaAddAudioList.size() == 0 && mediaAddList.size() == 0) {
            finish();
        } else {
            NormalWarnDialogManager.getInstance().showNormalWarn(this, "有未提交的作业内容，确定退出吗", new OnWarnClickListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the player in onPause stops playback when the screen is covered.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
